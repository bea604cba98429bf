/*
 * Shows the stored user's name, school and face each time the screen resumes, so a school changed
 * on Activity_City_Set appears on return. It also offers changing the school and logging out.
 * Logout deletes the three QQ session keys from the prefs, ends the Tencent SDK session and closes
 * the screen. After that, Activity_Synchro's openid check sees the user as logged out.
 */
package com.quameto.xueche;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.db.Field;
import com.tencent.tauth.Tencent;

/**
 * 用户中心: the stored user (name, face, city and school), a way to change the school, and logging
 * out of QQ (the stored QQ session is forgotten and ended).
 */
public class Activity_Ucenter extends UmAnalyticsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucenter);
        ((App) getApplicationContext()).addActivity(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_change_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Ucenter.this, Activity_City_Set.class));
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the prefs no longer hold the openid, token or
                // expiry by the time the screen closes.
                getSharedPreferences(Field.USER_INFO, MODE_PRIVATE).edit()
                        .remove(Field.USER_QQ_OPENID)
                        .remove(Field.USER_QQ_ACCESS_TOKEN)
                        .remove(Field.USER_QQ_EXPIRES_TIME)
                        .commit();
                Tencent.createInstance(Activity_Setting.mAppid, Activity_Ucenter.this).logout(Activity_Ucenter.this);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences(Field.USER_INFO, MODE_PRIVATE);
        // Only a missing name (the null default) shows the placeholder; an empty stored name is
        // shown as empty.
        String name = preferences.getString(Field.NAME, null);
        ((TextView) findViewById(R.id.tv_user_name)).setText(name == null ? "未设置昵称" : name);
        String place = "未选择校区";
        // City and school are shown only once the school flag is set; otherwise the placeholder
        // shows, even if names are stored.
        if (preferences.getBoolean(Field.SCHOOL_SELECTED, false)) {
            place = preferences.getString(Field.CITY_NAME, "") + " " + preferences.getString(Field.SCHOOL_NAME, "");
        }
        ((TextView) findViewById(R.id.tv_user_school)).setText(place);
        String face = preferences.getString(Field.USER_FACE, "");
        int resId = face.length() == 0 || face.startsWith("http://") ? 0
                : getResources().getIdentifier(face, "drawable", getPackageName());
        // getIdentifier returns 0 for an unknown name, so unknown faces also fall back to f0.
        if (resId == 0) {
            resId = getResources().getIdentifier("f0", "drawable", getPackageName());
        }
        // If f0 is missing too, the image view keeps whatever the layout gave it.
        if (resId != 0) {
            ((ImageView) findViewById(R.id.iv_face)).setImageResource(resId);
        }
    }
}
