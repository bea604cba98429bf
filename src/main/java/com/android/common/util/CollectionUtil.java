package com.android.common.util;

import java.util.Collection;
import java.util.List;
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

    /** The element at index, or null when the list is null or the index out of range. */
    public static <T> T get(List<T> list, int index) {
        // A null result also comes from a stored null element, so null alone does not mean out of
        // range.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
