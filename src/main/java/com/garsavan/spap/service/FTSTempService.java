/*
 * An IntentService started with an action and an arg extra; onHandleIntent runs on the service's
 * worker thread, which keeps the database writes off the main thread.
 */
package com.garsavan.spap.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.garsavan.spap.manager.FTSTempMetaBusinessManager;

public class FTSTempService extends IntentService {

    public FTSTempService() {
        super("FTSTempService");
    }

    public static void start(Context context, String action, String arg) {
        context.startService(new Intent(context, FTSTempService.class).setAction(action).putExtra("arg", arg));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only sync_group_info does any work; other actions are ignored.
        if ("sync_group_info".equals(intent.getAction())) {
            FTSTempMetaBusinessManager.getInstance().synGroupsToTempMeta();
        }
    }
}
