package com.garsavan.spap.ui.main;

import static com.garsavan.spap.TestSupport.await;
import static org.junit.Assert.*;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.sp.AppletSp;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.data.sp.UserSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainSessionTest.ShadowAppUtils.class, instrumentedPackages = "com.blankj.utilcode.util")
public class MainSessionTest {

    // AppUtils.exitApp ends the JVM: here it only counts.
    @Implements(AppUtils.class)
    public static class ShadowAppUtils {
        static int exits;

        @Implementation
        protected static void exitApp() {
            exits++;
        }
    }

    @Before
    public void reset() {
        TestSupport.reset();
    }

    @Test
    public void exitFromTheVerifyDialogLogsOut() {
        TestSupport.signIn("13800000002", "654321");
        String token = UserSP.getInstance().getToken();
        MainActivity main = MainUpdateTest.launch().get();
        MainUpdateTest.dialog(R.id.verify_exit).findViewById(R.id.verify_exit).performClick();
        assertEquals(1, ShadowAppUtils.exits);
        assertTrue(main.isFinishing());
        assertEquals("", UserSP.getInstance().getToken());
        assertFalse(LoginSP.getInstance().getLoginStatus());
        assertFalse(SPUtils.getInstance().contains("verify_status_13800000002"));
        assertEquals("[]", AppletSp.getInstance().getAppletList());
        await(() -> ApiFactory.getInstance().verifyStatus(token).toBlocking().first().code == 401);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheLicenceAsked() {
        TestSupport.signIn("13800000001", "123456");
        String token = UserSP.getInstance().getToken();
        TestSupport.server().expireTokens();
        MainUpdateTest.launch();
        await(() -> SPUtils.getInstance("sync").getString("noDisturbing", "").contains("项目群"));
        assertNotEquals(token, UserSP.getInstance().getToken());
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("licence refused")));
        assertNull(UserSP.getInstance().getLicense());
    }
}
