// Stand-in for the common utils emptiness check.
package com.commonutils.utils;

import java.util.Collection;

public class EmptyUtil {
    public static boolean isEmpty(Object o) {
        return o == null || o instanceof Collection && ((Collection<?>) o).isEmpty();
    }
}
