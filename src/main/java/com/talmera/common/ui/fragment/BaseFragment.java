/*
 * Gives fragments a fixed view-building sequence that subclasses hook into, keeps the inflated
 * root for later lookups, and passes resumed-state and statistic calls through to the fragment and
 * its activity.
 */
package com.talmera.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmera.common.ui.view.BaseFragmentUI;
import com.talmera.common.util.StatisticalHelper;

/**
 * Base fragment: onCreateView runs onStartCreatView, inflates the content and then runs
 * onFinishCreateView, so the root view is ready before onViewCreated.
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentUI {
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onStartCreatView();
        // mRootView is set before onFinishCreateView, so getRootView already works there; it stays
        // null until onCreateView has run.
        mRootView = inflateView(inflater, container, savedInstanceState);
        onFinishCreateView();
        return mRootView;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onStartCreatView() {
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public boolean isResume() {
        return isResumed();
    }

    @Override
    public void writeToStatistical(String key) {
        // getActivity() is null while the fragment is detached, and it is passed on as it is.
        StatisticalHelper.doStatistical(getActivity(), key);
    }
}
