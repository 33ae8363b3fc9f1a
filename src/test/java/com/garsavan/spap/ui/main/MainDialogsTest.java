/*
 * Robolectric tests of what MainActivity opens: the verify and daily tip dialogs, the screen
 * started after matching phone book numbers against users, and chat opened from a notification.
 * shown() waits, runs the main looper and counts every dialog shown so far that holds a given
 * view, so counts add up across restarts. match() installs a fake contacts cursor, posts the
 * sync_contact_info event on the default bus, and returns the type and list of the
 * AddOrInviteDialogActivity intent.
 */
package com.garsavan.spap.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garsavan.cubeware.ui.chat.ChatActivity;
import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.base.BaseActivity;
import com.garsavan.spap.sync.SyncDataTask;
import com.garsavan.spap.ui.login.LoginActivity;
import com.garsavan.spap.ui.login.OneKeyActivity;
import com.garsavan.spap.ui.main.addorinvite.AddOrInviteDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

// The dialogs and screens Main opens: verify and daily tips, contact matching, chat.
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    private static long shown(int id) throws InterruptedException {
        // 300 ms of real time lets work on other threads post to the main looper before it is
        // idled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs keeps dismissed dialogs too, so this counts each showing of that dialog
        // since the test began.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).count();
    }

    // State 1, once cached, asks no server.
    @Test
    public void verifyThenDailyTips() throws Exception {
        TestSupport.reset();
        // The second account is unverified, so Main shows the verify dialog.
        TestSupport.signIn("13800000002", "654321");
        ActivityController<MainActivity> main = TestSupport.launchMain();
        TestSupport.dialog(R.id.verify_go);
        // The server now marks users[1] as verified, yet after the restart the verify dialog has
        // shown twice and no daily tip has appeared.
        TestSupport.server().data.getAsJsonArray("users").get(1).getAsJsonObject().addProperty("verified", true);
        main.pause().stop().restart().resume();
        assertEquals(2, shown(R.id.verify_go));
        assertEquals(0, shown(R.id.inputDialogCancel));
        TestSupport.dialog(R.id.verify_go).findViewById(R.id.verify_go).performClick();
        // Tapping go starts OneKeyActivity, which is built here from the intent Main started.
        OneKeyActivity oneKey = Robolectric.buildActivity(OneKeyActivity.class, TestSupport.started(OneKeyActivity.class)).setup().get();
        oneKey.findViewById(R.id.action_btn).performClick();
        TestSupport.await(oneKey::isFinishing);
        // After verifying, a restart shows the invite dialog. One more restart adds neither it nor
        // the daily tip, so each stays at one showing.
        main.pause().stop().restart().resume();
        TestSupport.dialog(R.id.mainInvitePackage);
        main.pause().stop().restart().resume();
        assertEquals(1, shown(R.id.inputDialogCancel));
        assertEquals(1, shown(R.id.mainInvitePackage));
    }

    // Phone book rows "contact id,name,number" -> the type and list that open.
    private static String match(String... rows) {
        RoboCursor cursor = new RoboCursor();
        // Each comma-separated row becomes one cursor row of three values.
        cursor.setResults(Arrays.stream(rows).map(row -> row.split(",")).toArray(Object[][]::new));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
        // TestSupport.reset() replaced the default bus, so only Main from this test receives the
        // event.
        EventBus.getDefault().post(new BaseActivity.MessageEvent<>("sync_contact_info", null));
        Intent opened = TestSupport.started(AddOrInviteDialogActivity.class);
        // The result is the type number followed by the list's toString, for example "2[...]" for
        // type 2.
        return opened.getIntExtra("type", 0) + "" + opened.getSerializableExtra("list");
    }

    @Test
    public void matchesContacts() {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        TestSupport.signIn("13800000001", "123456");
        TestSupport.launchMain();
        // Type 1 is expected to list the two rows that match registered users, under the server's
        // names, and the +86 dashed form counts as a match. The user's own number, the landline,
        // the unregistered number and the 86-prefixed repeat are left out.
        assertEquals("1[李四[13800000002], 王五[13900000003]]", match("1,Li,+86 138-0000-0002", "2,Wang,13900000003",
                "3,Zhao,13700000009", "4,Me,13800000001", "5,Desk,010-12345678", "6,Li2,8613800000002"));
        // With no registered match, type 2 lists the unregistered contact under its phone book
        // name, with its number stripped of spaces.
        assertEquals("2[Zhao[13700000009]]", match("3,Zhao,137 0000 0009", "4,Me,13800000001"));
        // The user's own number alone matches nothing, so no screen opens and started() times out
        // with an AssertionError.
        assertThrows(AssertionError.class, () -> match("4,Me,13800000001"));
    }

    private static String chat() {
        Intent chat = TestSupport.started(ChatActivity.class);
        // Id, name and isGroup are joined so a single comparison checks all three.
        return chat.getStringExtra("id") + chat.getStringExtra("name") + chat.getBooleanExtra("isGroup", false);
    }

    @Test
    public void chatFromNotification() {
        TestSupport.reset();
        LoginActivity login = TestSupport.signIn("13800000001", "123456");
        MainActivity.startFromNocification(login, "10002", "李四", false);
        // Main is built from the intent the notification call started and must open chat with that
        // person.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestSupport.started(MainActivity.class)).setup();
        assertEquals("10002李四false", chat());
        MainActivity.startFromNocification(login, "20001", "项目群", true);
        // A second notification reaches the running Main through newIntent, this time for a group.
        main.newIntent(TestSupport.started(MainActivity.class));
        assertEquals("20001项目群true", chat());
        // The group's messages are stored under group_20001 after the chat opens, so the test
        // waits for them.
        TestSupport.await(() -> SyncDataTask.getStored("group_20001").contains("周五例会"));
    }
}
