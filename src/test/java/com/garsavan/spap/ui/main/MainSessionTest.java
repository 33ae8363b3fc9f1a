/*
 * Robolectric tests of session events in MainActivity: the update dialog, the agreement prompt,
 * exiting from the verify dialog, and expired tokens. Before each test, TestSupport.reset() runs
 * and the first account signs in. AppUtils.exitApp is shadowed with an empty body, and
 * instrumentedPackages lets Robolectric shadow that library class.
 */
package com.garsavan.spap.ui.main;

import static com.garsavan.spap.TestSupport.await;
import static com.garsavan.spap.TestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.garsavan.cubeware.ui.webview.tbs.TbsWebView;
import com.garsavan.spap.AppManager;
import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.model.response.AppVersionData;
import com.garsavan.spap.data.sp.AppletSp;
import com.garsavan.spap.data.sp.ConfigSP;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainSessionTest.ShadowAppUtils.class, instrumentedPackages = "com.blankj.utilcode.util")
public class MainSessionTest {

    @Implements(AppUtils.class)
    public static class ShadowAppUtils {
        @Implementation
        protected static void exitApp() { // the real one ends the JVM
        }
    }

    @Before
    public void signIn() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
    }

    @Test
    public void updateDeclinedOrForcedThenInstalledOnlyWithTheRightDigest() {
        MainActivity main = TestSupport.launchMain().get();
        dialog(R.id.no_update_tv).findViewById(R.id.no_update_tv).performClick();
        // Declining the first offer stores a positive value under getNewVersionAppTime.
        assertTrue(ConfigSP.getNewVersionAppTime() > 0);
        // Fetches the same update data synchronously and keeps the real digest before the fields
        // are changed.
        AppVersionData version = ApiFactory.getInstance().getNewVersion().toBlocking().first();
        String digest = version.data.update.fileMD5;
        // Setting mustMaxVersion to 1.0.0 forces the update: the dialog can't be cancelled and
        // declining only shows a toast.
        version.data.update.mustMaxVersion = "1.0.0";
        // A digest of "0" does not match the download, so the install stops with a failure toast.
        version.data.update.fileMD5 = "0";
        main.queryAppVersion(version);
        Dialog d = dialog(R.id.no_update_tv);
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.no_update_tv).performClick();
        assertEquals("当前版本过低，请升级后继续使用", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.update_tv).performClick();
        await(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
        // With the real digest restored, the download passes the check and Main starts an install
        // intent that carries a file-provider content URI.
        version.data.update.fileMD5 = digest;
        main.queryAppVersion(version);
        dialog(R.id.update_tv).findViewById(R.id.update_tv).performClick();
        await(() -> String.valueOf(shadowOf(main).getNextStartedActivity())
                .contains("content://com.garsavan.spap.fileprovider/")); // the install intent
    }

    @Test
    public void agreementKeptFirstThenAskedWhenChanged() {
        TestSupport.launchMain();
        // On the first launch the agreement is accepted without asking; the stored value is the
        // version followed directly by the server's updateTime.
        await(() -> "1.0.02026-12-01".equals(ConfigSP.getArgumentVersion()));
        // A newer updateTime on the server makes the next launch ask again.
        TestSupport.server().data.getAsJsonObject("agreement").addProperty("updateTime", "2027-01-01");
        TestSupport.launchMain();
        Dialog d = dialog(R.id.agree_and_go_tv);
        assertFalse(shadowOf(d).isCancelable());
        // Clicks every link span within the first 999 characters of the text, and each link starts
        // the web view activity.
        for (ClickableSpan link : ((Spanned) ((TextView) d.findViewById(R.id.content_tv)).getText()).getSpans(0, 999, ClickableSpan.class)) {
            link.onClick(null);
        }
        // Set.of ignores order, so either link may come first, and it throws if the same URL is
        // given twice. Each started() call consumes intents up to its match, so the two calls
        // return different intents.
        assertEquals(Set.of(AppManager.getAgreementUrl(), AppManager.getPersionalPolicyUrl()), Set.of(
                TestSupport.started(TbsWebView.class).getStringExtra("url"), TestSupport.started(TbsWebView.class).getStringExtra("url")));
        d.findViewById(R.id.agree_and_go_tv).performClick();
        // Agreeing stores the version with the new updateTime.
        assertEquals("1.0.02027-01-01", ConfigSP.getArgumentVersion());
    }

    @Test
    public void exitFromTheVerifyDialogLogsOut() {
        // The second account is signed in on top, and its verify dialog appears on launch.
        TestSupport.signIn("13800000002", "654321");
        String token = UserSP.getInstance().getToken();
        MainActivity main = TestSupport.launchMain().get();
        dialog(R.id.verify_exit).findViewById(R.id.verify_exit).performClick();
        // Exiting finishes Main and clears the token, the login status, the verify_status key for
        // that number and the applet list.
        assertTrue(main.isFinishing() && UserSP.getInstance().getToken().isEmpty() && !LoginSP.getInstance().getLoginStatus()
                && !SPUtils.getInstance().contains("verify_status_13800000002") && "[]".equals(AppletSp.getInstance().getAppletList()));
        // The server must come to refuse the old token with code 401; the test waits because this
        // happens after Main finishes.
        await(() -> ApiFactory.getInstance().verifyStatus(token).toBlocking().first().code == 401);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheLicenceAsked() {
        TestSupport.server().expireTokens();
        TestSupport.launchMain();
        // Even after the tokens were expired, the sync must still succeed, storing a noDisturbing
        // value that contains the group's name.
        await(() -> SPUtils.getInstance("sync").getString("noDisturbing", "").contains("项目群"));
        // A log containing "licence refused" must also appear.
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("licence refused")));
    }
}
