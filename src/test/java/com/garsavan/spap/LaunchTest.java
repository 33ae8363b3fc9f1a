/*
 * Robolectric tests of where the splash screen routes, of the three-page guide, and of signing in
 * through the sign-in screen. setUp calls TestSupport.reset() before each test, so server data,
 * preferences and the event bus start fresh. next() returns the class name of the activity just
 * started, and splash() turns the guide off before starting the splash and advancing its time.
 */
package com.garsavan.spap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.data.sp.ConfigSP;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.ui.SplashActivity;
import com.garsavan.spap.ui.WelcomeActivity;
import com.garsavan.spap.ui.login.LoginActivity;
import com.garsavan.spap.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch routing, the first-run guide and sign in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity returns null when nothing was started, so a missing route fails
        // with a NullPointerException; it also consumes the intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Starts the splash after the guide and lets its ad close. */
    private static SplashActivity splash() {
        // With the guide marked as seen, the splash does not go to WelcomeActivity.
        ConfigSP.setIsShowWelcome(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The container must already hold a child before time is advanced.
        assertTrue(((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0);
        // Five seconds of main-looper time let the splash's delayed work run, so it starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void splashRoutes() {
        // With cleared preferences the guide has not been seen, so the splash goes to
        // WelcomeActivity first.
        assertEquals(WelcomeActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals(LoginActivity.class.getName(), next(splash()));

        // A token plus an id take the splash to MainActivity.
        UserSP.getInstance().setToken("t");
        UserSP.getInstance().setSpapID(1001);
        assertEquals(MainActivity.class.getName(), next(splash()));
        // The invite code is built from the id 1001 and is written after the route, so the test
        // waits for it.
        TestSupport.await(() -> "ZS1001".equals(SPUtils.getInstance("login").getString("invite_code")));

        // With setnnStatus set to 1 the splash sends the user to sign in and empties the stored
        // token.
        LoginSP.getInstance().setnnStatus(1);
        assertEquals(LoginActivity.class.getName(), next(splash()));
        assertEquals("", UserSP.getInstance().getToken());

        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A brought-to-front launch makes the splash finish at once.
        assertTrue(Robolectric.buildActivity(SplashActivity.class, front).setup().get().isFinishing());
    }

    @Test
    public void guideShowsThreePagesThenRoutes() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The guide opens with a dialog already showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewPager pager = welcome.findViewById(R.id.guideViewPager);
        View start = welcome.findViewById(R.id.guideBtn);
        assertEquals(3, pager.getAdapter().getCount());
        // The start button stays hidden until the last page; index 2 is the third of three.
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The click records that the guide was seen and, with no token yet, routes to sign in.
        start.performClick();
        assertFalse(ConfigSP.getIsShowWelcome());
        assertEquals(LoginActivity.class.getName(), next(welcome));

        UserSP.getInstance().setToken("t");
        LoginSP.getInstance().setLoginStatus(true);
        // With a token and login status set, the skip text routes to MainActivity.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.jumpTv).performClick();
        assertEquals(MainActivity.class.getName(), next(welcome));
    }

    @Test
    public void signInRefusesAnEmptyFieldOrAWrongPasswordThenStoresTheSession() {
        // An empty password leaves the screen open with a toast; signIn waits for either a finish
        // or a new toast.
        assertFalse(TestSupport.signIn("13800000001", "").isFinishing());
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        // A wrong password also shows a toast and stores no token.
        assertFalse(TestSupport.signIn("13800000001", "000000").isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSP.getInstance().getToken());

        // Correct details finish the screen, go to MainActivity and store the user's info.
        assertEquals(MainActivity.class.getName(), next(TestSupport.signIn("13800000001", "123456")));
        assertEquals("张三", UserSP.getInstance().getUserInfo().getNickname());
        assertTrue(LoginSP.getInstance().getLoginStatus() && LoginSP.getInstance().isFirstLogin());
    }
}
