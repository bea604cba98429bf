/*
 * Sends the user's feedback text, together with the account's phone value, through a
 * SimpleNetWorkModel whose result type is Void. Each tap on the button first logs a statistics
 * event, then checks connectivity and non-empty input. It then posts. On success it shows a toast
 * and closes the screen; on error it shows the server's message and stays open.
 */
package com.quameto.xueche.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.netparam.FeedBackParams;
import com.quameto.xueche.manager.AccountManager;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.net.params.SimpleNetParams;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.util.DeviceInfoUtils;
import com.talmera.common.util.StringUtils;
import com.talmera.common.util.ToastUtils;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText mFeedTxt;
    private TextView mBtnFeedback;
    /**
     * Typed with Void because the success callback uses no response data.
     */
    private SimpleNetWorkModel<Void> mSimpleNetWorkModel;
    private SimpleNetParams mNetParams;

    @Override
    public void onFinishCreateView() {
        mFeedTxt = (EditText) findViewById(R.id.feed_txt);
        mBtnFeedback = (TextView) findViewById(R.id.btn_feedback);
        mBtnFeedback.setOnClickListener(this);
        mSimpleNetWorkModel = new SimpleNetWorkModel<>(this, Void.class);
    }

    @Override
    public String getTitleText() {
        return "意见反馈";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        feedCommit();
    }

    public void feedCommit() {
        // The event is written before the checks, so every tap is counted, even one that stops at
        // the connectivity or empty-text check.
        writeToStatistical("retroaction_submit ");
        if (!DeviceInfoUtils.hasInternet(this)) {
            ToastUtils.showToast(this, R.string.has_no_internet);
            return;
        }
        // Input is trimmed, so text made only of spaces counts as empty and is rejected.
        String feedContent = mFeedTxt.getText().toString().trim();
        if (StringUtils.isEmpty(feedContent)) {
            ToastUtils.showToast(this, "请输入内容");
            return;
        }
        // A fresh params object is built on each submission from the current text and the
        // account's phone value.
        mNetParams = new FeedBackParams(AccountManager.getInstance(this).getPhoneDes(), feedContent);
        mSimpleNetWorkModel.updateDatas(mNetParams, new NetWorkModel.UpdateListener<Void>() {
            @Override
            public void finishUpdate(Void aVoid) {
                ToastUtils.showToast(FeedBackActivity.this, "提交成功");
                // The screen closes only on success; after an error it stays open so the user can
                // try again.
                finish();
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(FeedBackActivity.this, error.getMsg());
            }
        });
    }
}
