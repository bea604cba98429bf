/*
 * Builds a training screen with a scrolling banner, a set of entries, a badge with the unreviewed
 * count, and one of two city panels. Banner data comes from the shared BannerModel. It is read in
 * onResume and again whenever the model reports a list of type 1. The banner scrolls from onResume
 * until onPause. City changes from LocationManager switch which panel is visible. Entries that
 * need an account check login first and otherwise call AccountManager.login; some also need
 * Tools.canListEnter before their activity starts.
 */
package com.quameto.xueche.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.BannerList;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.model.BannerModel;
import com.quameto.xueche.ui.activity.AppointmentActivity;
import com.quameto.xueche.ui.activity.CoachDetailActivity;
import com.quameto.xueche.ui.activity.RecordListActivity;
import com.quameto.xueche.ui.activity.StudyProgressActivity;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.PreferencesHelper;
import com.quameto.xueche.util.Tools;
import com.talmera.common.bean.BannerData;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.ui.fragment.BaseFragment;
import com.talmera.common.ui.view.NewBanner;

import java.util.List;

public class TrainingFragment extends BaseFragment implements View.OnClickListener,
    DataReceiver<BannerList>, LocationManager.LocationChangeListener {

  private static final String TAG = "TrainingFragment";

  private BannerModel mBannerModel;
  private NewBanner<BannerData> mScrollBanner;
  private TextView mUnCommentNumber;
  private View mViewChangsha;
  private View mViewHangzhou;

  @Override
  public void onFinishCreateView() {
    LocationManager.getInstance(getActivity()).addLocationChangeListener(this);
    mBannerModel = BannerModel.getInstance(getActivity());
    // Banner updates arrive through onReceiveData. This listener and the location listener are
    // removed in onDestroyView.
    mBannerModel.addDataListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With no view, every view field below stays null; setUnCommentNumber checks for that.
    if (view == null) {
      return;
    }
    mScrollBanner = (NewBanner<BannerData>) view.findViewById(R.id.scroll_banner);
    // Each banner page inflates banner_item, casts its root to SimpleDraweeView and loads the
    // item's imageurl into it.
    mScrollBanner.setOnDataSetListener(new NewBanner.OnDataSetListener<BannerData>() {
      @Override
      public int getBannerViewLayout() {
        return R.layout.banner_item;
      }

      @Override
      public void updateUI(View view, BannerData data) {
        SimpleDraweeView imageView = (SimpleDraweeView) view;
        imageView.setImageURI(Uri.parse(data.imageurl));
      }
    });
    mScrollBanner.setItemClickListener(new NewBanner.OnItemClickListener<BannerData>() {
      @Override
      public void onItemClick(BannerData data, int position) {
        Tools.onBannerClick(getActivity(), data);
      }
    });

    view.findViewById(R.id.tv_order).setOnClickListener(this);
    view.findViewById(R.id.tv_progress).setOnClickListener(this);
    view.findViewById(R.id.ll_record).setOnClickListener(this);
    view.findViewById(R.id.tv_coach).setOnClickListener(this);
    view.findViewById(R.id.tv_handbook).setOnClickListener(this);
    view.findViewById(R.id.tv_theory).setOnClickListener(this);
    view.findViewById(R.id.tv_simulate_exam).setOnClickListener(this);
    view.findViewById(R.id.tv_order_exam).setOnClickListener(this);
    view.findViewById(R.id.tv_hospital).setOnClickListener(this);
    view.findViewById(R.id.tv_exam_area).setOnClickListener(this);

    mViewChangsha = view.findViewById(R.id.ll_changsha);
    mViewHangzhou = view.findViewById(R.id.ll_hangzhou);

    mUnCommentNumber = (TextView) view.findViewById(R.id.tv_uncomment_number);
    // Applies the stored city once at creation, so the matching panel shows before any change is
    // reported.
    final String cityId = LocationManager.getInstance(getActivity()).getCityID();
    changeLocation(cityId);

  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs each time the fragment resumes, so the badge and the banner are reread from their
    // stores.
    setUnCommentNumber();
    BtnStateManager.getInstance(getActivity()).syncBtnStatus(null);
    refreshBannerData();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // A fragment shown again by a transaction gets onHiddenChanged instead of onResume, so the
    // badge is refreshed here as well.
    if (!hidden) {
      setUnCommentNumber();
    }
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_training;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_order:
        // Appointment needs login and Tools.canListEnter. A logged-out tap starts login instead;
        // if canListEnter is false, the tap does nothing.
        if (AccountManager.getInstance(getActivity()).isLogin()) {
          if (Tools.canListEnter(getActivity())) {
            startActivity(new Intent(getActivity(), AppointmentActivity.class));
          }
        } else {
          AccountManager.getInstance(getActivity()).login();
        }

        break;
      case R.id.tv_progress:
        if (AccountManager.getInstance(getActivity()).isLogin()) {
          startActivity(new Intent(getActivity(), StudyProgressActivity.class));
        } else {
          AccountManager.getInstance(getActivity()).login();
        }
        break;
      case R.id.ll_record:
        launchRecordList(getActivity());
        break;
      case R.id.tv_coach:
        if (AccountManager.getInstance(getActivity()).isLogin()) {
          if (Tools.canListEnter(getActivity())) {
            // Opens the saved coach's detail page with the apply button turned off. When no coach
            // id is saved, the tap does nothing.
            String coachId = PreferencesHelper.getCoachId(getActivity());
            if (!TextUtils.isEmpty(coachId)) {
              Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
              intent.putExtra("coachid", coachId); // 教练ID
              intent.putExtra("is_show_apply", false);
              intent.putExtra("title", "我的教练");
              startActivity(intent);
            }
          }
        } else {
          AccountManager.getInstance(getActivity()).login();
        }
        break;
      case R.id.tv_handbook:
        // These entries open a web page through Tools.gotoWebView with a key and a title.
        // tv_order_exam and tv_exam_area pass the same key with different titles.
        Tools.gotoWebView(getActivity(), "student_manual", "学车手册");
        break;
      case R.id.tv_theory:
        Tools.gotoWebView(getActivity(), "lilunpeixun", "理论培训");
        break;
      case R.id.tv_simulate_exam:
        Tools.gotoWebView(getActivity(), "monikaoshi", "模拟考试");
        break;
      case R.id.tv_order_exam:
        Tools.gotoWebView(getActivity(), "kaoshiyuyue", "考试预约");
        break;
      case R.id.tv_hospital:
        Tools.gotoWebView(getActivity(), "medical_hospital", "体检医院");
        break;
      case R.id.tv_exam_area:
        Tools.gotoWebView(getActivity(), "kaoshiyuyue", "考场分布");
        break;
    }
  }

  /**
   * Applies the same login and canListEnter checks as the appointment entry, but starts the
   * activity from the Activity passed in rather than from getActivity.
   */
  public void launchRecordList(Activity activity) {
    if (AccountManager.getInstance(activity).isLogin()) {
      if (Tools.canListEnter(activity)) {
        activity.startActivity(new Intent(activity, RecordListActivity.class));
      }
    } else {
      AccountManager.getInstance(activity).login();
    }

  }

  /**
   * Matches the tv_progress entry: it checks login only, with no canListEnter check.
   */
  public void launchProgress(Activity activity) {
    if (AccountManager.getInstance(activity).isLogin()) {
      activity.startActivity(new Intent(activity, StudyProgressActivity.class));
    } else {
      AccountManager.getInstance(activity).login();
    }
  }

  // 没有未批阅数时不显示小红点
  private void setUnCommentNumber() {
    // The null check covers calls made before onViewCreated or after it returned early. A count of
    // 0 hides the badge; a count of 3 shows "3".
    if (mUnCommentNumber != null) {
      int count = PreferencesHelper.getUncommentCount(getActivity());
      mUnCommentNumber.setText(String.valueOf(count));
      mUnCommentNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
  }

  private void refreshBannerData() {
    // Reads the cached list of type 1. When BannerModel.isAvalable rejects it, the banner is given
    // null. startScroll runs in both cases.
    BannerList banners = mBannerModel.getBannerList(1);
    if (BannerModel.isAvalable(banners)) {
      List<BannerData> bannerdata = banners.getList();
      mScrollBanner.setBannerData(bannerdata);
    } else {
      mScrollBanner.setBannerData(null);
    }
    mScrollBanner.startScroll();
  }

  @Override
  public void onReceiveData(BannerList data) {
    // Only type 1 lists belong to this banner. refreshBannerData reads the model's cached list
    // again rather than using data directly.
    if (data.getType() == 1) {
      refreshBannerData();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mBannerModel.removeDataListener(this);
    LocationManager.getInstance(getActivity()).removeLocationListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops auto-scroll while the fragment is paused; onResume starts it again.
    mScrollBanner.stopScroll();
  }

  @Override
  public void changeLocation(String cityID) {

    // "414", "606" and "541" show the ll_changsha panel and "79" shows ll_hangzhou. Any other id
    // leaves both panels as they were.
    switch (cityID) {
      case "414":
      case "606":
      case "541":
        mViewChangsha.setVisibility(View.VISIBLE);
        mViewHangzhou.setVisibility(View.GONE);
        break;

      case "79":
        mViewChangsha.setVisibility(View.GONE);
        mViewHangzhou.setVisibility(View.VISIBLE);
        break;

      default:
        break;
    }

  }

}
