/*
 * Shows the account screen: the logged-in phone or a login prompt, the app version, and buttons
 * for feedback, sharing, recommendation, payment, the training agreement, support, the group,
 * version check and logout. Taps on protected buttons first require login, then branch on the
 * enrollment state and pay state read from BtnStateManager at the moment of the tap. Version
 * checks go through UpdateModel, which answers through hasUpdate or updateVersionName. The
 * location listener, registered in onFinishCreateView and removed in onDestroyView, shows or hides
 * the recommend button by city id. Login details are refreshed on each resume and right after
 * logout.
 */
package com.quameto.xueche.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.Update;
import com.quameto.xueche.databinding.LayoutFragmentMineBinding;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.model.UpdateModel;
import com.quameto.xueche.ui.activity.FeedBackActivity;
import com.quameto.xueche.ui.activity.MainActivity;
import com.quameto.xueche.ui.activity.PayActivity;
import com.quameto.xueche.ui.activity.RecommendActivity;
import com.quameto.xueche.ui.activity.ShareActivity;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.util.CallUtils;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.PreferencesHelper;
import com.quameto.xueche.util.Tools;
import com.talmera.common.ui.fragment.BaseFragment;
import com.talmera.common.util.ToastUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener,
                UpdateModel.UpdateVersionListener , LocationManager.LocationChangeListener{
    private LayoutFragmentMineBinding mMineBinding;
    private AccountManager mAccountManager;
    /**
     * Created on the first version tap, with this fragment as the listener that receives its
     * results.
     */
    private UpdateModel mUpdateModel;
    private LocationManager mLocationManager;

    /**
     * Calls changeLocation with the current city, so the recommend button has the right visibility
     * before any location change arrives.
     */
    @Override
    public void onFinishCreateView() {
        mLocationManager = LocationManager.getInstance(getActivity());
        mLocationManager.addLocationChangeListener(this);
        mMineBinding = DataBindingUtil.bind(getRootView());
        mAccountManager = AccountManager.getInstance(App.getApp());
        initBtn();
        changeLocation(mLocationManager.getCityID());
    }

    /**
     * Runs on every resume and after logout, so returning from a login screen shows the phone, and
     * logging out hides the logout button.
     */
    private void initData() {
        if (mAccountManager.isLogin()) {
            mMineBinding.phone.setText(mAccountManager.getPhone());
            mMineBinding.btnLogout.setVisibility(View.VISIBLE);
        } else {
            mMineBinding.phone.setText("点击登录");
            mMineBinding.btnLogout.setVisibility(View.GONE);
        }

        // The version name is appended after "V". If the package lookup fails, it is an empty
        // string.
        mMineBinding.tvVersion.setText("当前版本V" + getVersion());
    }

    private void initBtn() {
        mMineBinding.btnFeedback.setOnClickListener(this);
        mMineBinding.btnKefu.setOnClickListener(this);
        mMineBinding.btnLogout.setOnClickListener(this);
        mMineBinding.btnPay.setOnClickListener(this);
        mMineBinding.btnProxy.setOnClickListener(this);
        mMineBinding.btnQqgroup.setOnClickListener(this);
        mMineBinding.btnRecommend.setOnClickListener(this);
        mMineBinding.btnShare.setOnClickListener(this);
        mMineBinding.btnVersion.setOnClickListener(this);
        mMineBinding.head.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocationManager.removeLocationListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_fragment_mine;
    }

    /**
     * Both states are read once per tap. State below 1 leads to the enroll dialog. For recommend,
     * state 1 leads to the to-pay dialog. For pay, the payState check applies only when state is
     * not 1. For example, state 2 with payState 300 shows the paid dialog, while state 1 with
     * payState 300 opens PayActivity directly.
     */
    @Override
    public void onClick(View v) {
        int state = BtnStateManager.getInstance(getActivity()).getBtnState();
        int payState = BtnStateManager.getInstance(getActivity()).getPayState();
        switch (v.getId()) {
            // Tapping the head only starts login when logged out; a logged-in user gets no action.
            case R.id.head:
                if (!mAccountManager.isLogin()) {
                    mAccountManager.login();
                }
                break;
            case R.id.btn_feedback:
                if (!mAccountManager.isLogin()) {
                    mAccountManager.login();
                    break;
                }
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.btn_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.btn_recommend:
                if (!mAccountManager.isLogin()) {
                    mAccountManager.login();
                    break;
                }
                if (state < 1) {
                    showEnrollDialog(getString(R.string.no_enroll));
                    break;
                }
                if (state == 1) {
                    showToPayDialog(getString(R.string.no_enroll));
                    break;
                }
                startActivity(new Intent(getActivity(), RecommendActivity.class));
                break;
            case R.id.btn_proxy:
                Tools.gotoWebView(getActivity(), "xy", "学员培训协议");
                break;
            case R.id.btn_kefu:
                CallUtils.callUs(getActivity());
                break;
            case R.id.btn_version:
                checkUpdate();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.btn_pay:
                if (!mAccountManager.isLogin()) {
                    mAccountManager.login();
                    break;
                }
                if (state < 1) {
                    showEnrollDialog(getString(R.string.no_enroll_dialog_description));
                    break;
                }
                if (state != 1) {
                    if (payState == 300) {
                        showPaidDialog();
                        break;
                    }
                }
                startActivity(new Intent(getActivity(), PayActivity.class));
                break;
        }
    }

    /**
     * The model is obtained once and then reused. The answer arrives asynchronously through
     * hasUpdate or updateVersionName, not as a return value.
     */
    private void checkUpdate() {
        if (mUpdateModel == null) {
            mUpdateModel = UpdateModel.getInstance(getActivity(), this);
        }
        mUpdateModel.checkUpdate();


    }

    /**
     * The sure button dismisses the dialog before logging out, so the refreshed login state is
     * visible at once.
     */
    private void showLogoutDialog() {
        XueCheCommonDialog dialog = new XueCheCommonDialog(getActivity());
        dialog.setSureText(getString(R.string.text_sure));
        dialog.setCancelText(getString(R.string.text_cancel));
        dialog.setContent(getString(R.string.sure_logout));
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
                logout();
            }
        });
        dialog.showDialog();
    }

    /**
     * Clears the account first, then the stored user data, then redraws, so the phone label shows
     * the login prompt and the logout button is hidden.
     */
    private void logout() {
            AccountManager.getInstance(App.getApp()).logout();
            PreferencesHelper.clearUserData(App.getApp());
            initData();
    }

    /**
     * With a forced update, cancel finishes the activity instead of dismissing the dialog. Sure
     * opens the update URL with ACTION_VIEW and finishes the activity. If parsing the URL or
     * starting the viewer throws, a toast is shown and the activity stays open.
     */
    @Override
    public void hasUpdate() {
        final Update updateInfo = mUpdateModel.getUpdateInfo();
        XueCheCommonDialog dialog = new XueCheCommonDialog(getActivity());
        dialog.setSureText(getString(R.string.text_sure));
        dialog.setCancelText(getString(R.string.text_cancel));
        dialog.setContent(updateInfo.getDescription());
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                if (updateInfo.getIsforce()) {
                    getActivity().finish();
                } else {
                    dialog.dismissDialog();
                }
            }
        });
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(updateInfo.getUrl()));
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), "下载链接异常");
                }
            }
        });
        dialog.setTitle(getString(R.string.dialog_update_title));
        dialog.showDialog();

    }

    /**
     * When the app is already newest, the version button is made unclickable, so no further checks
     * are started until a later result sets it clickable again.
     */
    @Override
    public void updateVersionName(boolean isnew) {
        if (isnew) {
            mMineBinding.tvVersion.setText("已为最新版V" + getVersion());
            mMineBinding.btnVersion.setClickable(false);
        } else {
            mMineBinding.tvVersion.setText("当前版本V" + getVersion());
            mMineBinding.btnVersion.setClickable(true);
        }
    }

    /**
     * Reads versionName from the app's own package info. It returns "" when the lookup throws
     * NameNotFoundException.
     */
    private String getVersion() {
        String verName = "";
        try {
            PackageInfo pi = App.getApp().getPackageManager().getPackageInfo(
                    App.getApp().getPackageName(), 0);
            verName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * The sure button opens MainActivity with the extra "page_code" set to 1, and the cancel
     * button only dismisses.
     */
    private void showEnrollDialog(String content) {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(getActivity());
        dialog.setTitle("提示");
        dialog.setContent(content);
        dialog.setCancelText("不报名");
        dialog.setSureText("去报名");
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("page_code", 1);
                startActivity(intent);
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }


    /**
     * Uses the same texts as the enroll dialog, but its sure button opens PayActivity instead of
     * MainActivity.
     */
    private void showToPayDialog(String content) {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(getActivity());
        dialog.setTitle("提示");
        dialog.setContent(content);
        dialog.setCancelText("不报名");
        dialog.setSureText("去报名");
        dialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PayActivity.class));
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * Has only a sure button, which just dismisses the dialog.
     */
    private void showPaidDialog() {
        final XueCheCommonDialog dialog = new XueCheCommonDialog(getActivity());
        dialog.setContent(getString(R.string.order_paid));
        dialog.setSureText("好的");
        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * Only the four listed ids change anything: "79" shows the recommend button, and "414", "606"
     * and "541" hide it. Any other id leaves the button as it was.
     */
    @Override
    public void changeLocation(String cityID) {
        switch (cityID) {
            case "79":
                mMineBinding.btnRecommend.setVisibility(View.VISIBLE);
                break;
            case "414":
                mMineBinding.btnRecommend.setVisibility(View.GONE);
                break;
            case "606":
                mMineBinding.btnRecommend.setVisibility(View.GONE);
                break;
            case "541":
                mMineBinding.btnRecommend.setVisibility(View.GONE);
                break;
        }
    }
}
