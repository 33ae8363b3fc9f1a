// Stand-in for the common utils IM logger.
package com.commonutils.utils;

import com.commonutils.utils.log.LogUtil;

public class LogIMUtils {
    public static void logIM(String tag, String msg) {
        LogUtil.i(tag, msg);
    }
}
