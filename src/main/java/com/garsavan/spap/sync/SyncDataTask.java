/*
 * Each sync requests a list or a group detail on the io scheduler and keeps the answer's data
 * member as a JSON string. It stores that string in the sync preferences, then posts it on RxBus
 * under the same key. Failures are logged and leave the stored value unchanged.
 */
package com.garsavan.spap.sync;

import com.blankj.utilcode.util.SPUtils;
import com.commonsdk.rx.RxBus;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.spap.data.api.ApiFactory;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The user's lists as JSON in the "sync" preferences, also posted on RxBus under the key. */
public class SyncDataTask {

    public static String getStored(String key) {
        // A missing key reads as [], so callers that parse an array get an empty list.
        return SPUtils.getInstance("sync").getString(key, "[]");
    }

    public static void syncServiceNumber() {
        syncList("serviceNumbers");
    }

    public static void syncFriendCategoryList() {
        syncList("friendCategories");
    }

    public static void syncGroupList() {
        syncList("groups");
    }

    public static void syncGroupDetail(String id) {
        // Details are keyed per group: for example, id 42 is stored and posted as group_42.
        fetch(ApiFactory.getInstance().getGroupDetail(id), "group_" + id, json -> SPUtils.getInstance("sync").put("group_" + id, json));
    }

    private static void syncList(String name) {
        fetch(ApiFactory.getInstance().getUserList(name), name, json -> SPUtils.getInstance("sync").put(name, json));
    }

    public static void fetch(Observable<JsonObject> call, String tag, Action1<String> store) {
        call.subscribeOn(Schedulers.io()).map(answer -> answer.get("data").toString()).subscribe(json -> {
            store.call(json);
            RxBus.getInstance().post(tag, json);
        }, error -> LogUtil.e("sync " + tag + ": " + error));
    }
}
