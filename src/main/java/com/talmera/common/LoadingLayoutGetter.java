/*
 * Factory contract that builds a pull-to-refresh LoadingLayout from a Context, the refresh Mode
 * and styled attributes, so the loading view can be supplied by an implementation.
 */
package com.talmera.common;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public interface LoadingLayoutGetter {
    public LoadingLayout getLoadingLayout(Context context,
                                          PullToRefreshBase.Mode mode,
                                          TypedArray attrs);
}
