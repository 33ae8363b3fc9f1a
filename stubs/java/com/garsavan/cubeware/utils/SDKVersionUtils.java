// Stand-in for the IM kit's SDK version check.
package com.garsavan.cubeware.utils;

import android.os.Build;

public class SDKVersionUtils {
    public static boolean isAndroidOModeStart() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
