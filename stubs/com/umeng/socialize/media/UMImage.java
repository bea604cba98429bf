/*
 * Stand-in for the Umeng social SDK's UMImage, written for this project: the picture of a share,
 * from a drawable resource or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }

    @Override
    public String toString() {
        return mUrl != null ? mUrl : "res:0x" + Integer.toHexString(mResId);
    }
}
