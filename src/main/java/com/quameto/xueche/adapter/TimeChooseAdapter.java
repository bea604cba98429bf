/*
 * Shows a horizontal strip of consecutive days starting today for picking a booking date. The
 * constructor builds one DateItem per day. Each bind formats that day's date and weekday from the
 * current time, marks it selected from its DateItem, and attaches a click callback. The callback
 * reports the date as yyyy-MM-dd with its position.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.xueche.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 预约时间选择适配器
 */
public class TimeChooseAdapter extends RecyclerView.Adapter<TimeChooseAdapter.ViewHolder> {

    /**
     * Default day count, but the only constructor always overwrites mMaxDay with its argument.
     */
    private static final int DAY_MAX = 7;
    private Context mContext;
    private int mMaxDay = DAY_MAX;
    ArrayList<DateItem> mList;
    /**
     * Rewritten on every bind with the current time; clicks compute their date from the latest
     * value.
     */
    private long today;
    private OnItemClickLitener mOnItemClickLitener;


    public TimeChooseAdapter(Context context, int max) {
        super();
        this.mContext = context;
        mMaxDay = max;
        initData();
    }

    /**
     * Item i stands for the day i days after today, so max 3 gives offsets 0, 1, 2, all
     * unselected. A max of zero or less gives an empty list.
     */
    private void initData() {
        mList = new ArrayList<DateItem>(mMaxDay);
        for (int i = 0; i < mMaxDay; i++) {
            DateItem item = new DateItem();
            item.day = i;
            item.state = false;
            mList.add(item);
        }
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout's root layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_choose_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mDay = (TextView) view.findViewById(R.id.day);
        viewHolder.mDate = (TextView) view.findViewById(R.id.date);
        return viewHolder;
    }

    private void setItemViewText(int i, ViewHolder holder) {
        today = System.currentTimeMillis();
        // Adds whole days in milliseconds, so i = 2 gives now plus 172,800,000 ms, two days ahead
        // at the same clock time.
        long otherDay = today + (i) * 24 * 60 * 60 * 1000L;
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        String time = df.format(otherDay);
        holder.mDate.setText(time);
        // EE yields the short weekday name in the default locale.
        SimpleDateFormat dfWeek = new SimpleDateFormat("EE");// 设置日期格式
        String timeWeek = dfWeek.format(otherDay);
        holder.mDay.setText(timeWeek);
        // Both text views take the selected state, so state-based drawables highlight the chosen
        // day.
        holder.mDay.setSelected(mList.get(i).state);
        holder.mDate.setSelected(mList.get(i).state);
    }

    /**
     * Leaves exactly one day selected but does not call notifyDataSetChanged, so the caller must
     * refresh to show it; an index outside the list throws IndexOutOfBoundsException.
     */
    public void resetDayList(int i) {
        for (DateItem item:mList) {
            item.state = false;
        }
        mList.get(i).state = true;
    }

    private String dateToString(Long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        return df.format(time);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        setItemViewText(position, holder);
        // The first two positions replace the weekday with the words for today and tomorrow; later
        // ones keep the weekday.
        if (position == 0) {
            holder.mDay.setText("今天");
        } else if (position == 1) {
            holder.mDay.setText("明天");
        }

        // A listener set after rows are bound only reaches rows bound later.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time and today from the most recent bind
                    // of any row.
                    mOnItemClickLitener.onItemClick(dateToString(today + (position) * 24 * 60 * 60 * 1000L), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mDay;
        TextView mDate;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static interface OnItemClickLitener {
        void onItemClick(String data, int position);
    }

    /**
     * Holds each day's offset from today and whether it is the chosen day.
     */
    public class DateItem {
        private int day;
        private boolean state;
    }

}
