package com.garsavan.spap.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavan.cubeware.ui.webview.tbs.TbsWebView;
import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.ui.main.auto.AutoRun;
import com.garsavan.spap.widget.tabbar.NavigateTabBar;
import com.solbevex.task.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private MainActivity mMain;
    private NavigateTabBar mBar;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
        AutoRun.getInstance().destroy();
    }

    private void start() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mBar = mMain.findViewById(R.id.navigate_tabbar);
    }

    private void tap(int tab) {
        mBar.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(String tag, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Fragment f = mMain.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, f.isVisible());
        return f.getView().findViewById(id);
    }

    private boolean started(Class<?> cls, String url) {
        for (Intent i; (i = shadowOf(mMain).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())
                    && (url == null || url.equals(i.getStringExtra("url")))) return true;
        }
        return false;
    }

    @Test
    public void tabsShowTheirDataAndBackGoesHome() {
        start();
        RecyclerView recent = (RecyclerView) view("消息", R.id.list);
        TestSupport.await(() -> recent.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, view("消息", R.id.guide).getVisibility());
        tap(1);
        view("看看", View.NO_ID);
        tap(3);
        RecyclerView applets = (RecyclerView) view("发现", R.id.list);
        TestSupport.await(() -> applets.getChildCount() == 1);
        applets.getChildAt(0).performClick();
        assertTrue(started(TbsWebView.class, System.getProperty("spap.server") + "agreement.html"));
        tap(4);
        String info = ((TextView) view("我的", R.id.tv_info)).getText().toString();
        assertTrue(info, info.contains("张三") && info.contains("13800000001"));
        assertTrue(mMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(mMain).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void taskTabOpensTaskPage() {
        start();
        tap(2);
        assertTrue(started(TaskActivity.class, null));
    }

    @Test
    public void autoRunFromServerRuleStopsOffNews() {
        TestSupport.server().data.getAsJsonObject("autoLook").addProperty("autoButtonShow", true);
        start();
        TestSupport.await(() -> AutoRun.getInstance().isRunning());
        view("看看", View.NO_ID);
        assertEquals("自动浏览中", ShadowToast.getTextOfLatestToast());
        tap(0);
        assertFalse(AutoRun.getInstance().isRunning());
    }

    @Test
    public void seventhTapOnMineWithinTwoSecondsStartsAutoRun() throws Exception {
        start();
        for (int i = 0; i < 6; i++) tap(4);
        Thread.sleep(2100);
        for (int i = 0; i < 6; i++) tap(4);
        assertFalse(AutoRun.getInstance().isRunning());
        tap(4);
        assertTrue(AutoRun.getInstance().isRunning());
        view("看看", View.NO_ID);
    }

    @Test
    public void doubleTapOnMessageScrollsToTop() throws Exception {
        start();
        RecyclerView recent = (RecyclerView) view("消息", R.id.list);
        tap(1);
        tap(0);
        Thread.sleep(600);
        tap(0);
        assertFalse(recent.getLayoutManager().isSmoothScrolling());
        mBar.getChildAt(0).performClick();
        assertTrue(recent.getLayoutManager().isSmoothScrolling());
    }

    @Test
    public void badgesClearAtZero() {
        start();
        View num = ((ViewGroup) mBar.getChildAt(0)).getChildAt(2);
        View dot = ((ViewGroup) mBar.getChildAt(3)).getChildAt(1);
        mMain.setUnreadMessageCount(5, true);
        assertEquals("5", ((TextView) num).getText().toString());
        assertEquals(View.VISIBLE, num.getVisibility());
        mMain.setUnreadMessageCount(0, true);
        assertEquals(View.GONE, num.getVisibility());
        mMain.queryUnreadEmailAndScheduleSuccess(3);
        assertEquals(View.VISIBLE, dot.getVisibility());
        mMain.queryUnreadEmailAndScheduleSuccess(0);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
