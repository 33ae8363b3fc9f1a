package com.garsavan.spap.ui.main.auto;

import android.widget.Toast;

import com.garsavan.spap.ui.main.MainActivity;

/** Automatic news browsing on the news tab, with a tip. */
public class AutoRun {

    private static final AutoRun INSTANCE = new AutoRun();
    private boolean mRunning;
    private Toast mTips;

    public static AutoRun getInstance() {
        return INSTANCE;
    }

    public void auto(MainActivity activity) {
        // Posted: the current tap may still switch tabs.
        activity.getWindow().getDecorView().post(activity::toNews);
        mRunning = true;
        hideTips();
        mTips = Toast.makeText(activity, "自动浏览中", Toast.LENGTH_LONG);
        mTips.show();
    }

    // Any tab but news (1) stops the run.
    public void local(int tab) {
        if (tab != 1) {
            mRunning = false;
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void hideTips() {
        if (mTips != null) {
            mTips.cancel();
        }
    }

    public void destroy() {
        hideTips();
        mRunning = false;
    }
}
