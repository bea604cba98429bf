package com.talmera.common.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的Adapter：多于一项时页数很大，第position页显示第position % 数据量项
 */
public abstract class ScrollBannerAdapter<T> extends PagerAdapter {

    /**
     * Pages reported when there is more than one item, so the banner can go on in both ways;
     * small enough that the pager's scroll offsets stay in int range.
     */
    private static final int LOOP_COUNT = 10000;

    protected Context mContext;

    /**
     * Holds the caller's list itself; a later change to it shows after notifyDataSetChanged.
     */
    private List<T> mDataList = new ArrayList<T>();

    public ScrollBannerAdapter(Context context, List<T> dataList) {
        mContext = context;
        if (dataList != null) {
            mDataList = dataList;
        }
    }

    public ScrollBannerAdapter(Context context) {
        this(context, null);
    }

    /**
     * Fills a page's view with its item.
     */
    protected abstract void setViewData(T data, View convertView);

    /**
     * Layout of one page.
     */
    protected abstract int getBannerViewLayout();

    /**
     * A page was clicked.
     */
    protected abstract void onClickView(T data, View view);

    public void setDataList(ArrayList<T> dataList) {
        // Null becomes an empty list, so getCount returns 0 and no page is made.
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    /**
     * Number of items (not pages).
     */
    public int getDataCount() {
        return mDataList.size();
    }

    @Override
    public int getCount() {
        int size = getDataCount();
        // 0 items give 0 pages, and 1 item a single page that does not loop.
        return size > 1 ? LOOP_COUNT : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page to item: with 3 items, page 7 shows item 1. Never called with no items, as there
        // are no pages then.
        final T data = mDataList.get(position % getDataCount());
        // Each page is inflated anew; removed pages are not reused.
        View view = LayoutInflater.from(mContext).inflate(getBannerViewLayout(), container, false);
        setViewData(data, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(data, v);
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

    /**
     * Every page is made again after the data changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
