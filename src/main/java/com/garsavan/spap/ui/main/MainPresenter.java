package com.garsavan.spap.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.commonsdk.rx.RxSchedulers;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.spap.base.BaseData;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.api.ApiSubscriber;
import com.garsavan.spap.data.model.response.AppVersionData;
import com.garsavan.spap.data.model.response.RefreshTokenData;
import com.garsavan.spap.data.model.response.RegisterUsers;
import com.garsavan.spap.data.model.viewmodel.contact.PhoneContactViewModel;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.mail.manager.MailManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter {

    private static final int REQUEST_CONTACTS = 101;
    private final Context mContext;
    private final MainContract.View mView;

    public MainPresenter(Context context, MainContract.View view) {
        mContext = context;
        mView = view;
    }

    public void requestContact(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            mView.getContact();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    public void getServerPhContacts(List<PhoneContactViewModel> contacts) {
        List<String> mobiles = new ArrayList<>();
        for (PhoneContactViewModel p : contacts) {
            mobiles.add(p.phones.get(0));
        }
        Map<String, Object> body = new HashMap<>();
        body.put("mobiles", mobiles);
        ApiFactory.getInstance().matchContacts(body).compose(RxSchedulers.io_main())
                .subscribe(new Sub<JsonObject>() {
                    @Override
                    protected void _onNext(JsonObject json) {
                        mView.servesMobileSuccess(new Gson().fromJson(json.get("data"), new TypeToken<List<RegisterUsers>>() {
                        }.getType()));
                    }
                });
    }

    public void getNoDisturbingList() {
        ApiFactory.getInstance().getUserList("noDisturbing").compose(RxSchedulers.io_main())
                .subscribe(new Sub<JsonObject>() {
                    @Override
                    protected void _onNext(JsonObject json) {
                        SPUtils.getInstance("sync").put("noDisturbing", json.get("data").toString());
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        super._onError(message, code);
                        if (code == 401) {
                            refreshToken();
                        }
                    }
                });
    }

    // The token has expired: get a new one, keep it and let the view reconnect.
    private void refreshToken() {
        ApiFactory.getInstance().refreshToken().compose(RxSchedulers.io_main())
                .subscribe(new Sub<RefreshTokenData>() {
                    @Override
                    protected void _onNext(RefreshTokenData data) {
                        UserSP.getInstance().setToken(data.token);
                        mView.refreshToken(data);
                    }
                });
    }

    public void queryUnreadEmailAndSchedule() {
        ApiFactory.getInstance().getUnreadScheduleCount()
                .map(json -> MailManager.getInstance().getUnreadCount() + json.get("count").getAsInt())
                .compose(RxSchedulers.io_main())
                .subscribe(new Sub<Integer>() {
                    @Override
                    protected void _onNext(Integer total) {
                        mView.queryUnreadEmailAndScheduleSuccess(total);
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        super._onError(message, code);
                        mView.queryUnreadEmailError();
                    }
                });
    }

    public void getNewVersion() {
        ApiFactory.getInstance().getNewVersion().compose(RxSchedulers.io_main())
                .subscribe(new Sub<AppVersionData>() {
                    @Override
                    protected void _onNext(AppVersionData data) {
                        mView.queryAppVersion(data);
                    }
                });
    }

    public void uploadLog() {
        String log = LogUtil.takeLog();
        if (log.isEmpty()) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("log", log);
        ApiFactory.getInstance().uploadLog(body).compose(RxSchedulers.io_main()).subscribe(new Sub<BaseData>());
    }

    private class Sub<T> extends ApiSubscriber<T> {
        Sub() {
            super(MainPresenter.this.mContext);
        }

        @Override
        protected void _onNext(T t) {
        }

        @Override
        protected void _onError(String message, int code) {
            LogUtil.e("MainPresenter", message + " " + code);
        }

        @Override
        protected void _onCompleted() {
        }
    }
}
