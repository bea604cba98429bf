/*
 * Hosts the four bottom tabs. Each tab is a fragment created once in initFragment and swapped in
 * by replaceFragment, which hides the current one, shows or adds the target and marks its tab
 * button selected. The first tab comes from the "page_code" extra or the BtnStateManager state,
 * and later intents pick a tab through onNewIntent. On the first build it may ask the user to
 * confirm a city from the located city code, and as a LocationChangeListener it reloads banners
 * and button state when the city changes. Back asks for confirmation and then ends the process.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.model.BannerModel;
import com.quameto.xueche.ui.fragment.EnrollFragment;
import com.quameto.xueche.ui.fragment.MainFragment;
import com.quameto.xueche.ui.fragment.MineFragment;
import com.quameto.xueche.ui.fragment.TrainingFragment;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.Statistical;
import com.talmera.common.ui.activity.BaseFragmentActivity;
import com.talmera.common.util.StatisticalHelper;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, LocationManager.LocationChangeListener, Statistical {

    private final static String TAG = "MainActivity";
    private View mBtnMain, mBtnEnroll, mBtnTrain, mBtnMine;
    /**
     * The fragment now visible; null until the first replaceFragment, which then has nothing to
     * hide.
     */
    private Fragment mCurrFragment;
    private int mCurrId;
    private MainFragment mMainFragment;
    private EnrollFragment mEnrollFragment;
    private TrainingFragment mTrainingFragment;
    private MineFragment mMineFragment;
    private LocationManager mLocationManager;


    @Override
    public void onStartCreatView() {
        // Runs before the view is built, so banner data and button state start loading before any
        // fragment shows.
        BannerModel.getInstance(this).initDatas();
        updateProgress();
    }

    @Override
    public boolean isActionBarVisible() {
        return false;
    }

    @Override
    public void onFinishCreateView() {
        // mLocationManager must be set before initMineView, which calls showLocationAdviceDialog
        // and reads the city through it.
        mLocationManager = LocationManager.getInstance(this);
        mLocationManager.addLocationChangeListener(this);
        initMineView();
        // Fragments and tab buttons must both exist before replaceFragment, which uses them to
        // pick the selected button.
        initFragment();
        Intent intent = getIntent();
        // page_code 2 opens training and may go on to a sub-screen; otherwise a button state of 3
        // also opens training, and any other state opens the main tab.
        if(intent != null && intent.getIntExtra("page_code", 0) == 2) {
            replaceFragment(mTrainingFragment);
            doTrainClick(intent);
        } else {
            int btnState = BtnStateManager.getInstance(this).getBtnState();
            if (btnState == 3) {
                replaceFragment(mTrainingFragment);
            } else {
                replaceFragment(mMainFragment);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, the main tab; values outside 0 to 3 leave the current tab
        // unchanged.
        switch (intent.getIntExtra("page_code", 0)) {
            case 0:
                replaceFragment(mMainFragment);
                break;
            case 1:
                replaceFragment(mEnrollFragment);
                break;
            case 2:
                replaceFragment(mTrainingFragment);
                doTrainClick(intent);
                break;
            case 3:
                replaceFragment(mMineFragment);
                break;

            default:
                break;
        }
    }

    // 根据传进来的样式去跳转
    private void doTrainClick(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt returns 0 when "launch" is absent, which matches no case; 1 opens the record
            // list and 2 the progress screen.
            int launch = bundle.getInt("launch");
            switch (launch) {
                case 1:
                    mTrainingFragment.launchRecordList(MainActivity.this);
                    break;
                case 2:
                    mTrainingFragment.launchProgress(MainActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    private void initMineView(){
        mBtnMain = findViewById(R.id.activity_main_content_main);
        mBtnEnroll = findViewById(R.id.activity_main_content_enroll);
        mBtnTrain = findViewById(R.id.activity_main_content_train);
        mBtnMine = findViewById(R.id.activity_main_content_mine);
        mBtnMain.setOnClickListener(this);
        mBtnEnroll.setOnClickListener(this);
        mBtnTrain.setOnClickListener(this);
        mBtnMine.setOnClickListener(this);
        showLocationAdviceDialog();
    }

    private void onButtonSelected(View selectedButton) {
        mBtnMain.setSelected(false);
        mBtnEnroll.setSelected(false);
        mBtnTrain.setSelected(false);
        mBtnMine.setSelected(false);
        selectedButton.setSelected(true);
    }

    private void initFragment(){
        mMainFragment = new MainFragment();
        mEnrollFragment = new EnrollFragment();
        mTrainingFragment = new TrainingFragment();
        mMineFragment = new MineFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_content;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    public boolean hasBack() {
        return false;
    }

    private void replaceFragment(Fragment fragment){
        // Picking the tab already shown does nothing, so a repeat tap neither hides nor re-adds
        // it.
        if (mCurrFragment != fragment) {
            synchronized (MainActivity.class) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                if (mCurrFragment != null) {
                    transaction.hide(mCurrFragment);
                }

                // Each fragment is added once and afterwards only hidden and shown, so it keeps
                // its views between tab switches.
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fragment_container, fragment).disallowAddToBackStack();
                }

                // commitAllowingStateLoss lets the switch run even after the activity state was
                // saved, as can happen from onNewIntent, at the cost that the change may be lost
                // if the activity is restored.
                transaction.commitAllowingStateLoss();
                mCurrFragment = fragment;
                // Exactly one of these checks matches, because every caller passes one of the four
                // fragments.
                if (mCurrFragment == mMainFragment) {
                    onButtonSelected(mBtnMain);
                }

                if (mCurrFragment == mEnrollFragment) {
                    onButtonSelected(mBtnEnroll);
                }

                if (mCurrFragment == mTrainingFragment) {
                    onButtonSelected(mBtnTrain);
                }

                if (mCurrFragment == mMineFragment) {
                    onButtonSelected(mBtnMine);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        mCurrId = v.getId();
        switch(mCurrId){
            case R.id.activity_main_content_main:
                replaceFragment(mMainFragment);
                break;
            case R.id.activity_main_content_enroll:
                replaceFragment(mEnrollFragment);
                break;
            case R.id.activity_main_content_train:
                replaceFragment(mTrainingFragment);
                break;
            case R.id.activity_main_content_mine:
                replaceFragment(mMineFragment);
                break;
            default:break;
        }
    }

    private void showLocationAdviceDialog() {
        mLocationManager.addLocationChangeListener(this);
        // The code goes on only when the stored city ID is empty and the located cityCode is not;
        // otherwise nothing changes.
        String id = mLocationManager.getCityID();
        String cityCode = mLocationManager.getLocation().cityCode;
        String cityName = mLocationManager.getLocation().cityName;// 只做展示用
        if (!TextUtils.isEmpty(id)) { // id不为空，不变逻辑
            return;
        } else {// id为空
            if (TextUtils.isEmpty(cityCode)) {// 定位失败
                return;
            }
        }
        final String tempID;
        // Maps the located cityCode to the ID that LocationChangeActivity also uses; for cityCode
        // "158" the dialog offers ID "414".
        switch (cityCode) {
            case "179":
                tempID = "79";// 定位 杭州，弹框提示选杭州
                break;
            case "158":
                tempID = "414";// 定位长沙的，弹框提示选长沙
                break;
            case "194":
                tempID = "606";// 定位厦门，弹框提示选厦门
                break;
            case "104":
                tempID = "541";// 定位 昆明，弹框提示选昆明
                break;
            default:
                // Saved through PreferencesHelper directly rather than mLocationManager.setCityID,
                // and no dialog is shown.
                PreferencesHelper.saveCityID(App.getApp(), "79");// 不是支持的城市，那就定位杭州
                return;
        }
        //弹框提醒
        final XueCheCommonDialog dialog = new XueCheCommonDialog(this);
        dialog.setSureText(getString(R.string.text_sure));
        dialog.setCancelText(getString(R.string.text_cancel));
        // cityName fills both placeholders of city_dialog_advice.
        String content = getResources().getString(R.string.city_dialog_advice, cityName, cityName);
        dialog.setContent(content);
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                mLocationManager.setCityID("79");
                dialog.dismissDialog();
            }
        });
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mLocationManager.setCityID(tempID);
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
        // Stores "79" as soon as the dialog is shown, before the user answers, so an ID is set
        // even if the dialog is never answered; Sure then overwrites it with tempID, and Cancel
        // writes "79" again.
        mLocationManager.setCityID("79");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onFinishCreateView so the shared LocationManager stops
        // calling back into this finished activity.
        LocationManager.getInstance(this).removeLocationListener(this);
    }

    @Override
    public void writeToStatistical(String actionType) {
        StatisticalHelper.doStatistical(this, actionType);
    }

    private void updateProgress() {
        BtnStateManager.getInstance(this).syncBtnStatus(null);
    }

    @Override
    public void onBackPressed() {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(this);
        dialog.setSureText(getString(R.string.text_sure));
        dialog.setCancelText(getString(R.string.text_cancel));
        dialog.setContent(getString(R.string.sure_exit));
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                finish();
                // System.exit(0) ends the whole process after finish, not only this activity.
                System.exit(0);
            }
        });
        dialog.showDialog();
    }

    @Override
    public void changeLocation(String cityID) {
        // Called back by LocationManager on a city change; banners and button state are fetched
        // again.
        BannerModel.getInstance(this).refreshData();
        BtnStateManager.getInstance(this).syncBtnStatus(null);
    }
}
