/*
 * Shows a bottom dialog where a user picks a coach's day from a horizontal strip and then a time
 * slot of that day, and hands the choice to an onSelectTimeListener. Opening the dialog taps today
 * at strip index 0; each day tap sets mDay, shows a spinning loader and requests that day's
 * schedule, whose reply fills mScheduleEntity so TimeAdapter redraws the slot list. A slot tap
 * stores its index, subdate and length. The confirm button passes the day plus the slot text, the
 * subdate and the length to the listener, cancel closes the dialog, and the two arrows scroll the
 * strip by 80 dp.
 */
package com.quameto.xueche.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.adapter.TimeChooseAdapter;
import com.quameto.xueche.bean.ScheduleEntity;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.DeviceInfoUtils;
import com.talmera.common.util.ToastUtils;

import java.text.SimpleDateFormat;

/**
 * Bottom-anchored dialog for picking a coach's time slot: a horizontal day strip on top and a list
 * of slots for the chosen day below. The selection is held in mPosition, mCurtime and timelength,
 * and all three are reset whenever a new schedule arrives; mCurtime also when another day is
 * tapped.
 */
public class TimeChooseDialog implements OnClickListener, TimeChooseAdapter.OnItemClickLitener {
    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private ListView mTimeListView;
    private String mCurtime;
    /**
     * Slot length taken from the tapped row's param; it means something only while mCurtime is
     * non-null.
     */
    private int timelength;
    private onSelectTimeListener mOnSelectTimeListener;
    private ScheduleEntity mScheduleEntity;
    /**
     * Index of the chosen row in the current schedule list; -1 matches no row in getView, so
     * nothing is highlighted.
     */
    private int mPosition = -1;
    private TimeAdapter mTimeAdapter;
    private View layout_loading;
    private View layout_loading_error;
    private View loading_img;
    private TextView mCancel;
    private TextView mSure;
    private RecyclerView mDayChoose;
    private TimeChooseAdapter mAdapter;
    private String mCoachId;
    /**
     * The day (yyyy-MM-dd) last asked for; only its schedule is shown.
     */
    private String mDay;
    private ObjectAnimator mRotateAnimator;
    private ImageView mLeft;
    private ImageView mRight;
    private int mMaxDay;

    /**
     * The layout is inflated and wired once here, and nothing is requested until showDialog. The
     * context must be an Activity, since showDialog casts it. maxDay goes to the day strip
     * adapter.
     */
    public TimeChooseDialog(Context context, onSelectTimeListener onSelectTimeListener, String coachId, int maxDay) {
        mMaxDay = maxDay;
        mContext = context;
        mOnSelectTimeListener = onSelectTimeListener;
        mCoachId = coachId;
        mView = LayoutInflater.from(mContext).inflate(R.layout.appointment_time_choose, null);
        initDialog(mView);
    }

