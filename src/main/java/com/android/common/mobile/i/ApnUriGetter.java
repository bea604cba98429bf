/*
 * Contract for supplying an array of Uri values to callers.
 */
package com.android.common.mobile.i;

import android.net.Uri;

public interface ApnUriGetter {

    public Uri[] getUriList();
}
