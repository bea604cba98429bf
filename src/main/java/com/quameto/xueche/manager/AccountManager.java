/*
 * Keeps the app's login state in one process-wide object built on the application context. A user
 * counts as logged in only while the stored phone and the stored phone des value are both
 * non-empty, and logout saves empty strings for both. Values are read and cleared through
 * PreferencesHelper. The login screen opens either from the application context in a new task, or
 * from a given activity for a result.
 */
package com.quameto.xueche.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quameto.xueche.ui.activity.LoginActivity;
import com.quameto.xueche.util.PreferencesHelper;

public class AccountManager {

    private Context mContext;
    /**
     * volatile lets double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AccountManager mInstance = null;

    private AccountManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used, through its application context, and later contexts
     * are ignored, so holding the instance never keeps an activity alive.
     */
    public static AccountManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AccountManager.class) {
                if (mInstance == null) {
                    mInstance = new AccountManager(context);
                }
            }
        }
        return mInstance;
    }

    public void login() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // This flag is required because the start comes from the application context rather than
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void loginForResult(Activity activity, int requestCode, String phoneNum) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("phone", phoneNum);
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean isLogin() {
        // Both values must be non-empty: with a phone saved but an empty des, this returns false.
        return !TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getPhoneDes());
    }

    public String getPhone() {
        return PreferencesHelper.getPhone(mContext);
    }

    public String getPhoneDes() {
        return PreferencesHelper.getPhoneDes(mContext);
    }

    public String getShareDes() {
        return PreferencesHelper.getShareDes(mContext);
    }

    public void logout() {
        // Saving empty strings rather than other values is what makes isLogin return false
        // afterwards.
        PreferencesHelper.savePhone(mContext, "");
        PreferencesHelper.savePhoneDes(mContext, "");
    }

}
