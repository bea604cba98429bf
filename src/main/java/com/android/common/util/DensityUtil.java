package com.android.common.util;

import android.content.res.Resources;

/**
 * Unit conversion with the screen's density.
 */
public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds before truncating: 1.5 dp at density 1.5 gives 2.
        return (int) (dpValue * density + 0.5f);
    }
}
