/*
 * Robolectric tests that drive the signed-in main screen through its bottom tab bar. setUp resets
 * TestSupport, signs in and launches MainActivity. tap clicks a tab and drains the main looper,
 * and shown asserts which tagged fragment is visible. The tests cover page switching, starting and
 * stopping AutoRun, and the unread badges on tabs 0 and 3.
 */
package com.garsavan.spap.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commonsdk.rx.RxBus;
import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.ui.main.auto.AutoRun;
import com.solbevex.task.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private MainActivity mMain;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
        mMain = TestSupport.launchMain().get();
    }

    /**
     * Tab 0 leads to 消息, 1 to 看看, 2 to TaskActivity, 3 to 发现 and 4 to 我的, as the first test
     * checks; child 1 of a tab is its badge.
     */
    private ViewGroup tab(int index) {
        return (ViewGroup) ((ViewGroup) mMain.findViewById(R.id.navigate_tabbar)).getChildAt(index);
    }

    private void tap(int index) {
        tab(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs tasks posted up to 400 ms ahead before the check. A tag with no fragment ends in a
     * NullPointerException, not in the assertion with the tag as its message.
     */
    private View shown(String page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(page, mMain.getSupportFragmentManager().findFragmentByTag(page).isVisible());
        return mMain.getSupportFragmentManager().findFragmentByTag(page).getView();
    }

    @Test
    public void tabsSwitchPagesAndBackGoesHome() throws Exception {
        RecyclerView recent = shown("消息").findViewById(R.id.list);
        assertTrue(shown("消息").findViewById(R.id.guide).isShown());
        tap(0);
        // This is real time, so the two tab 0 taps are 600 ms apart and the next one does not
        // count as a quick repeat.
        Thread.sleep(600);
        tap(0);
        assertFalse(recent.getLayoutManager().isSmoothScrolling());
        // There is no idle here: an immediate repeat tap is checked to start the smooth scroll of
        // the recent list.
        tab(0).performClick();
        assertTrue(recent.getLayoutManager().isSmoothScrolling());
        tap(1);
        shown("看看");
        tap(2);
        TestSupport.started(TaskActivity.class);
        tap(3);
        shown("发现");
        tap(4);
        shown("我的");
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(shadowOf(mMain).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * AutoRun starts after seven taps in a row on tab 4. Six taps, a 2.1 s pause and six more
     * leave it stopped, and the seventh tap after the pause starts it.
     */
    @Test
    public void autoRunByRuleOrSeventhMineTap() throws Exception {
        // Changes the served data in place, so the second launch gets autoButtonShow true and
        // starts AutoRun without a tap.
        TestSupport.server().data.getAsJsonObject("autoLook").addProperty("autoButtonShow", true);
        mMain = TestSupport.launchMain().get();
        TestSupport.await(() -> AutoRun.getInstance().isRunning());
        shown("看看");
        tap(0);
        assertFalse(AutoRun.getInstance().isRunning());
        for (int i = 0; i < 6; i++) tap(4);
        Thread.sleep(2100);
        for (int i = 0; i < 6; i++) tap(4);
        assertFalse(AutoRun.getInstance().isRunning());
        tap(4);
        assertTrue(AutoRun.getInstance().isRunning());
    }

    @Test
    public void badgesClearAtZero() {
        TextView number = (TextView) tab(0).getChildAt(1);
        mMain.setUnreadMessageCount(5, true);
        mMain.queryUnreadEmailAndScheduleSuccess(3);
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        assertTrue(number.isShown() && "5".contentEquals(number.getText()) && tab(3).getChildAt(1).isShown());
        RxBus.getInstance().post("del_mail_num", null);
        TestSupport.await(() -> !tab(3).getChildAt(1).isShown());
        RxBus.getInstance().post("reflash_email_list", null);
        TestSupport.await(() -> tab(3).getChildAt(1).isShown());
        mMain.setUnreadMessageCount(0, true);
        mMain.queryUnreadEmailAndScheduleSuccess(0);
        assertFalse(number.isShown() || tab(3).getChildAt(1).isShown());
    }
}
