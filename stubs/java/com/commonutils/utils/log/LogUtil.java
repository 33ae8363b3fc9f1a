// Stand-in for the common utils logger: the last 200 lines are kept for upload.
package com.commonutils.utils.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedList;

public class LogUtil {
    private static final String TAG = "spap";
    private static final LinkedList<String> lines = new LinkedList<>();

    public static void i(String msg) { i(TAG, msg); }

    public static void e(String msg) { e(TAG, msg); }

    public static void d(String tag, String msg) { Log.d(tag, msg); keep("D/" + tag + ": " + msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); keep("I/" + tag + ": " + msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); keep("E/" + tag + ": " + msg); }

    private static synchronized void keep(String line) {
        lines.add(line);
        if (lines.size() > 200) lines.removeFirst();
    }

    public static synchronized String takeLog() {
        String s = TextUtils.join("\n", lines);
        lines.clear();
        return s;
    }
}
