/*
 * Hosts the apply screen: it inflates its layout, follows banner updates from the shared
 * BannerModel and hands itself to an ApplyController as the ApplyUI the controller works through.
 * The controller reaches views by id through this fragment's root view and asks it for a coach id.
 */
package com.quameto.xueche.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.BannerList;
import com.quameto.xueche.model.BannerModel;
import com.quameto.xueche.ui.ApplyController;
import com.quameto.xueche.ui.ApplyUI;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.ui.view.ScrollBanner;

public class ApplyFragment extends Fragment implements DataReceiver<BannerList>,ApplyUI {
    private View mRootView;
    private ScrollBanner mScrollBanner;
    private ApplyController mApplyController;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the model keeps this fragment as a listener
        // until the fragment itself is destroyed.
        BannerModel.getInstance(getActivity()).addDataListener(this);
        return inflater.inflate(R.layout.fragment_apply, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept before the controller is built, because findViewById below reads it and a null root
        // view would fail there.
        mRootView = view;
        mApplyController = new ApplyController(this);
    }

    @Override
    public void onReceiveData(BannerList bannerList) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BannerModel.getInstance(getActivity()).removeDataListener(this);
    }

    @Override
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public String getCoachId() {
        return null;
    }

}
