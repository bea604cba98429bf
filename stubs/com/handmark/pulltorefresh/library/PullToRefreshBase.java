/*
 * Stand-in written for this project for the pull-to-refresh library
 * (com.handmark.pulltorefresh.library): only the members the app calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A vertical layout holding a scrolling view between a header and a footer loading layout. When
 * the view is scrolled to its top (or bottom) and the user drags further, the layout follows the
 * finger; letting go after a pull past the header's text height starts a refresh and calls the
 * listener. onRefreshComplete puts everything back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The finger moves this many times further than the layout.
     */
    static final float FRICTION = 2.0f;

    /**
     * Which pulls start a refresh.
     */
    public enum Mode {
        /**
         * No pull refreshes.
         */
        DISABLED,
        /**
         * Pulling down at the top refreshes.
         */
        PULL_FROM_START,
        /**
         * Pulling up at the bottom refreshes.
         */
        PULL_FROM_END,
        /**
         * Both pulls refresh.
         */
        BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called with a separate method for each end.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    protected final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end being pulled or refreshed now: PULL_FROM_START or PULL_FROM_END.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;

    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mLastX;
    private float mLastY;

    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
        mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END);
        // The loading layouts are twice as tall as their text, so a pull can go past the
        // threshold; the negative padding set in updateUIForMode keeps them off screen.
        int loadingSize = 2 * mHeaderLayout.getContentSize();
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        updateUIForMode();
    }

    /**
     * Creates the scrolling view this layout wraps.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the view shows its first item at the top, so a pull down may start.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the view shows its last item at the bottom, so a pull up may start.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * The wrapped scrolling view.
     */
    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * The labels of the header (includeStart), the footer (includeEnd) or both at once.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) {
                    mHeaderLayout.setPullLabel(pullLabel);
                }
                if (includeEnd) {
                    mFooterLayout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) {
                    mHeaderLayout.setRefreshingLabel(refreshingLabel);
                }
                if (includeEnd) {
                    mFooterLayout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) {
                    mHeaderLayout.setReleaseLabel(releaseLabel);
                }
                if (includeEnd) {
                    mFooterLayout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    /**
     * Ends a refresh: the loading layouts go back off screen and a new pull may start.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    startDragIfPulling(event.getX(), event.getY());
                    if (mIsBeingDragged) {
                        pullEvent();
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. an empty list.
                if (isReadyForPull()) {
                    mLastX = event.getX();
                    mLastY = mInitialY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && isReadyForPull()) {
                    startDragIfPulling(event.getX(), event.getY());
                }
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    mLastX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mLastY = event.getY();
                        pullEvent();
                    }
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isPullToRefreshEnabled() {
        return mMode != Mode.DISABLED;
    }

    private boolean isReadyForPull() {
        if (isRefreshing()) {
            return false;
        }
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    /**
     * Starts a drag when the finger has moved more than the touch slop, mostly vertically, towards
     * an end that may be pulled now.
     */
    private void startDragIfPulling(float x, float y) {
        final float diff = y - mLastY;
        final float absDiff = Math.abs(diff);
        if (absDiff > mTouchSlop && absDiff > Math.abs(x - mLastX)) {
            if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                mLastY = y;
                mLastX = x;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                mLastY = y;
                mLastX = x;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_END;
            }
        }
    }

    /**
     * Moves the layout with the finger and switches between the pull and release states at the
     * threshold.
     */
    private void pullEvent() {
        final int maxScroll = 2 * mHeaderLayout.getContentSize();
        final int threshold = mHeaderLayout.getContentSize();
        int newScroll;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
            newScroll = Math.min(newScroll, maxScroll);
        } else {
            newScroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
            newScroll = Math.max(newScroll, -maxScroll);
        }
        scrollTo(0, newScroll);
        if (newScroll != 0) {
            if (Math.abs(newScroll) >= threshold) {
                setState(State.RELEASE_TO_REFRESH);
            } else {
                setState(State.PULL_TO_REFRESH);
            }
        }
    }

    private LoadingLayout getCurrentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void setState(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case PULL_TO_REFRESH:
                getCurrentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                getCurrentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
                getCurrentLoadingLayout().refreshing();
                // The text part stays in view while the listener loads.
                final int size = mHeaderLayout.getContentSize();
                scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? size : -size);
                // The listener runs after this touch event, as the library calls it once its
                // scroll has settled.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener();
                    }
                });
                break;
            case RESET:
            default:
                mHeaderLayout.reset();
                mFooterLayout.reset();
                // Jumps back at once; the library scrolls back smoothly.
                scrollTo(0, 0);
                mIsBeingDragged = false;
                break;
        }
    }

    private void callRefreshListener() {
        if (mState != State.REFRESHING) {
            return;
        }
        // Without a listener the library stays refreshing until onRefreshComplete; this stub
        // resets at once.
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        } else {
            // Nobody loads anything, so the refresh ends at once.
            setState(State.RESET);
        }
    }

    /**
     * Shows the loading layouts the mode uses, just outside the visible area.
     */
    private void updateUIForMode() {
        final int loadingSize = 2 * mHeaderLayout.getContentSize();
        final boolean header = mMode.showHeaderLoadingLayout();
        final boolean footer = mMode.showFooterLoadingLayout();
        mHeaderLayout.setVisibility(header ? VISIBLE : GONE);
        mFooterLayout.setVisibility(footer ? VISIBLE : GONE);
        setPadding(0, header ? -loadingSize : 0, 0, footer ? -loadingSize : 0);
        if (!isRefreshing()) {
            mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }
}
