/*
 * An auto-scrolling carousel made of a ViewPager with a row of dots laid over its bottom. Items
 * are copied into mDatas; with more than one item the inner adapter reports LOOP_COUNT pages, page
 * p shows item p % size, and the pager starts on a page near the middle that shows item 0, so the
 * user can swipe both ways. Auto scroll runs only after startScroll and with at least two items:
 * one Runnable posted on this view turns a page and reposts itself. Every reschedule removes the
 * pending post first, and dragging, detaching or stopScroll remove it.
 */
package com.talmera.common.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setBannerData给出数据，每页的布局和内容由OnDataSetListener决定，startScroll后自动翻页
 */
public class NewBanner<T> extends FrameLayout {

    /**
     * Gives the page layout and fills a page with its item.
     */
    public interface OnDataSetListener<T> {
        int getBannerViewLayout();

        void updateUI(View view, T data);
    }

    /**
     * A page was clicked; position is the item's index in the data.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long SCROLL_INTERVAL = 4000;

    /**
     * Pages shown for more than one item, so the banner can go on in both ways.
     */
    private static final int LOOP_COUNT = 10000;

    private final List<T> mDatas = new ArrayList<T>();

    private ViewPager mPager;

    private BannerIndicator mIndicator;

    private OnDataSetListener<T> mOnDataSetListener;

    private OnItemClickListener<T> mItemClickListener;

    private boolean mScrolling;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                int next = mPager.getCurrentItem() + 1;
                // With 3 items there are 10000 pages; from page 9999 next is 10000, so the pager
                // jumps without animation to page 4998 instead of leaving the range.
                if (next >= mPager.getAdapter().getCount()) {
                    mPager.setCurrentItem(getStartPosition(), false);
                } else {
                    mPager.setCurrentItem(next, true);
                }
            }
            // Reposting keeps the cycle going; scheduleNext ends it once mScrolling is false or
            // fewer than two items remain.
            scheduleNext();
        }
    };

    public NewBanner(Context context) {
        this(context, null);
    }

    public NewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new BannerIndicator(context);
        addView(mIndicator, BannerIndicator.bottomParams(context));
        mPager.setAdapter(new BannerPagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mDatas.isEmpty()) {
                    // Maps a loop page to its item's dot: page 4999 with 3 items lights dot 1.
                    mIndicator.setCurrent(position % mDatas.size());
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
        // No items yet, so there are no dots and the row is hidden.
        mIndicator.setCount(0);
    }

    public void setOnDataSetListener(OnDataSetListener<T> listener) {
        mOnDataSetListener = listener;
        // Because getItemPosition returns POSITION_NONE, pages already built are made again with
        // the new layout and filling.
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    /**
     * Shows these items from the first one; null or empty shows nothing.
     */
    public void setBannerData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Runs before setCurrentItem so the pager already has the new page count when it jumps.
        mPager.getAdapter().notifyDataSetChanged();
        // setCount also marks dot 0 as current, which matches the start page.
        mIndicator.setCount(mDatas.size());
        mPager.setCurrentItem(getStartPosition(), false);
        scheduleNext();
    }

    /**
     * Turns to the next page every few seconds until stopScroll.
     */
    public void startScroll() {
        mScrolling = true;
        scheduleNext();
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the page turns that detaching removed; scheduleNext posts only if mScrolling is
        // still set.
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        // Removing first keeps at most one pending post, however often this is called.
        removeCallbacks(mScrollTask);
        if (mScrolling && mDatas.size() > 1) {
            postDelayed(mScrollTask, SCROLL_INTERVAL);
        }
    }

    /**
     * A page near the middle that shows the first item.
     */
    private int getStartPosition() {
        int size = mDatas.size();
        if (size <= 1) {
            return 0;
        }
        int middle = mPager.getAdapter().getCount() / 2;
        // Rounds middle down to a multiple of size so the page shows item 0: with 3 items, 5000 -
        // 5000 % 3 = 4998.
        return middle - middle % size;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mDatas.size();
            // One item gives a single page with no looping, and no items give no pages.
            return size > 1 ? LOOP_COUNT : size;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The item index, not the page position, is what the click listener receives.
            final int index = position % mDatas.size();
            final T data = mDatas.get(index);
            View view;
            if (mOnDataSetListener != null) {
                view = LayoutInflater.from(getContext()).inflate(mOnDataSetListener.getBannerViewLayout(), container, false);
                mOnDataSetListener.updateUI(view, data);
            } else {
                // Without an OnDataSetListener each page is an empty View; setting the listener
                // later rebuilds the pages.
                view = new View(getContext());
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(data, index);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
