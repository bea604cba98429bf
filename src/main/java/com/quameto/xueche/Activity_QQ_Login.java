/*
 * Screen that starts a QQ login as soon as it opens and again on each button press, then saves the
 * returned session and closes on success. The listener reads the response object. A missing openid
 * or token leaves the screen open with a failure hint, and errors or cancellation only change the
 * hint text.
 */
package com.quameto.xueche;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.db.Field;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录: logs in with QQ (asked at once, and again by the button). The session QQ gives back
 * (openid, access_token, expires_in seconds) is stored in user_info, expires_in as the absolute
 * time in milliseconds, which is how the settings screen reads it.
 */
public class Activity_QQ_Login extends UmAnalyticsActivity {

    /** The app id the settings screen uses for the same QQ session. */
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    private Tencent mTencent;
    private TextView tvTip;

    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A response that is not a JSONObject is treated like an empty one, so the check below
            // reports a failure.
            JSONObject o = response instanceof JSONObject ? (JSONObject) response : null;
            String openid = o == null ? "" : o.optString("openid", "");
            String token = o == null ? "" : o.optString("access_token", "");
            long expiresIn = o == null ? 0 : o.optLong("expires_in", 0);
            if (openid.length() == 0 || token.length() == 0) {
                tvTip.setText("登录失败，请重试");
                return;
            }
            // expires_in is a count of seconds from now; it is stored as an absolute time in
            // milliseconds, so 7200 becomes now + 7,200,000. commit writes synchronously, so the
            // values are saved before finish runs.
            getSharedPreferences(Field.USER_INFO, MODE_PRIVATE).edit()
                    .putString(Field.USER_QQ_OPENID, openid)
                    .putString(Field.USER_QQ_ACCESS_TOKEN, token)
                    .putLong(Field.USER_QQ_EXPIRES_TIME, System.currentTimeMillis() + expiresIn * 1000)
                    .commit();
            Toast.makeText(Activity_QQ_Login.this, "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(UiError e) {
            // UiError may be null, and then the hint ends right after the colon.
            tvTip.setText("登录失败：" + (e == null ? "" : e.errorMessage));
        }

        @Override
        public void onCancel() {
            tvTip.setText("已取消登录");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_login);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTip = (TextView) findViewById(R.id.tv_login_tip);
        // The instance must exist before login() runs at the end of onCreate.
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
        findViewById(R.id.btn_qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        login();
    }

    private void login() {
        tvTip.setText("正在登录QQ...");
        // The outcome of the login arrives on one of the listener's three callbacks.
        mTencent.login(this, "all", listener);
    }
}
