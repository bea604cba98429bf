/*
 * Screen shown after an application succeeds. It reads whether it was opened from the agent phone
 * flow and builds a presenter over itself. It also supplies a title-bar right view whose tap hands
 * off to the presenter's pay step. The base activity calls the overridden hooks for title, layout,
 * back and the right view. onFinishCreateView must run before the right view is tapped, because
 * the listener reads the presenter field.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.presenter.ApplySuccessPresenter;
import com.quameto.xueche.viewinterface.IApplyView;
import com.talmera.common.ui.activity.BaseFragmentActivity;

public class ApplySuccessActivity extends BaseFragmentActivity implements IApplyView {

    private ApplySuccessPresenter mApplySuccessPresenter;
    private boolean mIsFromAgentPhone;

    @Override
    public void onFinishCreateView() {
        // Defaults to false when the intent has no "from_agent_phone" extra; isFromAgentPhone
        // returns this stored value.
        mIsFromAgentPhone = getIntent().getBooleanExtra("from_agent_phone", false);
        mApplySuccessPresenter = new ApplySuccessPresenter(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_apply);
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_success;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isFromAgentPhone() {
        return mIsFromAgentPhone;
    }

    @Override
    public int getTitleRightViewId() {
        return R.layout.view_right_text;
    }

    @Override
    public View.OnClickListener getTitleRightViewOnClickListener() {
        // A new listener is built on each call, and it reads mApplySuccessPresenter at click time,
        // not when the listener is created.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApplySuccessPresenter.goToPay();
            }
        };
    }
}
