// Stand-in for the common utils app helper.
package com.commonutils.utils;

import android.content.Context;

public class AppUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
