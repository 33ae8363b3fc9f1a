/*
 * Singleton that keeps the applet list JSON in the applet preferences file.
 */
package com.garsavan.spap.data.sp;

import com.blankj.utilcode.util.SPUtils;

/**
 * The user's applets as the server lists them (JSON).
 */
public class AppletSp {

    private static final AppletSp INSTANCE = new AppletSp();

    public static AppletSp getInstance() {
        return INSTANCE;
    }

    public String getAppletList() {
        // Defaults to an empty JSON array, so parsing works before the first sync.
        return SPUtils.getInstance("applet").getString("applet_list", "[]");
    }

    public void setAppletList(String json) {
        SPUtils.getInstance("applet").put("applet_list", json);
    }

    public void exitClear() {
        // Passing true commits at once instead of in the background.
        SPUtils.getInstance("applet").clear(true);
    }
}
