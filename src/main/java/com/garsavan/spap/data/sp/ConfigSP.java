/*
 * Static accessors over the config preferences file for device-level state: welcome and agreement
 * flags, which guides to show, when a new version was noted, the stored agreement version, and the
 * folder for downloaded packages. UserSP.clear works on a different file and leaves these values
 * in place.
 */
package com.garsavan.spap.data.sp;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.application.SpapApplication;

import java.io.File;

/**
 * Settings of the app on this device, kept whoever signs in.
 */
public class ConfigSP {

    private static SPUtils sp() {
        return SPUtils.getInstance("config");
    }

    public static boolean getIsShowWelcome() {
        // Defaults to true, so the welcome shows until false is stored.
        return sp().getBoolean("show_welcome", true);
    }

    public static void setIsShowWelcome(boolean show) {
        sp().put("show_welcome", show);
    }

    public static boolean isUserAgreementAlert() {
        // Reads false until the agreement flag is stored as true.
        return sp().getBoolean("user_agreement_alert", false);
    }

    public static void setUserAgreementAlert(boolean agreed) {
        sp().put("user_agreement_alert", agreed);
    }

    /**
     * These guide flags are only written in this class; each tab's guide has its own key.
     */
    public static void setInitRecentGuide(boolean show) {
        sp().put("init_guide_recent", show);
    }

    public static void setInitDiscoverGuide(boolean show) {
        sp().put("init_guide_discover", show);
    }

    public static void setInitMainGuide(boolean show) {
        sp().put("init_guide_main", show);
    }

    public static void setInitMineGuide(boolean show) {
        sp().put("init_guide_mine", show);
    }

    public static void setInitScheduleGuide(boolean show) {
        sp().put("init_guide_schedule", show);
    }

    public static void setInitNewsGuide(boolean show) {
        sp().put("init_guide_news", show);
    }

    public static long getNewVersionAppTime() {
        // Returns 0 when nothing has been stored; otherwise it holds the milliseconds since the
        // epoch written by setNewVersionAppTime.
        return sp().getLong("new_version_time", 0);
    }

    public static void setNewVersionAppTime() {
        sp().put("new_version_time", System.currentTimeMillis());
    }

    public static String getArgumentVersion() {
        return sp().getString("argument_version", "");
    }

    public static void setArgumentVersion(String version) {
        sp().put("argument_version", version);
    }

    public static String getResourcePath() {
        // The apk folder sits in the app's external files directory. mkdirs creates it when absent
        // and does nothing when it exists, so callers get a path they can write into.
        File dir = new File(SpapApplication.getContext().getExternalFilesDir(null), "apk");
        dir.mkdirs();
        return dir.getPath();
    }
}
