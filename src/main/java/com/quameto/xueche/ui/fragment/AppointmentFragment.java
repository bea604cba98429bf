/*
 * Shows the appointment home screen: a scrolling banner fed from the shared BannerModel, plus two
 * entries that open the user's coach page and the record list. The fragment registers with the
 * model when its view is created and unregisters when the view goes away. Each data push makes it
 * read the first banner list from the model again and pass it to the banner's adapter. Each tap is
 * logged through StatisticalHelper before any navigation.
 */
package com.quameto.xueche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.xueche.R;
import com.quameto.xueche.adapter.CustomScrollBannerAdapter;
import com.quameto.xueche.bean.BannerList;
import com.quameto.xueche.model.BannerModel;
import com.quameto.xueche.ui.activity.CoachDetailActivity;
import com.quameto.xueche.ui.activity.RecordListActivity;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.bean.BannerData;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.ui.adapter.ScrollBannerAdapter;
import com.talmera.common.ui.view.ScrollBanner;
import com.talmera.common.util.StatisticalHelper;

import java.util.ArrayList;

public class AppointmentFragment extends Fragment implements DataReceiver<BannerList>,View.OnClickListener{
    private ScrollBannerAdapter mScrollAdapter;
    private ScrollBanner mScrollBanner;
    private String coachid;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with removeDataListener in onDestroyView, so updates arrive only while a view
        // exists to show them.
        BannerModel.getInstance(getActivity()).addDataListener(this);
        return inflater.inflate(R.layout.fragment_appointment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mScrollBanner = (ScrollBanner) view.findViewById(R.id.scroll_banner);
        mScrollAdapter = new CustomScrollBannerAdapter(getActivity());
        mScrollBanner.setAdapter(mScrollAdapter);

        view.findViewById(R.id.my_coach).setOnClickListener(this);
        view.findViewById(R.id.my_record).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BannerModel.getInstance(getActivity()).removeDataListener(this);
    }

    @Override
    public void onReceiveData(BannerList bannerList) {
        // The pushed list is not used directly; refreshBannerData asks the model again for list 0.
        refreshBannerData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_coach:
                writeToStatistical("homepage_coachfield");
                // Only a stored, non-empty coach id opens the detail page; otherwise the tap is
                // logged and nothing else happens.
                if (!TextUtils.isEmpty(PreferencesHelper.getCoachId(getActivity()))){
                    coachid = PreferencesHelper.getCoachId(getActivity());
                    Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
                    intent.putExtra("coachid", coachid);
                    startActivity(intent);
                }
                break;
            case R.id.my_record:
                writeToStatistical("homepage_record");
                startActivity(new Intent(getActivity(),RecordListActivity.class));
                break;
        }
    }

    private void refreshBannerData(){
        BannerModel bannerModel = BannerModel.getInstance(getActivity());
        BannerList bannerList = bannerModel.getBannerList(0);
        // When the model reports the list as unavailable, the adapter keeps whatever data it
        // already had.
        if(bannerModel.isAvalable(bannerList)){
            // The cast means this relies on the model returning an ArrayList for an available
            // list.
            ArrayList<BannerData> datalist = (ArrayList<BannerData>) bannerList.getList();
            mScrollAdapter.setDataList(datalist);
        }
    }

    public void writeToStatistical(String str){
        StatisticalHelper.doStatistical(getActivity(),str);
    }
}
