/*
 * Sets up the screen shown after an application is submitted, and goToPay moves on to payment. The
 * constructor picks a subtitle and a list of numbered flow steps, depending on whether the user
 * came through the agent phone path. In the phone case the subtitle gets an underlined,
 * link-coloured span and starts a call when tapped. FlowAdapter reads its step strings once from
 * resources and draws each one as a numbered row, with connector lines between rows. The view's
 * layout must already be set, because the constructor looks up its widgets straight away.
 */
package com.quameto.xueche.presenter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.ui.activity.PayActivity;
import com.quameto.xueche.util.CallUtils;
import com.quameto.xueche.viewinterface.IApplyView;
import com.talmera.common.util.StatisticalHelper;

public class ApplySuccessPresenter {

    private ListView mFlowListView;
    private IApplyView mApplayView;
    private TextView mSubTitle;

    public ApplySuccessPresenter(final IApplyView activityView) {
        mApplayView = activityView;
        mFlowListView = (ListView) activityView.findViewById(R.id.list_flow);
        mSubTitle = (TextView) activityView.findViewById(R.id.applay_subtitle);
        if (activityView.isFromAgentPhone()) {
            String text = activityView.getActivity().getResources().getString(R.string.apply_subtitle_phone);
            SpannableString sps = new SpannableString(text);
            // Both spans cover characters 25 to 36 of the string, because the end index 37 is
            // exclusive. The phone subtitle resource must therefore be at least 37 characters
            // long, or setSpan throws.
            sps.setSpan(new UnderlineSpan(), 25, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sps.setSpan(new ForegroundColorSpan(activityView.getActivity().getResources().getColor(R.color.text_link_color)), 25, 37,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSubTitle.setText(sps);
            // Only the phone variant is clickable; the plain subtitle gets no listener.
            mSubTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallUtils.callUs(activityView.getActivity());
                }
            });

        } else {
            mSubTitle.setText(R.string.apply_subtitle);
        }
        mFlowListView.setAdapter(new FlowAdapter(activityView.isFromAgentPhone()));
    }

    private class FlowAdapter extends BaseAdapter {

        private String[] mItems;

        public FlowAdapter(boolean isPhoneFrom) {
            if (isPhoneFrom) {
                mItems = mApplayView.getActivity().getResources().getStringArray(R.array.apply_flow_phone);
            } else {
                mItems = mApplayView.getActivity().getResources().getStringArray(R.array.apply_flow);
            }
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems == null ? null : mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The row is inflated without a parent, so the inflater does not apply the layout
                // params of the row's root element from the XML.
                convertView = mApplayView.getActivity().getLayoutInflater().inflate(R.layout.item_apply_flow, null);
                holder = new ViewHolder();
                holder.mDownline = convertView.findViewById(R.id.down_line);
                holder.mUpline = convertView.findViewById(R.id.up_line);
                holder.mTitle = (TextView) convertView.findViewById(R.id.tv_item_text);
                holder.mNum = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTitle.setText(mItems[position]);
            // Step numbers are one-based: position 0 shows 1, and position 2 shows 3.
            holder.mNum.setText((position + 1) + "");
            // Both lines are reset to visible first, because a recycled row may still have one
            // line hidden from an earlier first or last position.
            holder.mUpline.setVisibility(View.VISIBLE);
            holder.mDownline.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.mUpline.setVisibility(View.GONE);
            } else if (position == mItems.length - 1) {
                holder.mDownline.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    private class ViewHolder {
        TextView mTitle;
        View mDownline;
        View mUpline;
        TextView mNum;

    }

    public void goToPay() {
        StatisticalHelper.doStatistical(mApplayView.getActivity(), "enroll_pay");
        Intent intent = new Intent(mApplayView.getActivity(), PayActivity.class);
        mApplayView.getActivity().startActivity(intent);
        // Finishing this screen after starting PayActivity keeps it from reappearing when the user
        // goes back from payment.
        mApplayView.getActivity().finish();
    }
}
