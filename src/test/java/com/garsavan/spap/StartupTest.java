package com.garsavan.spap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.ui.main.MainActivity;
import com.garsavan.spap.ui.mine.setting.gesturepsd.DefaultPatternSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
    }

    @Test
    public void startupIndexesStoredGroups() {
        SPUtils.getInstance("sync").put("groups", "[{\"id\":\"20001\",\"name\":\"项目群\"}]");
        Robolectric.buildActivity(MainActivity.class).setup();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("fts.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("20001", DatabaseUtils.stringForQuery(db, "select id from fts_meta where name match ?", new String[]{"项目群"}));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "temp_meta"));
        db.close();
    }

    @Test
    public void gestureReset() {
        LoginSP.getInstance().setFromGesture(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!new ComponentName(main, DefaultPatternSettingActivity.class).equals(next.getComponent())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        DefaultPatternSettingActivity a = Robolectric.buildActivity(DefaultPatternSettingActivity.class, next).setup().get();
        assertEquals("重置手势密码", a.getTitle());
        LinearLayout layout = (LinearLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertEquals("请绘制手势密码", ShadowToast.getTextOfLatestToast());
        assertEquals(false, a.isFinishing());
        ((EditText) layout.getChildAt(0)).setText("1478");
        layout.getChildAt(1).performClick();
        assertEquals("1478", LoginSP.getInstance().getGesture());
        assertEquals(false, LoginSP.getInstance().isFromGesture());
        assertEquals(true, a.isFinishing());
    }
}
