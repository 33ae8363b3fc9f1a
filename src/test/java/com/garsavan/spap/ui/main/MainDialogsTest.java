package com.garsavan.spap.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garsavan.cubeware.ui.chat.ChatActivity;
import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.sync.SyncDataTask;
import com.garsavan.spap.ui.login.LoginActivity;
import com.garsavan.spap.ui.login.OneKeyActivity;
import com.solbevex.task.TaskActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {
    private ActivityController<MainActivity> main;

    static LoginActivity signIn(String mobile, String password) {
        TestSupport.reset();
        return TestSupport.signIn(mobile, password);
    }

    // The latest started activity of that class; the ones started after it are dropped.
    static Intent started(Class<?> c) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    private static List<Dialog> shown(int id) {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) list.add(d);
        return list;
    }

    private void restart() throws InterruptedException {
        main.pause().stop().restart().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    // J8: unverified -> verify dialog -> one-key verify; then the fraud tip and red package once a day.
    @Test
    public void verifyThenDailyTips() throws Exception {
        signIn("13800000002", "654321");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await(() -> shown(R.id.verify_go).size() == 1);
        shown(R.id.verify_go).get(0).findViewById(R.id.verify_go).performClick();
        OneKeyActivity oneKey = Robolectric.buildActivity(OneKeyActivity.class, started(OneKeyActivity.class)).setup().get();
        oneKey.findViewById(R.id.one_key_btn).performClick();
        TestSupport.await(oneKey::isFinishing);
        restart();
        assertEquals(1, shown(R.id.inputDialogCancel).size());
        shown(R.id.mainInvitePackage).get(0).findViewById(R.id.mainInvitePackage).performClick();
        assertNotNull(started(TaskActivity.class));
        restart();
        assertEquals(1, shown(R.id.inputDialogCancel).size());
        assertEquals(1, shown(R.id.mainInvitePackage).size());
        // The next day: the fraud tip again, but no red package once it is claimed.
        String day = UserSP.getInstance().getMobile() + TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        SPUtils.getInstance().remove(day);
        SPUtils.getInstance().remove(day + "red");
        restart();
        assertEquals(2, shown(R.id.inputDialogCancel).size());
        assertEquals(1, shown(R.id.mainInvitePackage).size());
    }

    @Test
    public void cachedUnverifiedAsksNoServer() throws Exception {
        signIn("13800000001", "123456");
        SPUtils.getInstance().put(UserSP.getInstance().getVerifyKey(), 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        restart();
        assertEquals(2, shown(R.id.verify_go).size());
        assertEquals(0, shown(R.id.inputDialogCancel).size());
    }

    @Test
    public void chatFromNotification() {
        LoginActivity login = signIn("13800000001", "123456");
        MainActivity.startFromNocification(login, "10002", "李四", false);
        main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        Intent chat = started(ChatActivity.class);
        assertEquals("10002李四false", chat.getStringExtra("id") + chat.getStringExtra("name") + chat.getBooleanExtra("isGroup", true));
        MainActivity.startFromNocification(login, "20001", "项目群", true);
        main.newIntent(started(MainActivity.class));
        chat = started(ChatActivity.class);
        assertEquals("20001项目群true", chat.getStringExtra("id") + chat.getStringExtra("name") + chat.getBooleanExtra("isGroup", false));
        TestSupport.await(() -> SyncDataTask.getStored("group_20001").contains("周五例会"));
    }
}
