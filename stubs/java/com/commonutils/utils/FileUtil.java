// Stand-in for the common utils file helper.
package com.commonutils.utils;

import java.util.Locale;

public class FileUtil {
    public static String byte2FitMemorySize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
    }
}
