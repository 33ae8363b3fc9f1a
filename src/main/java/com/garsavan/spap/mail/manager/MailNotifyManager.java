package com.garsavan.spap.mail.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.commonsdk.rx.RxBus;
import com.garsavan.spap.application.SpapApplication;
import com.garsavan.spap.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * After each mail sync: posts the unread INBOX count and notifies when it grew.
 */
public class MailNotifyManager {

    private static final MailNotifyManager INSTANCE = new MailNotifyManager();
    private Subscription mSubscription;
    private int mLastCount;

    public static MailNotifyManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (mSubscription == null) {
            mSubscription = RxBus.getInstance().register("event_refresh_mail_more_list").subscribe(o -> onRefresh());
        }
    }

    private void onRefresh() {
        int count = MailManager.getInstance().getUnreadCount();
        EventBus.getDefault().post(new BaseActivity.MessageEvent<>("query_unread_email_count", count));
        if (count > mLastCount) {
            Context context = SpapApplication.getContext();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel("mail", "邮件", NotificationManager.IMPORTANCE_DEFAULT));
            }
            nm.notify(1001, new NotificationCompat.Builder(context, "mail").setSmallIcon(android.R.drawable.ic_dialog_email)
                    .setContentTitle("新邮件").setContentText("您有" + count + "封未读邮件").setAutoCancel(true).build());
        }
        mLastCount = count;
    }
}
