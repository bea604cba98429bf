/*
 * Contract for turning one Bitmap into another, with optional extra arguments.
 */
package com.android.common.image.i;

import android.graphics.Bitmap;

public interface BitmapConvertor {
    Bitmap convertTo(Bitmap bitmap, Object... args);
}
