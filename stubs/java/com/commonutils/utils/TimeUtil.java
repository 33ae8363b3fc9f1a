// Stand-in for the common utils time helper: offset between the server's Date header and local time.
package com.commonutils.utils;

import com.commonutils.utils.log.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TimeUtil {
    private static volatile long offset;

    public static void calculateOffsetTime() {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("spap.server", "http://127.0.0.1:8866/")).openConnection();
                long server = c.getDate();
                long local = System.currentTimeMillis();
                c.disconnect();
                if (server == 0) throw new IOException("no Date header");
                offset = server - local;
            } catch (Exception e) {
                LogUtil.e("TimeUtil", "offset time failed: " + e);
            }
        }).start();
    }

    public static long getOffsetTime() {
        return offset;
    }
}
