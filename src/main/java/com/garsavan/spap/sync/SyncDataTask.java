package com.garsavan.spap.sync;

import com.blankj.utilcode.util.SPUtils;
import com.commonsdk.rx.RxBus;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.spap.application.SpapApplication;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.api.ApiSubscriber;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches the user's lists from the server, stores them as JSON in the "sync" preferences (key: the
 * list name, or group_<id> for a group's detail) and tells the tab that shows them.
 */
public class SyncDataTask {

    public static String getStored(String key) {
        return SPUtils.getInstance("sync").getString(key, "[]");
    }

    public static void syncServiceNumber() {
        syncList("serviceNumbers", "sync_service_number");
    }

    public static void syncFriendCategoryList() {
        syncList("friendCategories", "sync_friend_category");
    }

    public static void syncGroupList() {
        syncList("groups", "sync_group_list");
    }

    public static void syncGroupDetail(String id) {
        fetch(ApiFactory.getInstance().getGroupDetail(id), "sync_group_detail", json -> SPUtils.getInstance("sync").put("group_" + id, json));
    }

    private static void syncList(String name, String tag) {
        fetch(ApiFactory.getInstance().getUserList(name), tag, json -> SPUtils.getInstance("sync").put(name, json));
    }

    // Stores the answer's "data" as JSON, then posts it on RxBus under the tag.
    public static void fetch(Observable<JsonObject> call, String tag, Action1<String> store) {
        call.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<JsonObject>(SpapApplication.getContext()) {
            @Override
            protected void _onNext(JsonObject answer) {
                String json = answer.get("data").toString();
                store.call(json);
                RxBus.getInstance().post(tag, json);
            }

            @Override
            protected void _onError(String message, int code) {
                LogUtil.e("sync " + tag + ": " + message);
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }
}
