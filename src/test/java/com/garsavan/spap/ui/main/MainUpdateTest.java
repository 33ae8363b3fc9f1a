package com.garsavan.spap.ui.main;

import static com.garsavan.spap.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garsavan.spap.AppManager;
import com.garsavan.spap.R;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.model.response.AppVersionData;
import com.garsavan.spap.data.sp.ConfigSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MainUpdateTest {

    @Before
    public void signIn() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
    }

    static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("automatic", true)).setup();
    }

    static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && (found[0] = d).findViewById(id) != null));
        return found[0];
    }

    static Intent started(Predicate<Intent> match) {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && match.test(i[0]));
        return i[0];
    }

    @Test
    public void newerVersionDownloadsAndInstalls() {
        launch();
        Dialog d = dialog(R.id.update_tv);
        assertTrue(shadowOf(d).isCancelable());
        d.findViewById(R.id.update_tv).performClick();
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("com.garsavan.spap.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType()); // started only when the MD5 matched
    }

    @Test
    public void notNowRecordsTheTime() {
        launch();
        Dialog d = dialog(R.id.no_update_tv);
        d.findViewById(R.id.no_update_tv).performClick();
        assertFalse(d.isShowing());
        assertTrue(ConfigSP.getNewVersionAppTime() > 0);
    }

    @Test
    public void forcedUpdateCannotBeDeclined() {
        TestSupport.server().data.getAsJsonObject("version").addProperty("mustMaxVersion", "1.0.0");
        launch();
        Dialog d = dialog(R.id.no_update_tv);
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.no_update_tv).performClick();
        assertTrue(d.isShowing());
        assertEquals("当前版本过低，请升级后继续使用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ConfigSP.getNewVersionAppTime());
    }

    @Test
    public void wrongDigestInstallsNothing() {
        ConfigSP.setNewVersionAppTime(); // checked < 8 h ago: Main does not ask
        MainActivity main = launch().get();
        AppVersionData v = ApiFactory.getInstance().getNewVersion().toBlocking().first();
        v.data.update.fileMD5 = "00000000000000000000000000000000";
        main.queryAppVersion(v);
        dialog(R.id.update_tv).findViewById(R.id.update_tv).performClick();
        await(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }

    @Test
    public void agreementKeptFirstThenAskedWhenChanged() {
        ActivityController<MainActivity> main = launch();
        await(() -> "1.0.02026-12-01".equals(ConfigSP.getArgumentVersion()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.agree_and_go_tv) != null));
        TestSupport.server().data.getAsJsonObject("agreement").addProperty("updateTime", "2027-01-01");
        main.pause().resume();
        Dialog d = dialog(R.id.agree_and_go_tv);
        assertFalse(shadowOf(d).isCancelable());
        TextView content = d.findViewById(R.id.content_tv);
        for (ClickableSpan link : ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)) {
            link.onClick(content);
        }
        assertEquals(Set.of(AppManager.getAgreementUrl(), AppManager.getPersionalPolicyUrl()),
                Set.of(started(i -> i.hasExtra("url")).getStringExtra("url"), started(i -> i.hasExtra("url")).getStringExtra("url")));
        d.findViewById(R.id.agree_and_go_tv).performClick();
        assertFalse(d.isShowing());
        assertEquals("1.0.02027-01-01", ConfigSP.getArgumentVersion());
    }
}
