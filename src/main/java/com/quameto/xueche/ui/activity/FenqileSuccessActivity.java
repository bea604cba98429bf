/*
 * Payment success screen with no back arrow; its single button opens MainActivity on page_code 0.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quameto.xueche.R;
import com.talmera.common.ui.activity.BaseActivity;

public class FenqileSuccessActivity extends BaseActivity {
    @Override
    public boolean hasBack() {
        // No back arrow, so the button below is the screen's own way out.
        return false;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.payment_success_fenqile_title);
    }

    @Override
    public void onFinishCreateView() {
        findViewById(R.id.btn_success_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FenqileSuccessActivity.this, MainActivity.class);
                // page_code 0 here, while the apply buttons elsewhere pass 1. This activity is not
                // finished after starting MainActivity.
                intent.putExtra("page_code", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_fenqile_success;
    }

}
