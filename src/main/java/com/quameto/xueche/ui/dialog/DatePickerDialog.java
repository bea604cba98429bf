/*
 * Shows a bottom-anchored, full-width date picker dialog built from an inflated layout and reports
 * the chosen day to a registered listener. The constructor inflates the view and wires the cancel
 * and OK buttons once, and show creates the Dialog on first use and presets the picker from the
 * stored default time. Call setTime before show and setOnDateChangeListener before OK is pressed,
 * because show reads the time and onClick reads the listener.
 */
package com.quameto.xueche.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.util.Tools;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerDialog implements OnClickListener {

    private Dialog mDialog;
    private Activity mContext;

    private View mMainView;

    private DatePicker mDatePicker;

    private TextView mTvTitle;
    private View mCancel, mSure;

    private onDateChangeListener mListener;

    /**
     * Epoch milliseconds used to preset the picker, where zero means unset. The first show without
     * setTime stores the current time here, so later shows reopen on that same day until setTime
     * changes it.
     */
    private long mDefaultTime;

    public DatePickerDialog(Activity context) {
        mContext = context;
        initView();
    }

    private void initView() {
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.layout_time_picker, null);
        mTvTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        mCancel = mMainView.findViewById(R.id.tv_cancel);
        mSure = mMainView.findViewById(R.id.tv_ok);
        mDatePicker = (DatePicker) mMainView.findViewById(R.id.tp_time);
        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }

    public void show() {

        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.dialogFullscreen);
            Window window = mDialog.getWindow();
            // Requesting the no-title feature must happen before setContentView, because the
            // window rejects feature requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(mMainView);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(lp);
        }

        if (!mContext.isFinishing()) {
            GregorianCalendar calendar = new GregorianCalendar();
            if (mDefaultTime == 0) {
                mDefaultTime = System.currentTimeMillis();
            }
            calendar.setTimeInMillis(mDefaultTime);
            // DatePicker and Calendar both count months from zero, so the value passes through
            // unchanged: March is month 2 in both.
            mDatePicker
                    .updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && !mContext.isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:

                if (mListener != null) {
                    int year = mDatePicker.getYear();
                    int month = mDatePicker.getMonth();
                    int day = mDatePicker.getDayOfMonth();

                    // Builds local midnight of the picked day, so the reported millis carry no
                    // time of day. With no listener nothing is read and the dialog just closes.
                    GregorianCalendar calendar = new GregorianCalendar(year, month, day);
                    mListener.onChange(Tools.getDate(calendar.getTimeInMillis()), calendar.getTimeInMillis());
                }
                break;
        }
        // Reached for both buttons: cancel only closes, while OK closes after reporting.
        dismiss();
    }

    public void setOnDateChangeListener(onDateChangeListener listener) {
        mListener = listener;
    }

    public interface onDateChangeListener {
        public void onChange(String date, long timeInMillis);
    }

    public void setTime(long time) {
        this.mDefaultTime = time;
    }

}
