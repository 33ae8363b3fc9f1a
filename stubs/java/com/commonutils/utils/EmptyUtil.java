// Stand-in for the common utils emptiness check: null, empty text, collection, map or array.
package com.commonutils.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        return o.getClass().isArray() && Array.getLength(o) == 0;
    }
}
