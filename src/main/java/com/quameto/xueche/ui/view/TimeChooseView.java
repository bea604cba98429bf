/*
 * Shows a horizontal day strip and a list of the time slots for the chosen day, and reports the
 * slot the user taps. initView runs from onFinishAddView and wires the views; setMaxDay then
 * builds the day adapter, so it must be called after that. Tapping a day runs onItemClick, which
 * records mDay, shows the loading state and fetches that day's schedule. Only the reply for the
 * current mDay fills mScheduleEntity and redraws the list. Tapping an enabled slot stores its
 * position, subdate and length, and passes them to the listener through onTimeSelect.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;
import com.quameto.xueche.adapter.TimeChooseAdapter;
import com.quameto.xueche.bean.ScheduleEntity;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.view.BaseCustomLayout;

public class TimeChooseView extends BaseCustomLayout implements View.OnClickListener, TimeChooseAdapter.OnItemClickLitener {

    private Context mContext;
    private RecyclerView mDayChoose;
    private ListView mTimeListView;
    private TimeAdapter mTimeAdapter;
    private ImageView mLeft;
    private ImageView mRight;
    /**
     * Subdate of the slot last tapped, passed to onCommitClick as curTime.
     */
    private String mCurtime;
    /**
     * The day (yyyy-MM-dd) last asked for; only its schedule is shown.
     */
    private String mDay;
    /**
     * mPosition is -1 when no time slot is selected.
     */
    private int mPosition = -1;//记录选中的时间 和  不同坐标的位置信息
    private View layout_loading;
    private View layout_loading_error;
    /**
     * Schedule for mDay; null until the first reply arrives, and TimeAdapter shows no rows while
     * it is null.
     */
    private ScheduleEntity mScheduleEntity;
    private onSelectTimeListener mOnSelectTimeListener;
    private TimeChooseAdapter mAdapter;
    private String mCoachId;
    private int mMaxDay;
    /**
     * Length of the slot last tapped, taken from its param and passed to onCommitClick.
     */
    private int timelength;
    /**
     * Sent with every schedule request; it stays -1 unless setMultiPerCarStatus is called first.
     */
    private int mMultiPerCarStatus = -1;

    public interface onSelectTimeListener {
        //选择完时间以后的回调
        void onCommitClick(String dateTime, String curTime, long timeLength);

        //时间坐标变换的时候回调
        void onDayChanged();
    }

    public void setOnSelectTimeListener(onSelectTimeListener listener) {
        mOnSelectTimeListener = listener;
    }

    public void setCoachId(String coachId) {
        mCoachId = coachId;
    }

    /**
     * Replaces the day adapter on each call; mDayChoose is null until initView has run.
     */
    public void setMaxDay(int maxDay) {
        mMaxDay = maxDay;
        mAdapter = new TimeChooseAdapter(mContext, mMaxDay);
        mAdapter.setOnItemClickLitener(this);
        mDayChoose.setAdapter(mAdapter);
    }

    public void setMultiPerCarStatus(int multiPerCarStatus) {
        mMultiPerCarStatus = multiPerCarStatus;
    }

    public TimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    private void initView() {
        mTimeListView = (ListView) this.findViewById(R.id.lv_time_list);
        mTimeAdapter = new TimeAdapter();
        mTimeListView.setAdapter(mTimeAdapter);
        layout_loading = this.findViewById(R.id.layout_day_loading);
        layout_loading_error = this.findViewById(R.id.layout_loading_error);

        SimpleDraweeView loading_img = (SimpleDraweeView) this.findViewById(R.id.loading_img);
        DraweeController loadingController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)//设置自动播放动画
                .setUri(LoadingView.drawableToFrescoUri(R.drawable.loading))//设置gif动画加载地址..
                .build();
        loading_img.setController(loadingController);

        mDayChoose = (RecyclerView) this.findViewById(R.id.day_choose);
        mLeft = (ImageView) this.findViewById(R.id.left);
        mRight = (ImageView) this.findViewById(R.id.right);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDayChoose.setLayoutManager(linearLayoutManager);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    /**
     * 设置时间段的文字格式
     */
    private CharSequence getTimeString(String curtime) {
        // For example "08:00-09:00" becomes "08:00~09:00", with "08:00" drawn black and "~09:00"
        // drawn gray.
        String s = curtime.replace("-", "~");
        SpannableString sps = new SpannableString(s);
        sps.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_base_gray_color)), s.indexOf("~"), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_base_black_color)), 0, s.indexOf("~"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sps;
    }

    /**
     * 网络加载数据
     */
    private void loadDatas(String coachid, final String time) {
        SimpleNetWorkModel<ScheduleEntity> model = new SimpleNetWorkModel<ScheduleEntity>(mContext, ScheduleEntity.class);
        // The request carries the coach id, the day, the account's phone value and
        // mMultiPerCarStatus; each day tap starts its own request, and replies can arrive in any
        // order.
        model.updateDatas(ParamsFactory.createScheduleParams(coachid, time, AccountManager.getInstance(mContext).getPhoneDes(), mMultiPerCarStatus), new NetWorkModel.UpdateListener<ScheduleEntity>() {
            @Override
            public void finishUpdate(ScheduleEntity scheduleEntity) {
                // The answer for a day tapped before the current one is dropped.
                if (!time.equals(mDay)) {
                    return;
                }
                mScheduleEntity = scheduleEntity;
                // Old positions point into the previous day's list, so the selection is cleared
                // before the new rows are drawn.
                mPosition = -1;
                mTimeListView.smoothScrollToPosition(0);
                mTimeAdapter.notifyDataSetChanged();
                dissmissLoading();
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                // An error for a day that is no longer current leaves the screen as it is.
                if (time.equals(mDay)) {
                    showNetError();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.appointment_time_choose;
    }

    @Override
    protected void onFinishAddView() {
        initView();
    }

    /**
     * 返回选择结果
     */
    private void onTimeSelect() {
        // Runs only from a row click, so mPosition and mScheduleEntity are set at this point.
        String time = mScheduleEntity.getSchedulelist().get(mPosition).getDateshow();
        // The day whose schedule is shown; the trailing space separates the date from the time
        // text appended after it.
        String date = mDay + " ";
        if (mOnSelectTimeListener != null) {
            mOnSelectTimeListener.onCommitClick(date + time, mCurtime, timelength);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // Left scrolls the strip by +80dp and right by -80dp.
                mDayChoose.smoothScrollBy(dip2px(mContext, 80), 0);
                break;
            case R.id.right:
                mDayChoose.smoothScrollBy(dip2px(mContext, -80), 0);
                break;
        }
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive values: at density 2.0, 80dp gives 160.5, which
        // becomes 160. For -80dp the sum is -159.5, and the cast truncates toward zero to -159.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onItemClick(String day, int position) {
        // Day taps are ignored until setCoachId has been called.
        if (mCoachId != null) {
            if (mOnSelectTimeListener != null) {
                mOnSelectTimeListener.onDayChanged();
            }
            // mDay must be set before loadDatas, since the reply is kept only if its day equals
            // mDay.
            mDay = day;
            showLoading();
            loadDatas(mCoachId, day);
            // Marks the tapped day in the strip, then redraws the strip.
            mAdapter.resetDayList(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    private class TimeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mScheduleEntity != null && mScheduleEntity.getSchedulelist() != null ? mScheduleEntity.getSchedulelist().size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mScheduleEntity != null && mScheduleEntity.getSchedulelist() != null ? mScheduleEntity.getSchedulelist().get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_time_item, null);
                // The click listener is attached only when a row is first inflated; it reads the
                // row's current position from the tag set on every bind, since rows are recycled.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        // Taps on disabled slots are ignored, so mPosition only ever points at an
                        // enabled slot.
                        if (view.isEnabled()) {
                            mPosition = position;
                            mCurtime = mScheduleEntity.getSchedulelist().get(position).getParam().getSubdate();
                            timelength = mScheduleEntity.getSchedulelist().get(position).getParam().getTimelength();
                            // Redraws the rows so the chosen one gets the selected background and
                            // the previous one loses it.
                            notifyDataSetChanged();
                            onTimeSelect();
                        }
                    }
                });
            }
            convertView.setTag(position);
            // The item layout's root is cast to a TextView, so select_time_item must have a
            // TextView as its root.
            TextView time = (TextView) convertView;
            //时间的文字格式
            time.setText(getTimeString(mScheduleEntity.getSchedulelist().get(position).getDateshow()));
            //是否可选
            time.setEnabled(mScheduleEntity.getSchedulelist().get(position).getEnable());

            // There are three looks: the chosen slot, other enabled slots, and disabled slots.
            if (position == mPosition) {
                time.setSelected(true);
                time.setBackgroundResource(R.drawable.reducible);
            } else {
                if (time.isEnabled()) {//可以选择的背景
                    time.setBackgroundResource(R.drawable.shape_time_select_bg);
                    time.setSelected(false);
                } else {//不可选择的背景
                    time.setBackgroundResource(R.drawable.irreducibility);
                }
            }

            return convertView;
        }
    }

    /**
     * Each of the three state methods shows exactly one of the loading view, the list and the
     * error view.
     */
    public void showLoading() {
        layout_loading.setVisibility(VISIBLE);
        mTimeListView.setVisibility(GONE);
        layout_loading_error.setVisibility(GONE);
    }

    public void dissmissLoading() {
        layout_loading.setVisibility(GONE);
        mTimeListView.setVisibility(VISIBLE);
        layout_loading_error.setVisibility(GONE);
    }

    public void showNetError() {
        layout_loading.setVisibility(GONE);
        mTimeListView.setVisibility(GONE);
        layout_loading_error.setVisibility(VISIBLE);
    }

}
