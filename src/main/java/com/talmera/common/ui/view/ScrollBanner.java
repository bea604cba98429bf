/*
 * A looping, auto-scrolling banner whose pages come from a ScrollBannerAdapter, with a default
 * layout shown in place of the pager while there are no items. A DataSetObserver on the adapter
 * runs onDataChanged after each notifyDataSetChanged: it switches between the default view and the
 * pager, rebuilds the dots, jumps to the start page and reschedules. Page turns need no start
 * call; they run while there are at least two items and this view's own visibility is VISIBLE,
 * with one Runnable reposting itself every interval.
 */
package com.talmera.common.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talmera.common.R;
import com.talmera.common.ui.adapter.ScrollBannerAdapter;

/**
 * 循环轮播广告位：页面来自ScrollBannerAdapter，自动翻页；没有数据时显示默认图。
 */
public class ScrollBanner extends FrameLayout {

    private static final long SCROLL_INTERVAL = 4000;

    private ViewPager mPager;

    private BannerIndicator mIndicator;

    /**
     * layout_banner_item, shown while there is no data.
     */
    private View mDefaultView;

    private ScrollBannerAdapter mAdapter;

    /**
     * Registered only on the current adapter; setAdapter unregisters it from the old one, so
     * changes to the old adapter no longer reach this banner.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }
    };

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (getDataCount() > 1) {
                int next = mPager.getCurrentItem() + 1;
                // The adapter reports LOOP_COUNT pages for more than one item; past the last one
                // the pager jumps without animation to the start page.
                if (next >= mAdapter.getCount()) {
                    mPager.setCurrentItem(getStartPosition(), false);
                } else {
                    mPager.setCurrentItem(next, true);
                }
            }
            scheduleNext();
        }
    };

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first, so the pager and the dots are drawn over it; it is visible only while there
        // are no items.
        mDefaultView = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, this, false);
        addView(mDefaultView);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new BannerIndicator(context);
        addView(mIndicator, BannerIndicator.bottomParams(context));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int size = getDataCount();
                if (size > 0) {
                    mIndicator.setCurrent(position % size);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The user's drag holds the auto scroll; it starts again once the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(mScrollTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNext();
                }
            }
        });
        // There is no adapter yet, so this shows the default view, hides the dots and posts
        // nothing.
        onDataChanged();
    }

    /**
     * Shows the adapter's pages; the banner follows its later setDataList calls.
     */
    public void setAdapter(ScrollBannerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        // A null adapter clears the pager and counts as zero items.
        mPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        onDataChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private void onDataChanged() {
        int size = getDataCount();
        mDefaultView.setVisibility(size == 0 ? VISIBLE : GONE);
        mPager.setVisibility(size == 0 ? GONE : VISIBLE);
        mIndicator.setCount(size);
        if (size > 0) {
            // Skipped when there are no items, since the pager is hidden and has no pages.
            mPager.setCurrentItem(getStartPosition(), false);
        }
        scheduleNext();
    }

    private int getDataCount() {
        return mAdapter == null ? 0 : mAdapter.getDataCount();
    }

    private void scheduleNext() {
        removeCallbacks(mScrollTask);
        // Only this view's own visibility flag is checked. A banner hidden with setVisibility
        // turns one more page when its pending post runs, then stops until a data change or a
        // reattach.
        if (getDataCount() > 1 && getVisibility() == VISIBLE) {
            postDelayed(mScrollTask, SCROLL_INTERVAL);
        }
    }

    /**
     * A page near the middle that shows the first item.
     */
    private int getStartPosition() {
        int size = getDataCount();
        if (size <= 1) {
            return 0;
        }
        int middle = mAdapter.getCount() / 2;
        // With 4 items middle is 5000 and 5000 % 4 = 0, so page 5000 shows item 0; with 3 items
        // the result is 4998.
        return middle - middle % size;
    }
}
