// Stand-in for the common utils click helper.
package com.commonutils.utils;

public class ClickUtil {
    private static long last;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean dbl = now - last < 500;
        last = now;
        return dbl;
    }
}
