package com.garsavan.spap.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;

import com.commonsdk.rx.RxBus;
import com.commonutils.utils.log.LogUtil;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.data.repository.LoginRepository;
import com.garsavan.spap.data.sp.MailSP;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.mail.manager.MailManager;
import com.garsavan.spap.mail.service.SyncMailDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MailSyncTest {

    private final List<Object> refreshed = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        RxBus.getInstance().register("event_refresh_mail_more_list").subscribe(refreshed::add);
    }

    private void sync() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncMailDataService.class).putExtra("download", true);
        Robolectric.buildIntentService(SyncMailDataService.class, intent).create().startCommand(0, 1);
        TestSupport.await(() -> MailSP.getInstance().getsynIsMailAccount());
        assertEquals(1, refreshed.size());
    }

    @Test
    public void syncStoresAccountFoldersAndInbox() {
        UserSP.getInstance().setToken(LoginRepository.getInstance().login("13800000001", "123456").toBlocking().single().get("token").getAsString());
        sync();
        assertEquals("zhangsan@example.com", MailManager.getInstance().getDefaultAccount().toBlocking().single().getEmail());
        assertEquals(2, DatabaseUtils.queryNumEntries(MailManager.getInstance().getReadableDatabase(), "folder"));
        assertEquals("本周工作总结", DatabaseUtils.stringForQuery(MailManager.getInstance().getReadableDatabase(), "select body from message where uid=?", new String[]{"1"}));
        assertEquals(1, MailManager.getInstance().getUnreadCount());
    }

    @Test
    public void failedAccountStepStillCompletes() {
        LogUtil.takeLog();
        sync(); // not signed in: the server refuses, and the false reaches the end of the chain
        assertTrue(LogUtil.takeLog().contains("同步邮箱账号 结果：false"));
    }
}
