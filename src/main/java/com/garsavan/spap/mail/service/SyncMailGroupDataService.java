/*
 * IntentService that syncs mail groups. onHandleIntent runs on the service's worker thread, where
 * MailManager's blocking syncMailGroups does not stall the UI, and start launches it from any
 * Context.
 */
package com.garsavan.spap.mail.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.garsavan.spap.mail.manager.MailManager;

public class SyncMailGroupDataService extends IntentService {

    public SyncMailGroupDataService() {
        super("SyncMailGroupDataService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SyncMailGroupDataService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MailManager.getInstance().syncMailGroups();
    }
}
