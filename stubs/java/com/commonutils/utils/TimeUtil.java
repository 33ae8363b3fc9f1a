// Stand-in for the common utils time helper: offset to the server's Date header.
package com.commonutils.utils;

import com.commonutils.utils.log.LogUtil;

import java.net.URL;

public class TimeUtil {
    private static volatile long offset;

    public static void calculateOffsetTime() {
        new Thread(() -> {
            try {
                offset = new URL(System.getProperty("spap.server", "http://127.0.0.1:8866/")).openConnection().getDate() - System.currentTimeMillis();
            } catch (Exception e) {
                LogUtil.e("offset time: " + e);
            }
        }).start();
    }
}
