/*
 * Renders one step of a study-progress flow as a list row and forwards its two action buttons to a
 * listener. onFinishAddView looks up the child views and registers this object as their click
 * handler. onReceiveData then fills them from a FlowlistEntity, keeps that entity in mData, and
 * calls setBtnText, which reads mData to pick button labels and styling by the entry's type.
 * Clicks read the same mData, so they report whichever entry was bound last. The caller sets the
 * connector lines and the button listener separately.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.StudyProgressList;
import com.talmera.common.ui.adapter.ListBaseAdapter;
import com.talmera.common.ui.view.BaseCustomLayout;

public class MyFlowView extends BaseCustomLayout
		implements ListBaseAdapter.AdapterItem<StudyProgressList.FlowlistEntity>, View.OnClickListener {

	private TextView	mTvTime;

	private TextView	mTvTitle;

	private TextView	mTvSubTitle;

	private View		mLineBottom;

	private ImageView	mImgState;

	private View		mPop;

	private TextView	mBtnConfirm;

	private TextView	mBtnSelect;

	private View		mLineTop;

	private View		mBtnArea;

	private StudyProgressList.FlowlistEntity mData;

	private OnBtnClickListener mListener;

	private Context mContext;

	@Override
	public void onReceiveData(StudyProgressList.FlowlistEntity data) {
		mData = data;
		mTvTitle.setText(data.getTitle());
		if (TextUtils.isEmpty(data.getSubtitle())) {
			mTvSubTitle.setVisibility(View.GONE);
		} else {
			mTvSubTitle.setVisibility(View.VISIBLE);
			mTvSubTitle.setText(data.getSubtitle());
		}
		mTvTime.setText(data.getTime());
		if (data.isComplete()) {
			mImgState.setImageResource(R.drawable.ic_checked);
			mPop.setBackgroundResource(R.drawable.bg_orange_frame);
		} else {
			mImgState.setImageResource(R.drawable.ic_unchecked);
			mPop.setBackgroundResource(R.drawable.bg_grey_frame);
		}
		mBtnConfirm.setVisibility(View.GONE);
		mBtnSelect.setVisibility(View.GONE);
		if (data.isBtnconfirm()) {
			mBtnConfirm.setVisibility(View.VISIBLE);
		}

		if (data.isBtnselect()) {
			mBtnSelect.setVisibility(View.VISIBLE);
		}
		if (data.isBtnconfirm() || data.isBtnselect()) {
			mBtnArea.setVisibility(View.VISIBLE);
		} else {
			mBtnArea.setVisibility(View.GONE);
		}
		setBtnText();
	}

	public MyFlowView(Context context) {
		super(context);
		this.mContext = context;
	}
	public MyFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * Must run after mData is set. Types 1 and 2 only relabel the confirm button; types 3 to 9
	 * also restyle the select button; any other type leaves both labels as they were. Example:
	 * type 4 with select set, confirm unset and a time equal to the compared literal skips the
	 * first branch and takes the second, which gives the selector background and the time_select
	 * text.
	 */
	private void setBtnText() {
		switch (mData.getType()) {
		case 1:
			mBtnConfirm.setText(R.string.pay_immediately);
			break;
		case 2:
			mBtnConfirm.setText(R.string.time_pass);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// A selectable entry whose time text differs from this literal becomes a grey,
			// borderless time_change link.
			if (mData.isBtnselect() && !mData.getTime().equals("未完成")) {
				mBtnSelect.setText(R.string.time_change);
				mBtnSelect.setTextColor(getResources().getColor(R.color.text_base_gray_color));
				mBtnSelect.setBackgroundResource(0);
			} else if (!mData.isBtnconfirm() && mData.isBtnselect()) {
				mBtnSelect.setBackgroundResource(R.drawable.btn_progress_selector);
				mBtnSelect.setTextColor(getResources().getColorStateList(R.color.progress_text_selector));
				mBtnSelect.setText(R.string.time_select);
			} else {
				// Beside the confirm button the select button is plain orange text, as the layout
				// draws it; a recycled row is put back to that.
				mBtnSelect.setBackgroundResource(0);
				mBtnSelect.setTextColor(getResources().getColor(R.color.title_orange));
				mBtnSelect.setText(R.string.time_select);
			}
			mBtnConfirm.setText(R.string.time_pass);
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_flow_list_item;
	}

	@Override
	protected void onFinishAddView() {
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
		mImgState = (ImageView) findViewById(R.id.iv_finished);
		mBtnSelect = (TextView) findViewById(R.id.tv_select);
		mBtnConfirm = (TextView) findViewById(R.id.tv_confirm);
		mPop = findViewById(R.id.rl_pop);
		mBtnArea = findViewById(R.id.ll_btn_area);
		mLineTop = findViewById(R.id.line_top);
		mLineBottom = findViewById(R.id.line_bottom);
		mBtnConfirm.setOnClickListener(this);
		mBtnSelect.setOnClickListener(this);
	}

	@Override
	public void reset() {
		mBtnArea.setVisibility(View.GONE);
		mTvTitle.setText("");
		mTvSubTitle.setText("");
		mTvTime.setText("");
	}

	public void setOnBtnClickListener(OnBtnClickListener l) {
		mListener = l;
	}

	/**
	 * Takes a View visibility constant such as View.GONE; neither onReceiveData nor reset changes
	 * the connector lines.
	 */
	public void setTopLineVisiable(int visiable) {
		mLineTop.setVisibility(visiable);
	}

	public void setBottomLineVisiable(int visiable) {
		mLineBottom.setVisibility(visiable);
	}

	public interface OnBtnClickListener {
		public void onBtnSelectClick(int type, String param, String step);

		public void onBtnConfirmClick(int type, String param, String step);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select:
			if (mListener != null) {
				mListener.onBtnSelectClick(mData.getType(), mData.getParam(), mData.getStep());
			}
			break;
		case R.id.tv_confirm:
			if (mListener != null) {
				mListener.onBtnConfirmClick(mData.getType(), mData.getParam(), mData.getStep());
			}
			break;
		default:
			break;
		}
	}
}
