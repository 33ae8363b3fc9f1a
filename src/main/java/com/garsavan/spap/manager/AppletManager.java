/*
 * Singleton that requests the user's applets list and hands it to SyncDataTask.fetch with the tag
 * applets, whose callback saves the JSON through AppletSp.
 */
package com.garsavan.spap.manager;

import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.sp.AppletSp;
import com.garsavan.spap.sync.SyncDataTask;

public class AppletManager {

    private static final AppletManager INSTANCE = new AppletManager();

    public static AppletManager getInstance() {
        return INSTANCE;
    }

    public void syncMyAppletList() {
        SyncDataTask.fetch(ApiFactory.getInstance().getUserList("applets"), "applets", json -> AppletSp.getInstance().setAppletList(json));
    }
}
