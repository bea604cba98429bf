/*
 * Fills the payment success screen. The constructor reads the paid amount and the agent-phone flag
 * from the launching intent, sets the notice and amount texts, lists the required materials, and
 * then asks BtnStateManager to sync its button status. The material names and their details come
 * from two parallel string arrays loaded once. ListAdapter pairs the two arrays by position.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.viewinterface.IActivityView;

public class PaySuccessPresenter {

	private IActivityView mActivityView;
	private ListView mListView;
	private String[] mMaterial;
	private String[] mMaterialDetail;
	private TextView mTvMoney;
	private TextView mTvFirstNotice;
	private Activity mActivity;

	public PaySuccessPresenter(IActivityView iv) {
		mMaterial = iv.getActivity().getResources()
				.getStringArray(R.array.material);
		mMaterialDetail = iv.getActivity().getResources()
				.getStringArray(R.array.material_detail);
		mActivityView = iv;
		mActivity = mActivityView.getActivity();
		mListView = (ListView) iv.findViewById(R.id.lv_apply_matter);
		mTvMoney = (TextView) iv.findViewById(R.id.tv_money);
		mTvFirstNotice = (TextView) iv.findViewById(R.id.tv_notice_first_line);
		// If the intent has no money extra, getStringExtra returns null, and getString formats
		// that null into the amount text as the word null.
		String money = iv.getActivity().getIntent()
				.getStringExtra("money");
		boolean isFromAgent = iv.getActivity().getIntent()
				.getBooleanExtra("from_agent_phone", false);
		mTvFirstNotice
				.setText(isFromAgent ? R.string.pay_success_notice_agent
						: R.string.pay_success_notice);
		mTvMoney.setText(iv.getActivity().getString(R.string.pay_success_money,
				money));
		mListView.setAdapter(new ListAdapter());
		updateState();
	}

	private void updateState(){
		BtnStateManager.getInstance(mActivity).syncBtnStatus(null);
	}
	
	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from the name array alone, so material_detail needs at least as
			// many entries, or getView throws for the extra rows.
			return mMaterial.length;
		}

		@Override
		public Object getItem(int position) {
			return mMaterial[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder stored as the view's tag, so both texts are
			// set again on every call.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mActivityView.getActivity().getLayoutInflater()
						.inflate(R.layout.item_meterial, null);
				holder.mTvMeterialDetail = (TextView) convertView
						.findViewById(R.id.tv_meterial_detail);
				holder.mTvMeterial = (TextView) convertView
						.findViewById(R.id.tv_meterial);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mTvMeterial.setText(mMaterial[position]);
			holder.mTvMeterialDetail.setText(mMaterialDetail[position]);
			return convertView;
		}

	}

	private class ViewHolder {
		TextView mTvMeterial;
		TextView mTvMeterialDetail;
	}
}
