package com.quameto.xueche.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talmera.common.util.ToastUtils;

/**
 * Dials the school's service hotline.
 */
public class CallUtils {

    /** The hotline the other dial buttons of the app use too. */
    public static final String SERVICE_PHONE = "400-000-0000";

    /**
     * Opens the dialer with the hotline filled in; the user places the call.
     */
    public static void callUs(Context context) {
        // ACTION_DIAL only fills in the number, so the app needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // On a device with no dialer, the toast shows the number so the user can dial it by
            // hand.
            ToastUtils.showToast(context, "无法拨打电话，请拨打" + SERVICE_PHONE);
        }
    }
}
