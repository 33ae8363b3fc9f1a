/*
 * Each method writes one info line under the statistics tag with its arguments; only initStat uses
 * its context, for the package name.
 */
package com.garsavan.spap.utils;

import android.content.Context;

import com.commonutils.utils.log.LogUtil;

// Usage statistics, written to the log (no analytics SDK).
public class StatisticsUtil {

    private static final String TAG = "statistics";

    public static void initStat(Context context) {
        LogUtil.i(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(Context context, String id, String label) {
        // The event id and label go on one line, separated by a space.
        LogUtil.i(TAG, "event " + id + " " + label);
    }

    public static void setStartCount(String count) {
        // The count is logged as given, not parsed.
        LogUtil.i(TAG, "start count " + count);
    }

    public static void onPageStart(Context context, String page) {
        LogUtil.i(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        LogUtil.i(TAG, "page end " + page);
    }
}
