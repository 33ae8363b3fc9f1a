/*
 * Tests the mail sync service and the unread dot on the main tab bar. The first test signs in,
 * waits for the dot, then runs the SyncMailDataService intent that Main started, since Robolectric
 * only records started services. It then checks the unread count, a stored message body and the
 * account flag. The second test runs the service with no session and expects the flag to be set
 * and a false result to be logged anyway.
 */
package com.garsavan.spap.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.data.sp.MailSP;
import com.garsavan.spap.mail.manager.MailManager;
import com.garsavan.spap.mail.service.SyncMailDataService;
import com.garsavan.spap.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MailSyncTest {

    @Test
    public void firstLoginDownloadsTheInboxAndUpdatesTheBadge() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
        MainActivity main = TestSupport.launchMain().get();
        // The dot is the second child of the fourth tab, at index 3, in the tab bar.
        View dot = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigate_tabbar)).getChildAt(3)).getChildAt(1);
        TestSupport.await(() -> dot.getVisibility() == View.VISIBLE); // the unread schedules
        // Calls the result handler directly with a count of zero before the sync runs.
        main.queryUnreadEmailAndScheduleSuccess(0);
        Intent sync = shadowOf(main).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(SyncMailDataService.class.getName())).findFirst().get();
        // The recorded intent is run by hand: create() and then one startCommand.
        Robolectric.buildIntentService(SyncMailDataService.class, sync).create().startCommand(0, 1);
        TestSupport.await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(1, MailManager.getInstance().getUnreadCount());
        // The message with uid 1 must be stored in the mail database with the expected body.
        assertEquals("本周工作总结", DatabaseUtils.stringForQuery(MailManager.getInstance().getReadableDatabase(),
                "select body from message where uid = ?", new String[]{"1"}));
        assertTrue(MailSP.getInstance().getsynIsMailAccount());
    }

    @Test
    public void aFailedAccountStepStillEndsTheChainWithFalse() {
        TestSupport.reset();
        // An empty intent with no one signed in, so the account step fails.
        Robolectric.buildIntentService(SyncMailDataService.class, new Intent()).create().startCommand(0, 1);
        // The flag becomes true even though the step failed, and the zzx_mail log must hold the
        // account step's line ending in false.
        TestSupport.await(() -> MailSP.getInstance().getsynIsMailAccount());
        assertTrue(ShadowLog.getLogsForTag("zzx_mail").stream().anyMatch(log -> log.msg.equals("同步邮箱账号 结果：false")));
    }
}
