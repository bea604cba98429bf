/*
 * Shown after an order is cancelled. It has no back arrow and two buttons, and each opens
 * MainActivity with a different page_code: 0 for the home button, 1 for the enroll button. This
 * screen stays open when either button is tapped.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quameto.xueche.R;
import com.talmera.common.ui.activity.BaseActivity;

public class CancelOrderActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public boolean hasBack() {
        // No back arrow in the title bar; the user leaves through one of the two buttons.
        return false;
    }

    @Override
    public String getTitleText() {
        return "取消订单";
    }

    @Override
    public void onFinishCreateView() {
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_enroll).setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_home:
                intent = new Intent(CancelOrderActivity.this, MainActivity.class);
                intent.putExtra("page_code", 0);
                // page_code 0 here and page_code 1 for enroll tell MainActivity which page to
                // open.
                startActivity(intent);

                break;
            case R.id.btn_enroll:
                intent = new Intent(CancelOrderActivity.this, MainActivity.class);
                intent.putExtra("page_code", 1);
                startActivity(intent);
                break;
        }
    }
}
