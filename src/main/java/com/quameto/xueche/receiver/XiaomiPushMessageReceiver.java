/*
 * Handles Xiaomi push callbacks. onReceiveMessage parses the message content as JSON into a
 * PushBean and, for messages with pass-through 0, routes the action code to a screen.
 * onCommandResult only logs how the register and set-alias commands ended. Every screen is opened
 * from the receiver's context through an intent flagged NEW_TASK.
 */
package com.quameto.xueche.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quameto.xueche.bean.push.PushBean;
import com.quameto.xueche.ui.activity.MainActivity;
import com.quameto.xueche.ui.activity.PayActivity;
import com.quameto.xueche.ui.activity.RecordDetailActivity;
import com.quameto.xueche.ui.activity.ShareActivity;
import com.quameto.xueche.util.NotificationUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.talmera.common.ui.activity.WebViewActivity;

import java.util.List;

import org.json.JSONObject;

public class XiaomiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "XiaomiPushMessageReceiver";

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {

        try {
            String data = message.getContent();
            Log.i(TAG, data);
            // Malformed JSON, and any exception thrown while routing, is caught below and logged
            // without the payload.
            JSONObject result = new JSONObject(data);
            PushBean bean = getPushBean(result);
            // Only messages whose pass-through flag is 0 open a page; any other value is parsed
            // and then dropped.
            if (message.getPassThrough() == 0) {
               PushBean.Content content = bean.getContent();
                String action = content.getAction();
                jumpToPage(context, action, content);
            }
        } catch (Exception e) {
            Log.e(TAG , "push data error ");
        }
    }

    /**
     * Maps the action code to a screen: 1 main, 2 pay, 3 and 4 main with launch 2, 5 record
     * detail, 6 share, 7 web page, 8 main with launch 1. An empty action does nothing.
     */
    private void jumpToPage(Context context, String action , PushBean.Content content) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = null;
            switch (action) {
                case "1":
                    intent = getPageIntent(context , MainActivity.class, null);
                    break;
                case "2":
                    intent = getPageIntent(context , PayActivity.class, null);
                    break;
                case "3":
                case "4":
                    Bundle bundle = new Bundle();
                    bundle.putInt("launch" , 2);
                    intent = getPageIntent(context ,MainActivity.class, bundle);
                    intent.putExtra("page_code", 2);
                    break;
                case "5":
                    Bundle orderDetailBundle = new Bundle();
                    // The record ID is the text after the first '$' in the content type; for
                    // example, a type of "order$123" yields "123".
                    orderDetailBundle.putString("orderdetail", content.getType().split("[$]")[1]);
                   intent =  getPageIntent(context ,RecordDetailActivity.class, orderDetailBundle);
                    break;
                case "6":
                    intent = getPageIntent(context ,ShareActivity.class, null);
                    break;
                case "7":
                    // The content title serves both as the URL and as the page title.
                    String url = content.getTitle();
                    intent = getWebIntent(context ,content.getTitle(), url);
                    break;
                case "8":
                    Bundle launchBundle = new Bundle();
                    launchBundle.putInt("launch" , 1);
                    intent = getPageIntent(context ,MainActivity.class, launchBundle);
                    intent.putExtra("page_code", 2);
                    break;
                default:
                    break;
            }
            context.startActivity(intent);
        }
    }

    /**
     * Builds an explicit intent with NEW_TASK, which is needed because the caller is a receiver,
     * not an Activity. A null bundle adds no extras.
     */
    private Intent getPageIntent(Context context, Class clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(bundle!=null)
            intent.putExtras(bundle);
        return intent;
    }

    private Intent getWebIntent(Context context, String title, String url) {
        Intent launchIntent = new Intent(context, WebViewActivity.class);
        launchIntent.putExtra("url", url);
        launchIntent.putExtra("title_name", title);
        launchIntent.putExtra("is_from_push", true);
        launchIntent.putExtra("is_launch_main", true);
        launchIntent.putExtra("is_local", false);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launchIntent;
    }

    /**
     * Works like getWebIntent, but targets MainActivity and takes the URL from the content type
     * field.
     */
    private Intent getLaunchWebIntent(Context context , PushBean bean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("title_name", bean.getContent().getTitle());
        intent.putExtra("url", bean.getContent().getType());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_from_push", true);
        intent.putExtra("is_launch_main", true);
        intent.putExtra("is_local", false);

        return intent;
    }

    /**
     * Top-level fields use opt getters, so absent keys become empty strings or 0. The nested
     * content keys "1", "2" and "3" become type, action and title. A missing content object throws
     * a null-pointer error, which the caller catches.
     */
    private PushBean getPushBean(JSONObject result) {
        PushBean pushBean = new PushBean();
        pushBean.setN(result.optString("n"));
        pushBean.setPushsource(result.optLong("pushsource"));
        pushBean.setSlot(result.optString("slot"));
        pushBean.setTitle(result.optString("title"));
        pushBean.setV(result.optLong("v"));
        pushBean.setType(result.optString("type"));
        JSONObject content = result.optJSONObject("content");
        PushBean.Content c = new PushBean.Content();
        c.setType(content.optString("1"));
        c.setAction(content.optString("2"));
        c.setTitle(content.optString("3"));
        pushBean.setContent(c);
        return pushBean;
    }

    private void postNotification(Context context , PushBean bean , String title , String des) {
        if(bean!=null) {
            Intent intent = getLaunchWebIntent(context, bean);
            // The notification ID is n parsed as an int, so an empty or non-numeric n throws
            // NumberFormatException.
            NotificationUtil.postNotification(context, intent, null, title, des, Integer.valueOf(bean.getN()));
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // This is the first command argument, or null when there are none. A successful set-alias
        // logs it as the alias.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            // A result code of 0 counts as success for both register and set-alias.
            if (message.getResultCode() == 0L) {
            	log ="success";
            } else {
            	log = "fail";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
            	log =" alias success " + cmdArg1;
            } else {
            	log =" alias fail reason " + message.getReason();
            }
        } else {
        	// Any other command logs only its reason text.
        	log = message.getReason();
        }

        Log.i(TAG, "log = " + log);
    }
}
