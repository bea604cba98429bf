/*
 * Binds banner entries to image views in a looping banner and routes their clicks. Most entries
 * run their action through ActionClickUtil. Entries whose page type is recommend_new_user first go
 * through a login and stored-progress check, which may show an enrollment or payment prompt built
 * with CommonDialog before the action runs. The activity passed in is used to start activities,
 * build dialogs and resolve strings.
 */
package com.quameto.xueche.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.activity.MainActivity;
import com.quameto.xueche.ui.activity.PayActivity;
import com.quameto.xueche.ui.view.CommonDialog;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.bean.Action;
import com.talmera.common.bean.BannerData;
import com.talmera.common.ui.adapter.ScrollBannerAdapter;
import com.talmera.common.util.ActionClickUtil;

import java.util.List;

/**
 * 自定义的循环轮播适配器
 */
public class CustomScrollBannerAdapter extends ScrollBannerAdapter<BannerData> {

    /**
     * Kept as an Activity because dialogs, string lookups and the activities started from clicks
     * all need one.
     */
    private Activity mActivity;

    public CustomScrollBannerAdapter(Activity activity, List<BannerData> dataList) {
        super(activity, dataList);
        mActivity = activity;
    }

    public CustomScrollBannerAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void setViewData(BannerData data, View convertView) {
        // The root of banner_item is cast straight to SimpleDraweeView, so that layout must have
        // this view as its root; the image is then loaded from the entry's imageurl.
        SimpleDraweeView imgSdv = (SimpleDraweeView) convertView;
        imgSdv.setImageURI(Uri.parse(data.imageurl));
    }

    @Override
    protected int getBannerViewLayout() {
        return R.layout.banner_item;
    }

    @Override
    protected void onClickView(BannerData data, View view) {
        //点击时间判断是否为新用户推荐，是的话要另外逻辑
        String pagetype = data.action.getPagetype();
        // Only the exact page type recommend_new_user takes the gated path; every other value goes
        // to the shared action handler.
        switch (pagetype) {
            case "recommend_new_user":
                doRecommendNewUser(data.action);
                break;
            default:
                ActionClickUtil.doAction(mActivity, data.action);
                break;
        }
    }

    private void doRecommendNewUser(Action data) {
        // When the user is not logged in, only the login flow starts, and the banner's action is
        // not run on this click.
        if (!AccountManager.getInstance(mActivity).isLogin()) {
            AccountManager.getInstance(mActivity).login();
        } else {
            // The stored state picks the branch: below 1 (for example 0) shows the enroll prompt,
            // exactly 1 shows the pay prompt, and 2 or more runs the banner's action as usual.
            int state = PreferencesHelper.getMainProgressState(mActivity);
            if (state < 1) {
                showEnrollDialog(mActivity.getString(R.string.no_enroll));
            } else if (state == 1) {
                showToPayDialog(mActivity.getString(R.string.no_enroll));
            } else {
                ActionClickUtil.doAction(mActivity, data);
            }
        }
    }

    private void showEnrollDialog(String content) {
        final CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle("提示");
        dialog.setContent(content);
        dialog.setCancelText("不报名");
        dialog.setSureText("去报名");
        dialog.setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MainActivity.class);
                // MainActivity receives page_code 1 as an extra, and the dialog is dismissed only
                // after that activity has been started.
                intent.putExtra("page_code", 1);
                mActivity.startActivity(intent);
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    private void showToPayDialog(String content) {
        final CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle("提示");
        dialog.setContent(content);
        dialog.setCancelText("不报名");
        dialog.setSureText("去报名");
        dialog.setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                //前往支付
                mActivity.startActivity(new Intent(mActivity, PayActivity.class));
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    public int getCount() {
        int size = super.getCount();
        // Caps the reported count at 3000. For example, 5000 items from the base adapter report
        // 3000, while 12 items report 12.
        return size > 3000 ? 3000 : size;
    }
}
