/*
 * Builds screens on FragmentActivity, so support fragments can be hosted, in the same order as
 * BaseActivity: onStartCreatView, then the controller's title bar and content, then
 * onFinishCreateView. Views exist only from onFinishCreateView on. The title-bar answers here are
 * defaults for subclasses to override. Style comes from Env's init params, or the controller's
 * defaults when Env has none.
 */
package com.talmera.common.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;

import com.talmera.common.Env;
import com.talmera.common.ui.BaseActivityUI;
import com.talmera.common.ui.IBaseUIController;
import com.talmera.common.util.StatisticalHelper;

/**
 * BaseActivity's twin for screens that hold support fragments: onStartCreatView, then the title
 * bar and content from the controller, then onFinishCreateView.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements BaseActivityUI {
    private IBaseUIController mController;
    /**
     * Set in onResume and cleared in onPause, so isResume is true only while the screen is in the
     * foreground.
     */
    private boolean mIsResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onStartCreatView();
        // Created after onStartCreatView, so that hook must not call setTitle, getRightView or
        // getRootView, which dereference the controller.
        mController = new BaseUIController(this, this);
        mController.initActivity();
        onFinishCreateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.onDestroy();
        }
    }

    @Override
    public void onStartCreatView() {
    }

    /**
     * Shows the text in the title bar.
     */
    public void setTitle(String title) {
        mController.setTitle(title);
    }

    @Override
    public boolean isActionBarVisible() {
        return true;
    }

    @Override
    public boolean isTitleBarDiverVisiable() {
        return true;
    }

    @Override
    public boolean onActionbarBackPressed() {
        // False means the controller finishes the activity on a back tap; true keeps the screen
        // open.
        return false;
    }

    @Override
    public int getTitleRightViewId() {
        // 0 means the title bar gets no right view, and getRightView then returns null.
        return 0;
    }

    @Override
    public View.OnClickListener getTitleRightViewOnClickListener() {
        return null;
    }

    @Override
    public View getRightView() {
        return mController.getRightView();
    }

    @Override
    public IBaseUIController getController() {
        return mController;
    }

    @Override
    public IBaseUIController.BaseUIParams getBaseUIParams() {
        Env.InitParams params = Env.getInitParams();
        // Null lets the controller fall back to its DefaultParams.
        return params == null ? null : params.getBaseUIParams();
    }

    @Override
    public View getRootView() {
        return mController.getRootView();
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    @Override
    public void writeToStatistical(String key) {
        StatisticalHelper.doStatistical(this, key);
    }
}
