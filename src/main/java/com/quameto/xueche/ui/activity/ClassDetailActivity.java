/*
 * Shows one driving class as a web page and offers dialing, customer service and enrollment.
 * onFinishCreateView copies the class fields from the launching intent, loads a URL built from the
 * class id into the WebView and wires the three buttons to onClick. The enroll button runs
 * checkOrder: it sends the user to login, warns that the order is already paid, or asks the server
 * about an existing order. A failed order check with error code 1 reopens the same class data in
 * ApplyActivity, so the intent extras read at creation are kept in fields for that hand-off.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.util.Tools;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.util.ToastUtils;

/**
 * The price, social and vehicle fields are never shown here; they exist only to be forwarded
 * unchanged to ApplyActivity.
 */
public class ClassDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private String mConsoleNumber;
    private int mClassID;
    private int mClassPrice;
    private String mSocialName;
    private int mSocialPrice;
    private int mVehiclePrice;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        // Falls back to an empty string rather than null, so the title and the "class_name" extra
        // forwarded later never carry null.
        String className = getIntent().getStringExtra("class_name");
        if (TextUtils.isEmpty(className)) {
            className = "";
        }
        return className;
    }

    @Override
    public void onFinishCreateView() {
        Intent intent = getIntent();
        mConsoleNumber = intent.getStringExtra("console_number");
        if (TextUtils.isEmpty(mConsoleNumber)) {
            // An empty or missing "console_number" extra is replaced by a fixed number, so the
            // dial button always has something to call.
            mConsoleNumber = "400-000-0000";
        }
        mWebView = (WebView) findViewById(R.id.activity_class_detail_web);
        // A missing "class_id" defaults to 1, not 0, so the page and any application still target
        // a concrete class.
        mClassID = intent.getIntExtra("class_id", 1);
        mClassPrice = intent.getIntExtra("class_price", 0);
        mSocialName = intent.getStringExtra("social_name");
        mSocialPrice = intent.getIntExtra("social_price", 0);
        mVehiclePrice = intent.getIntExtra("vehicleprice", 0);
        NetRequestParams params = ParamsFactory.createClassDetailParams(this, mClassID);
        mWebView.loadUrl(params.getUrl());
        findViewById(R.id.activity_class_detail_console).setOnClickListener(this);
        findViewById(R.id.activity_class_detail_enroll).setOnClickListener(this);
        findViewById(R.id.activity_class_detail_kefu).setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_class_detail_console:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mConsoleNumber));
                startActivity(intent);
                break;
            case R.id.activity_class_detail_kefu:
                Tools.gotoKefu(this);
                break;
            case R.id.activity_class_detail_enroll:
                checkOrder();
                break;
        }
    }

    /**
     * The dialog is built once per click and shared by both branches and both network callbacks,
     * which set its content and sure action before showing it.
     */
    private void checkOrder() {
        if (!AccountManager.getInstance(this).isLogin()) {
            // When logged out, nothing else happens; the user must press enroll again after login.
            AccountManager.getInstance(this).login();
        } else {
            final XueCheCommonDialog dialog = new XueCheCommonDialog(this);
            dialog.setSureText("好的");
            // 300: the order has already been paid
            if (BtnStateManager.getInstance(this).getPayState() == 300) {
                dialog.setContent(getString(R.string.order_paid));
                dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismissDialog();
                    }
                });
                dialog.showDialog();
            } else {
                // The order check uses the account's phone value; a successful reply of any
                // content means an order exists and leads to payment.
                SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<ApiBase>(this, ApiBase.class);
                String phoneDes = AccountManager.getInstance(this).getPhoneDes();
                model.updateDatas(ParamsFactory.createCheckOrderParams(phoneDes), new NetWorkModel.UpdateListener<ApiBase>() {
                    @Override
                    public void finishUpdate(ApiBase apiBase) {
                        dialog.setContent(getString(R.string.check_order_description));
                        dialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed after starting PayActivity, so it closes
                                // as the payment screen opens.
                                Intent intent = new Intent(ClassDetailActivity.this, PayActivity.class);
                                startActivity(intent);
                                dialog.dismissDialog();
                            }
                        });
                        dialog.showDialog();
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                        // error code 1: start a new application
                        if (error.getErrorCode() == 1) {
                            // The same extra keys read in onFinishCreateView are written back, so
                            // ApplyActivity receives the class exactly as this screen did.
                            Intent intent = new Intent(ClassDetailActivity.this, ApplyActivity.class);
                            intent.putExtra("class_name", getTitleText());
                            intent.putExtra("class_id", mClassID);
                            intent.putExtra("class_price", mClassPrice);
                            intent.putExtra("social_name", mSocialName);
                            intent.putExtra("social_price", mSocialPrice);
                            intent.putExtra("vehicleprice", mVehiclePrice);
                            startActivity(intent);
                        } else {
                            // Any other error code only shows the server message; no navigation
                            // happens.
                            ToastUtils.showToast(ClassDetailActivity.this, error.getMsg());
                        }
                    }
                });
            }
        }
    }
}