    private void initDialog(View view) {

        mTimeListView = (ListView) view.findViewById(R.id.lv_time_list);
        mTimeAdapter = new TimeAdapter();
        mTimeListView.setAdapter(mTimeAdapter);
        layout_loading = view.findViewById(R.id.layout_day_loading);
        layout_loading_error = view.findViewById(R.id.layout_loading_error);
        loading_img = view.findViewById(R.id.loading_img);
        mCancel = (TextView) view.findViewById(R.id.btn_cancel);
        mSure = (TextView) view.findViewById(R.id.btn_sure);
        mDayChoose = (RecyclerView) view.findViewById(R.id.day_choose);
        mLeft = (ImageView) view.findViewById(R.id.left);
        mRight = (ImageView) view.findViewById(R.id.right);
        // Horizontal layout turns the RecyclerView into the scrolling day strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDayChoose.setLayoutManager(linearLayoutManager);
        mAdapter = new TimeChooseAdapter(mContext,mMaxDay);
        mAdapter.setOnItemClickLitener(this);
        mDayChoose.setAdapter(mAdapter);
        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    /**
     * Turns a slot text such as "08:00-09:00" into "08:00~09:00", with [0,5) black and [5,11)
     * gray. Every '-' becomes '~', and the colour split falls on the first one, so the text needs
     * a '-'.
     */
    private CharSequence getTimeString(String curtime) {

        String s = curtime.replace("-", "~");
        SpannableString sps = new SpannableString(s);
        sps.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_base_gray_color)), s.indexOf("~"), s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_base_black_color)), 0, s.indexOf("~"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sps;
    }

    /**
     * Requests the schedule of one coach and day. The account's phone value and -1 also go into
     * the params. The day is captured as final so both callbacks can compare it with mDay when
     * they run.
     */
    private void loadDatas(String coachid, final String time) {
        SimpleNetWorkModel<ScheduleEntity> model = new SimpleNetWorkModel<>(mContext, ScheduleEntity.class);
        model.updateDatas(ParamsFactory.createScheduleParams(coachid, time, AccountManager.getInstance(mContext).getPhoneDes(), -1),
                new NetWorkModel.UpdateListener<ScheduleEntity>() {
                    @Override
                    public void finishUpdate(ScheduleEntity scheduleEntity) {
                        // The answer for a day tapped before the current one is dropped.
                        if (!time.equals(mDay)) {
                            return;
                        }
                        mScheduleEntity = scheduleEntity;
                        // The old row indexes point into the replaced list, so the selection
                        // starts empty.
                        mPosition = -1;
                        mCurtime = null;
                        // Each new day's list is shown from its top.
                        mTimeListView.smoothScrollToPosition(0);
                        mTimeAdapter.notifyDataSetChanged();
                        dissmissLoading();
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                        // A failure for a day no longer shown is ignored, so it cannot cover the
                        // current day's loader or list.
                        if (time.equals(mDay)) {
                            showNetError();
                        }
                    }
                });

    }

    private class TimeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows until a schedule with a list arrives, so getView only runs when
            // mScheduleEntity holds one.
            return (mScheduleEntity != null && mScheduleEntity.getSchedulelist() != null) ? mScheduleEntity.getSchedulelist().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (mScheduleEntity != null && mScheduleEntity.getSchedulelist() != null) ? mScheduleEntity.getSchedulelist().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_time_item, null);
                // The listener is attached only when a row is inflated; it reads the row's
                // current position from the tag set on every bind, since rows are recycled.
                convertView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int position = (Integer) v.getTag();
                                // Rows whose slot is not enabled keep their look and ignore taps.
                                if (v.isEnabled()) {
                                mPosition = position;
                                mCurtime = mScheduleEntity.getSchedulelist().get(position).getParam().getSubdate();
                                timelength = mScheduleEntity.getSchedulelist().get(position).getParam().getTimelength();
                                        // Redraws all rows so the highlight moves to the tapped
                                        // one.
                                        notifyDataSetChanged();
                                }
                            }
                        });
            }
            convertView.setTag(position);
            TextView time = (TextView) convertView;
            time.setText(getTimeString(mScheduleEntity.getSchedulelist().get(position).getDateshow()));
            time.setEnabled(mScheduleEntity.getSchedulelist().get(position).getEnable());

            // Three looks: the chosen row, other enabled rows, and disabled rows.
            if (position == mPosition) {
                time.setSelected(true);
                time.setBackgroundResource(R.drawable.reducible);
            } else if (time.isEnabled()) {
                time.setBackgroundResource(R.drawable.shape_time_select_bg);
                time.setSelected(false);
            } else {
                time.setBackgroundResource(R.drawable.irreducibility);
            }
            return convertView;
        }
    }

    public void showDialog() {
        // The context is cast to Activity. Nothing is shown once the activity is finishing.
        final Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }
        // Each call builds a new Dialog around the same mView, so the view first leaves the window
        // of an earlier call.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mDialog = new Dialog(mContext);
        final Window window = mDialog.getWindow();
        // Android requires window features to be requested before content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(mView);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The dialog spans the full screen width.
        lp.width = DeviceInfoUtils.getScreenWidth(activity);
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
        // Loads today's slots, formatted as yyyy-MM-dd in the default time zone, as if the first
        // day of the strip had been tapped.
        onItemClick(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()), 0);
    }

    public interface onSelectTimeListener {
        /**
         * dateTime is mDay, a space and the slot text; curTime is the slot's subdate; timeLength
         * is its length.
         */
        public void onCommitClick(String dateTime, String curTime, long timeLength);
    }

    /**
     * Does nothing before the first showDialog, since no Dialog exists yet.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // mCurtime is non-null only after a row has been tapped since the last day change,
                // so mPosition is a valid index here.
                if (mCurtime != null) {
                    // The displayed slot text of the chosen row.
                    String time = mScheduleEntity.getSchedulelist().get(mPosition).getDateshow();
                    // The day whose schedule is shown; the trailing space separates the date from
                    // the slot text.
                    String date = mDay + " ";
                    Log.i("taozui","date = " +  date + time);
                    Log.i("taozui","current = " +  mCurtime);
                    mOnSelectTimeListener.onCommitClick(date + time, mCurtime, timelength);
                    dismiss();
                } else {
                    // Nothing is chosen, so the dialog stays open with a prompt.
                    ToastUtils.showToast(mContext, "请选择时间段");
                }
                break;
            case R.id.left:
                // The left arrow scrolls the strip by +80 dp and the right arrow by -80 dp,
                // converted to pixels.
                mDayChoose.smoothScrollBy(dip2px(mContext, 80), 0);
                break;
            case R.id.right:
                mDayChoose.smoothScrollBy(dip2px(mContext, -80), 0);
                break;
            default:
                break;
        }
    }

    /**
     * Scales by screen density and adds 0.5 before the int cast. At density 2.0, 80 dp gives 160.5
     * → 160 and -80 dp gives -159.5 → -159, since the cast truncates toward zero.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onItemClick(String day, int position) {
        // Without a coach id a day tap does nothing, so neither the loader nor the strip changes.
        if (mCoachId != null) {
            mDay = day;
            // A slot of the day shown before is no longer the selection.
            mCurtime = null;
            showLoading();
            loadDatas(mCoachId, day);
            // Hands the tapped index to the strip adapter and redraws the strip.
            mAdapter.resetDayList(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the list and the error view while the loader spins.
     */
    public void showLoading() {
        layout_loading.setVisibility(View.VISIBLE);
        mTimeListView.setVisibility(View.GONE);
        layout_loading_error.setVisibility(View.GONE);
        rollIcon();
    }

    public void dissmissLoading() {
        mTimeListView.setVisibility(View.VISIBLE);
        layout_loading.setVisibility(View.GONE);
        layout_loading_error.setVisibility(View.GONE);
        stopRoll();
    }

    /**
     * Shows only the error view and stops the spinner.
     */
    public void showNetError() {
        mTimeListView.setVisibility(View.GONE);
        layout_loading.setVisibility(View.GONE);
        layout_loading_error.setVisibility(View.VISIBLE);
        stopRoll();
    }

    private void rollIcon() {
        // Built on first use and reused. It turns the icon 0→360 degrees every 500 ms at a steady
        // speed, and repeats until cancelled.
        if (mRotateAnimator == null) {
            mRotateAnimator = ObjectAnimator.ofFloat(loading_img, "rotation", 0f, 360f);
            mRotateAnimator.setInterpolator(new LinearInterpolator());
            mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mRotateAnimator.setDuration(500L);
        }
        mRotateAnimator.start();
    }

    private void stopRoll() {
        if (mRotateAnimator != null) {
            // Cancel leaves the icon at its current angle. The next start begins again from 0.
            mRotateAnimator.cancel();
        }
    }
}
