/*
 * Turns an Action into a screen launch. A pagetype found in Constant.ActionBean.Target's map opens
 * that Activity. Otherwise a non-empty url opens the web activity from Env's init params, or
 * WebViewActivity. Both routes copy url and title into the Intent through putUrlAndTitle. If no
 * Intent is built, or no Activity can start it, the no_app_for_the_intent toast is shown instead.
 */
package com.talmera.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.talmera.common.Env;
import com.talmera.common.R;
import com.talmera.common.bean.Action;
import com.talmera.common.ui.activity.WebViewActivity;

import java.io.Serializable;

/**
 * 执行点击动作：pagetype对应的页面，否则打开url网页
 */
public class ActionClickUtil {

    /**
     * Extra keys read by the started screens; the title goes under both title_name and title.
     */
    private static final String EXTRA_EXTPARAM = "extparam";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE_NAME = "title_name";
    private static final String EXTRA_TITLE = "title";

    /**
     * Opens the Activity mapped to the action's pagetype (with extparam, url and title as
     * extras); else, when the action has a url, the web activity. Toasts when nothing opens.
     */
    public static void doAction(Activity activity, Action action) {
        if (activity == null || action == null) {
            return;
        }
        Intent intent = null;
        // A null or unmapped pagetype yields null here and falls back to the url route.
        Class target = Constant.ActionBean.Target.getTarget(action.getPagetype());
        if (target != null) {
            intent = new Intent(activity, target);
            // extparam is added only when it is Serializable; any other value is left out.
            if (action.extparam instanceof Serializable) {
                intent.putExtra(EXTRA_EXTPARAM, (Serializable) action.extparam);
            }
            putUrlAndTitle(intent, action);
        } else if (!TextUtils.isEmpty(action.getUrl())) {
            intent = new Intent(activity, getWebActivity());
            putUrlAndTitle(intent, action);
        }
        // Reached when the pagetype is unmapped and the url is empty, e.g. pagetype null with url
        // "".
        if (intent == null) {
            ToastUtils.showToast(activity, R.string.no_app_for_the_intent);
            return;
        }
        // The catch turns an Activity that can't be resolved into the same toast instead of a
        // crash.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, R.string.no_app_for_the_intent);
        }
    }

    private static void putUrlAndTitle(Intent intent, Action action) {
        if (!TextUtils.isEmpty(action.getUrl())) {
            intent.putExtra(EXTRA_URL, action.getUrl());
        }
        if (!TextUtils.isEmpty(action.title)) {
            intent.putExtra(EXTRA_TITLE_NAME, action.title);
            intent.putExtra(EXTRA_TITLE, action.title);
        }
    }

    /**
     * The app's own web activity if it names one, else WebViewActivity.
     */
    private static Class getWebActivity() {
        Env.InitParams params = Env.getInitParams();
        // Null params or a null class both fall back to the built-in WebViewActivity.
        Class cls = params == null ? null : params.getWebViewOpenActivity();
        return cls == null ? WebViewActivity.class : cls;
    }
}
