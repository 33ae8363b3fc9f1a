package com.garsavan.spap.ui.main.auto;

import android.app.Activity;
import android.widget.Toast;

import com.garsavan.spap.ui.main.MainActivity;

/**
 * Automatic news browsing: runs on the news tab with a tip, stops when another tab is chosen.
 */
public class AutoRun {

    private static final AutoRun INSTANCE = new AutoRun();
    private boolean mRunning;
    private Toast mTips;

    public static AutoRun getInstance() {
        return INSTANCE;
    }

    public void auto(Activity activity) {
        if (activity instanceof MainActivity) {
            // After the current tap is handled, which may still switch fragments.
            activity.getWindow().getDecorView().post(() -> ((MainActivity) activity).toNews());
        }
        mRunning = true;
        hideTips();
        mTips = Toast.makeText(activity, "自动浏览中", Toast.LENGTH_LONG);
        mTips.show();
    }

    // The tab just chosen: leaving the news tab (1) stops the run.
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
            mTips = null;
        }
    }

    public void destroy() {
        hideTips();
        mRunning = false;
    }
}
