/*
 * Runs the main screen's server calls through request. request applies RxSchedulers.io_main and an
 * ApiSubscriber, hands results to the view or to storage, and logs each failure with its code
 * before passing the code on. requestContact either reports that contacts can be read or asks for
 * READ_CONTACTS. A 401 on the no-disturbing list triggers a token refresh, which stores the new
 * token and then tells the view.
 */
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
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.api.ApiSubscriber;
import com.garsavan.spap.data.model.response.RegisterUsers;
import com.garsavan.spap.data.model.viewmodel.contact.PhoneContactViewModel;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.mail.manager.MailManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;

public class MainPresenter {

    private final Context mContext;
    private final MainContract.View mView;

    public MainPresenter(Context context, MainContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Uses the context argument, not mContext; when the permission is missing it must be an
     * Activity, which gets the result with request code 101.
     */
    public void requestContact(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            mView.getContact();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, 101);
        }
    }

    public void getServerPhContacts(List<PhoneContactViewModel> contacts) {
        List<String> mobiles = new ArrayList<>();
        for (PhoneContactViewModel p : contacts) {
            // Only the first number is sent, so each contact needs at least one; every contact
            // that phoneFiltration returns has one.
            mobiles.add(p.phones.get(0));
        }
        // The TypeToken keeps the List element type for Gson, which erasure would otherwise lose;
        // failures are only logged.
        request(ApiFactory.getInstance().matchContacts(Collections.singletonMap("mobiles", mobiles)),
                json -> mView.servesMobileSuccess(new Gson().fromJson(json.get("data"), new TypeToken<List<RegisterUsers>>() {
                }.getType())), Actions.empty());
    }

    public void getNoDisturbingList() {
        // The list is stored in the sync preferences under noDisturbing, so SyncDataTask.getStored
        // can read it like the synced lists.
        request(ApiFactory.getInstance().getUserList("noDisturbing"),
                json -> SPUtils.getInstance("sync").put("noDisturbing", json.get("data").toString()), code -> {
                    // Only a 401 leads to a refresh, and the list is not requested again
                    // afterwards.
                    if (code == 401) {
                        refreshToken();
                    }
                });
    }

    private void refreshToken() {
        request(ApiFactory.getInstance().refreshToken(), data -> {
            UserSP.getInstance().setToken(data.token);
            mView.refreshToken(data);
        }, Actions.empty());
    }

    public void queryUnreadEmailAndSchedule() {
        // The mail count is read when the schedule answer arrives; for example, 3 unread mails and
        // a count of 2 give 5.
        request(ApiFactory.getInstance().getUnreadScheduleCount()
                        .map(json -> MailManager.getInstance().getUnreadCount() + json.get("count").getAsInt()),
                mView::queryUnreadEmailAndScheduleSuccess, code -> mView.queryUnreadEmailError());
    }

    public void getNewVersion() {
        request(ApiFactory.getInstance().getNewVersion(), mView::queryAppVersion, Actions.empty());
    }

    public void uploadLog() {
        String log = LogUtil.takeLog();
        // An empty log sends nothing.
        if (!log.isEmpty()) {
            request(ApiFactory.getInstance().uploadLog(Collections.singletonMap("log", log)), Actions.empty(), Actions.empty());
        }
    }

    // Runs the call; an error (or an answer whose code is not 200) is logged and handed to onError.
    private <T> void request(Observable<T> call, Action1<T> onNext, Action1<Integer> onError) {
        call.compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<T>(mContext) {
            @Override
            protected void _onNext(T t) {
                onNext.call(t);
            }

            @Override
            protected void _onError(String message, int code) {
                LogUtil.e("MainPresenter", message + " " + code);
                onError.call(code);
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }
}
