/*
 * Sends the profile kept in the Field.USER_INFO prefs to the user server through TaskHelper.post.
 * When the reply's errorCode is "0", it stores the uid that comes back, so later syncs send that
 * uid. The button also serves as login: while no QQ openid is stored, it opens Activity_QQ_Login
 * instead. onResume relabels the screen each time it comes back, so returning from login switches
 * it to sync mode. The button is disabled while a request runs and enabled again by either
 * callback.
 */
package com.quameto.xueche;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.base.task.TaskHelper;
import com.quameto.xueche.data.ApiServerInfo;
import com.quameto.xueche.db.Field;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 数据同步: sends the stored profile (name, face, sex, age, province, city, school) to the user
 * server (saveuser) and keeps the user id it gives back. Needs a QQ login first.
 */
public class Activity_Synchro extends UmAnalyticsActivity {

    private TextView tvState;
    private Button btnSynchro;

    /**
     * One callback serves every sync. Both branches re-enable the button that synchro disabled, so
     * any finished request allows another try.
     */
    private final TaskHelper.SingleCallback<ApiServerInfo> callback = new TaskHelper.SingleCallback<ApiServerInfo>(this) {
        @Override
        public void onSuccess(ApiServerInfo result) {
            btnSynchro.setEnabled(true);
            // Only errorCode "0" counts as success. Any other code shows errorMsg, or nothing
            // after the colon when errorMsg is null.
            if ("0".equals(result.errorCode)) {
                // commit writes synchronously, so the uid is stored before the status text
                // changes; the next synchro call adds it as the uid parameter.
                getSharedPreferences(Field.USER_INFO, MODE_PRIVATE).edit()
                        .putInt(Field.USER_ID, result.uid).commit();
                tvState.setText("同步成功");
            } else {
                tvState.setText("同步失败：" + (result.errorMsg == null ? "" : result.errorMsg));
            }
        }

        @Override
        public void onFail(ApiServerInfo result) {
            btnSynchro.setEnabled(true);
            tvState.setText("同步失败，请检查网络");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synchro);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvState = (TextView) findViewById(R.id.tv_synchro_state);
        btnSynchro = (Button) findViewById(R.id.btn_synchro);
        btnSynchro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoggedIn()) {
                    synchro();
                } else {
                    startActivity(new Intent(Activity_Synchro.this, Activity_QQ_Login.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after the login screen closes, so the labels follow the current login state.
        if (isLoggedIn()) {
            tvState.setText("将您的资料同步到服务器");
            btnSynchro.setText("立即同步");
        } else {
            tvState.setText("登录后可将您的资料同步到服务器");
            btnSynchro.setText("QQ登录");
        }
    }

    private boolean isLoggedIn() {
        // Logged in means a non-empty openid is stored; the logout in Activity_Ucenter removes
        // that key.
        return getSharedPreferences(Field.USER_INFO, MODE_PRIVATE).getString(Field.USER_QQ_OPENID, "").length() > 0;
    }

    private void synchro() {
        SharedPreferences userInfo = getSharedPreferences(Field.USER_INFO, MODE_PRIVATE);
        // 0 means no uid is stored yet, and the uid parameter is then left out of the query.
        int userId = userInfo.getInt(Field.USER_ID, 0);
        String name = userInfo.getString(Field.NAME, "");
        try {
            // Only the name is URL-encoded; the other values go into the query as stored. If UTF-8
            // were unsupported, the name would be sent empty.
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            name = "";
        }
        String url = "http://userapi.example/api/saveuser?mobile=android";
        if (userId != 0) {
            url += "&uid=" + userId;
        }
        url += "&name=" + name + "&proid=" + userInfo.getString(Field.PRO_ID, "")
                + "&cityid=" + userInfo.getString(Field.CITY_ID, "")
                + "&jxid=" + userInfo.getString(Field.SCHOOL_ID, "");
        url += "&face=" + userInfo.getString(Field.USER_FACE, "");
        // Sex and age default to 0 when never set, and are sent as 0.
        url += "&sex=" + userInfo.getInt(Field.USER_SEX, 0);
        url += "&age=" + userInfo.getInt(Field.USER_AGE, 0);
        // Stays disabled until a callback runs, so a second tap can't start a parallel request.
        btnSynchro.setEnabled(false);
        tvState.setText("正在同步...");
        TaskHelper.post(this, url, null, callback, ApiServerInfo.class);
    }
}
