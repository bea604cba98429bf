/*
 * Application screen for one coach. It takes the Coach passed in the intent, shows it in the coach
 * item view, and creates an ApplyController over itself; the controller can read the coach id back
 * through getCoachId.
 */
package com.quameto.xueche.ui.activity;

import android.app.Activity;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.ui.ApplyController;
import com.quameto.xueche.ui.ApplyUI;
import com.quameto.xueche.ui.view.CoachItemView;
import com.talmera.common.ui.activity.BaseActivity;

public class CoachApplyActivity extends BaseActivity implements ApplyUI {

    private Coach mCoach;
    private CoachItemView mCoachItemView;
    private ApplyController mApplyController;

    @Override
    public void onFinishCreateView() {
        // getCoachId dereferences mCoach, so this depends on the caller putting a Coach under
        // "coach_info".
        mCoach = (Coach) getIntent().getSerializableExtra("coach_info");
        mCoachItemView = (CoachItemView) findViewById(R.id.coach_item);
        mCoachItemView.onReceiveData(mCoach);
        // Created last, so mCoach is already set if the controller reads getCoachId.
        mApplyController = new ApplyController(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.text_apply_title);
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public int getContentViewId() {
        return R.layout.activity_coach_apply;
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
    public String getCoachId() {
        return mCoach.getVid();
    }
}
