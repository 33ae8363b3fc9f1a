package com.garsavan.spap.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.base.BaseActivity;
import com.garsavan.spap.ui.main.addorinvite.AddOrInviteDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class MainContactsTest {

    private static final Object SYNC = new BaseActivity.MessageEvent<>("sync_contact_info", null);

    // Phone book rows: "contact id,name,number".
    private static void contacts(String... rows) {
        RoboCursor c = new RoboCursor();
        Object[][] results = new Object[rows.length][];
        for (int i = 0; i < rows.length; i++) results[i] = rows[i].split(",");
        c.setResults(results);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, c);
    }

    private static Intent opened() {
        Intent[] i = new Intent[1];
        TestSupport.await(() -> (i[0] = MainDialogsTest.started(AddOrInviteDialogActivity.class)) != null);
        return i[0];
    }

    @Test
    public void matchesContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts("1,Li,+86 138-0000-0002", "2,Wang,13900000003", "3,Zhao,13700000009", "4,Me,13800000001",
                "5,Desk,010-12345678", "6,Li2,8613800000002");
        MainActivity.startFromNickname(MainDialogsTest.signIn("13800000001", "123456"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, MainDialogsTest.started(MainActivity.class)).setup();
        Intent add = opened();
        assertEquals(1, add.getIntExtra("type", 0));
        assertEquals("[李四[13800000002], 王五[13900000003]]", add.getSerializableExtra("list").toString());
        AddOrInviteDialogActivity dialog = Robolectric.buildActivity(AddOrInviteDialogActivity.class, add).setup().get();
        dialog.findViewById(R.id.action_btn).performClick();
        TestSupport.await(dialog::isFinishing);
        assertEquals("[\"10002\",\"10003\"]", TestSupport.server().data.getAsJsonArray("users").get(0).getAsJsonObject().get("friends").toString());

        contacts("3,Zhao,137 0000 0009", "4,Me,13800000001");
        EventBus.getDefault().post(SYNC);
        Intent invite = opened();
        assertEquals(2, invite.getIntExtra("type", 0));
        Robolectric.buildActivity(AddOrInviteDialogActivity.class, invite).setup().get().findViewById(R.id.action_btn).performClick();
        assertEquals("smsto:13700000009", shadowOf(app).getNextStartedActivity().getDataString());

        contacts("4,Me,13800000001");
        EventBus.getDefault().post(SYNC);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MainDialogsTest.started(AddOrInviteDialogActivity.class));
        main.pause().stop().destroy();
    }
}
