/*
 * Fills in a promotional web page: it sets the title and page address, and shows a sign-up button
 * that opens MainActivity with page_code 1 and closes this screen.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Depends on HomeWebviewActivity calling getData and then reading mButton, mTitleName and mUrl.
 */
public class CSTuiguangActivity extends HomeWebviewActivity {
    @Override
    protected void getData() {

        mButton.setVisibility(View.VISIBLE);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CSTuiguangActivity.this, MainActivity.class);
                intent.putExtra("page_code", 1);
                startActivity(intent);
                // Closing this screen after starting MainActivity keeps the promotion out of the
                // back stack.
                CSTuiguangActivity.this.finish();

            }
        });
        mButton.setText("立即报名");
        mTitleName = "长沙推广";
        mUrl = "http://www.learner-site.example/common/op/cstg?os=android";
    }
}
