/*
 * Stand-in written for this project for the pull-to-refresh library
 * (com.handmark.pulltorefresh.library): only the members the app calls.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The header (pull from start) or footer (pull from end) of a pull-to-refresh view: one line of
 * text that follows the pull state. The view is taller than its text; the text sits on the edge
 * next to the list, so a pull reveals it first.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Height of the text part in dp; a pull this far is the refresh threshold.
     */
    static final int CONTENT_SIZE_DP = 60;

    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private final TextView mLabel;
    private int mState = STATE_PULL;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    /**
     * Text only: the library's loading layout also shows an image and a progress indicator next to
     * its labels.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        boolean fromEnd = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        mPullLabel = fromEnd ? "上拉加载更多" : "下拉刷新";
        mReleaseLabel = fromEnd ? "松开加载更多" : "松开刷新";
        mRefreshingLabel = "正在载入...";
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setTextColor(Color.parseColor("#666666"));
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getContentSize(),
                fromEnd ? Gravity.TOP : Gravity.BOTTOM);
        addView(mLabel, lp);
        reset();
    }

    /**
     * Height in pixels of the text part: the pull needed to start a refresh.
     */
    public final int getContentSize() {
        return Math.round(CONTENT_SIZE_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the pull label: the pull has not reached the threshold.
     */
    public void pullToRefresh() {
        showLabel(STATE_PULL);
    }

    /**
     * Shows the release label: letting go now starts a refresh.
     */
    public void releaseToRefresh() {
        showLabel(STATE_RELEASE);
    }

    /**
     * Shows the refreshing label while the listener loads.
     */
    public void refreshing() {
        showLabel(STATE_REFRESHING);
    }

    /**
     * Back to the idle state, which shows the pull label.
     */
    public void reset() {
        showLabel(STATE_PULL);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        showLabel(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        showLabel(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        showLabel(mState);
    }

    private void showLabel(int state) {
        mState = state;
        if (state == STATE_RELEASE) {
            mLabel.setText(mReleaseLabel);
        } else if (state == STATE_REFRESHING) {
            mLabel.setText(mRefreshingLabel);
        } else {
            mLabel.setText(mPullLabel);
        }
    }
}
