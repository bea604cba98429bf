package com.android.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe collection helpers.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
