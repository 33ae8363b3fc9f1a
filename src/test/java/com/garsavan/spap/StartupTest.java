/*
 * Checks that launching Main after sign-in indexes a group stored in the "sync" preferences into
 * the full-text search table and leaves temp_meta empty. With fromGesture set, it also checks that
 * Main starts the gesture reset screen, which asks for a pattern before saving. It runs
 * TestSupport.reset() itself, because the class has no setup method.
 */
package com.garsavan.spap;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.manager.FTSBusinessEngineManager;
import com.garsavan.spap.ui.mine.setting.gesturepsd.DefaultPatternSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startupIndexesStoredGroupsAndResetsTheGesture() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
        // Seeds one stored group, id 20001, for Main to index.
        SPUtils.getInstance("sync").put("groups", "[{\"id\":\"20001\",\"name\":\"项目群\"}]");
        LoginSP.getInstance().setFromGesture(true);
        TestSupport.launchMain();
        SQLiteDatabase db = FTSBusinessEngineManager.getInstance().getReadableDatabase();
        // A match query on the group name must return its id, so the row is in fts_meta, and
        // temp_meta must hold no rows.
        assertEquals("20001", DatabaseUtils.stringForQuery(db, "select id from fts_meta where name match ?", new String[]{"项目群"}));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "temp_meta"));

        DefaultPatternSettingActivity a = Robolectric.buildActivity(DefaultPatternSettingActivity.class,
                TestSupport.started(DefaultPatternSettingActivity.class)).setup().get();
        assertEquals("重置手势密码", a.getTitle());
        // The first child of the content view; inside it, child 0 is the text field and child 1 is
        // the button the test taps.
        ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // A tap with nothing entered gives a toast and saves nothing.
        layout.getChildAt(1).performClick();
        assertEquals("请绘制手势密码", ShadowToast.getTextOfLatestToast());
        ((EditText) layout.getChildAt(0)).setText("1478");
        // Once text is entered, the tap saves it as the gesture, clears fromGesture and finishes
        // the screen.
        layout.getChildAt(1).performClick();
        assertEquals("1478", LoginSP.getInstance().getGesture());
        assertEquals(false, LoginSP.getInstance().isFromGesture());
        assertEquals(true, a.isFinishing());
    }
}
