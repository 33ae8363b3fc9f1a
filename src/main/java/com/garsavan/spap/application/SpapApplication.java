/*
 * Keeps the Application in a static field for getInstance and getContext, and initializes the
 * Utils library that the SPUtils stores rely on. Both getters return null until onCreate has run.
 */
package com.garsavan.spap.application;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class SpapApplication extends Application {

    private static SpapApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
    }

    public static SpapApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }
}
