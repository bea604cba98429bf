/*
 * Shows the customer-service phone number and company address from the shared CompanyModel, and
 * dials that number when the call view is tapped. The fragment is the model's change listener
 * while its view exists. It fills the text views once when the view is created and again on every
 * onChange. It keeps the latest CompanyInfo so that a tap dials whatever number was last read.
 * Taps are logged through StatisticalHelper first.
 */
package com.quameto.xueche.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.CompanyInfo;
import com.quameto.xueche.model.CompanyModel;
import com.talmera.common.Statistical;
import com.talmera.common.util.StatisticalHelper;

public class ConsultFragment extends Fragment implements View.OnClickListener,CompanyModel.CompanyInfoListener,Statistical{
    private TextView mPhone;
    private TextView mAddress;
    private CompanyModel mCompanyModel;
    private CompanyInfo mCompanyInfo;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consult, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.call).setOnClickListener(this);
        mPhone = (TextView) view.findViewById(R.id.phone);
        mAddress = (TextView) view.findViewById(R.id.address);
        mCompanyModel = CompanyModel.getInstance(getActivity());
        // Cleared again in onDestroyView, so onChange stops touching text views that no longer
        // exist.
        mCompanyModel.setCompanyInfoLinstener(this);
        // Fills in any info the model already holds, without waiting for a change.
        updatePhoneAddress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompanyModel.setCompanyInfoLinstener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.call:
                // Logged before the dial attempt, so the event counts even when no company info is
                // loaded.
                writeToStatistical("zixun_dianhua");
                callToCustomerService();
                break;
        }
    }

    private void callToCustomerService(){
        // company info may not be loaded yet
        if (mCompanyInfo == null){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCompanyInfo.phone));
        startActivity(intent);
    }

    @Override
    public void onChange() {
        updatePhoneAddress();
    }

    private void updatePhoneAddress(){
        mCompanyInfo = mCompanyModel.getCompanyInfo();
        if (mCompanyInfo !=null){
            // Empty fields are skipped, which leaves the layout's own text in place; each value is
            // put into a string resource template with String.format.
            if (!TextUtils.isEmpty(mCompanyInfo.phone)){
                mPhone.setText(String.format(getResources().getString(R.string.kefu_phone_number), mCompanyInfo.phone));
            }
            if (!TextUtils.isEmpty(mCompanyInfo.address)){
                mAddress.setText(String.format(getResources().getString(R.string.company_address), mCompanyInfo.address));
            }
        }
    }

    @Override
    public void writeToStatistical(String str) {
        StatisticalHelper.doStatistical(getActivity(),str);
    }
}
