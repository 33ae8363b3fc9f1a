/*
 * Runs a background mail sync chain: sync the mail accounts, then the default account's folders,
 * then either download or sync that account's INBOX messages, as chosen by the download extra.
 * Each RxJava flatMap passes a Boolean or Account forward, and a false or null result makes the
 * later steps emit false. The chain runs on the io scheduler and reports on the main thread, where
 * completion sets the account sync flag in MailSP and posts a refresh event on RxBus. When started
 * in foreground mode, onCreate must call startForeground.
 */
package com.garsavan.spap.mail.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.commonsdk.rx.RxBus;
import com.commonutils.utils.EmptyUtil;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.cubeware.utils.NotificationUtil;
import com.garsavan.cubeware.utils.SDKVersionUtils;
import com.garsavan.spap.data.sp.MailSP;
import com.garsavan.spap.mail.manager.MailManager;
import com.garsavan.spap.mail.model.Account;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SyncMailDataService extends IntentService {

    public SyncMailDataService() {
        super("SyncMailDataService");
    }

    /**
     * Packs the download flag into the intent; when isAndroidOModeStart is true it uses
     * startForegroundService, which requires the service to enter the foreground soon after
     * creation; onCreate does that.
     */
    public static void start(Context context, boolean download) {
        Intent intent = new Intent(context, SyncMailDataService.class);
        intent.putExtra("download", download);
        if (SDKVersionUtils.isAndroidOModeStart()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Defaults to false when the extra is missing, so an intent not built by start() takes the
        // sync path, not the download path.
        boolean download = intent.getBooleanExtra("download", false);
        LogUtil.i("zzx_mail", "onHandleIntent:" + download);
        MailManager.getInstance().syncMailAccounts()
                .flatMap(aBoolean -> {
                    // Folder sync only runs after the account sync reports true; a false result
                    // skips it and flows on as false.
                    if (aBoolean) {
                        LogUtil.i("zzx_mail", "同步邮箱账号并入库完成" + aBoolean);
                        return MailManager.getInstance().getDefaultAccount()
                                .flatMap(account -> MailManager.getInstance().syncMailFolders(account));
                    } else {
                        return Observable.just(false);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Account>>() {
                    @Override
                    public Observable<Account> call(Boolean aBoolean) {
                        // Re-fetches the default account only when folder sync reported true;
                        // otherwise it emits null, which the next step treats as no account.
                        if (aBoolean) {
                            return MailManager.getInstance().getDefaultAccount();
                        }
                        return Observable.just(null);
                    }
                })
                .flatMap(new Func1<Account, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Account account) {
                        // EmptyUtil catches the null emitted above. Both branches target INBOX,
                        // and any return value of the call is not used: true is emitted once the
                        // call returns.
                        if (!EmptyUtil.isEmpty(account)) {
                            if (download) {
                                MailManager.getInstance().downloadMessages(account.getEmail(), "INBOX");
                            } else {
                                MailManager.getInstance().syncMessages(account.getEmail(), "INBOX");
                            }
                            return Observable.just(true);
                        }
                        return Observable.just(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted also runs when an earlier step emitted false, so the flag is
                        // set and the refresh event is posted whether or not messages were synced;
                        // onError skips both.
                        MailSP.getInstance().setsynIsMailAccount(true);
                        RxBus.getInstance().post("event_refresh_mail_more_list", true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("zzx_mail", "同步邮箱数据并入库失败" + e.toString());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        LogUtil.i("zzx_mail", "同步邮箱账号 结果：" + aBoolean);
                    }
                });

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the same version check as start(), so a service launched through
        // startForegroundService always enters the foreground here.
        if (SDKVersionUtils.isAndroidOModeStart()) {
            NotificationUtil.startForeground(this, this.getApplicationContext());
        }
    }
}
