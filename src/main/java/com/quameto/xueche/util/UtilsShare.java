package com.quameto.xueche.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.talmera.common.util.ToastUtils;

/**
 * Shares a link with a title, a text and a local drawable as its picture straight to one target
 * (WeChat friend or moments, QQ, Qzone) through the social SDK, or by SMS.
 */
public class UtilsShare {

    /**
     * Each target has its own share controller, so it holds only that target's content and the
     * share goes to that target alone.
     */
    private static final String DESCRIPTOR_WEIXIN = "com.umeng.share.weixin";
    private static final String DESCRIPTOR_CIRCLE = "com.umeng.share.circle";
    private static final String DESCRIPTOR_QQ = "com.umeng.share.qq";
    private static final String DESCRIPTOR_QZONE = "com.umeng.share.qzone";

    /**
     * 分享到微信朋友圈. Moments show only the title, so callers may pass the text as the title.
     */
    public static void ShareWeixinUseLocalResBmp(Activity activity, String content, String url, String title, int drawable) {
        UMWXHandler circleHandler = new UMWXHandler(activity, ShareHelper.WX_APP_ID, ShareHelper.WX_APP_SECRET);
        // setToCircle makes this WeChat handler target moments; without it the share goes to a
        // friend.
        circleHandler.setToCircle(true);
        share(activity, DESCRIPTOR_CIRCLE, circleHandler, new CircleShareContent(), content, url, title, drawable);
    }

    /**
     * 分享给微信好友.
     */
    public static void ShareWeixinPersonalUseLocalResBmp(Activity activity, String content, String url, String title, int drawable) {
        UMWXHandler wxHandler = new UMWXHandler(activity, ShareHelper.WX_APP_ID, ShareHelper.WX_APP_SECRET);
        share(activity, DESCRIPTOR_WEIXIN, wxHandler, new WeiXinShareContent(), content, url, title, drawable);
    }

    /**
     * 分享给QQ好友.
     */
    public static void ShareQQUseLocalResBmp(Activity activity, String content, String url, String title, int drawable) {
        UMQQSsoHandler qqHandler = new UMQQSsoHandler(activity, ShareHelper.QQ_APP_ID, ShareHelper.QQ_APP_KEY);
        share(activity, DESCRIPTOR_QQ, qqHandler, new QQShareContent(), content, url, title, drawable);
    }

    /**
     * 分享到QQ空间.
     */
    public static void ShareQzoneUseLocalResBmp(Activity activity, String content, String url, String title, int drawable) {
        QZoneSsoHandler qZoneHandler = new QZoneSsoHandler(activity, ShareHelper.QQ_APP_ID, ShareHelper.QQ_APP_KEY);
        share(activity, DESCRIPTOR_QZONE, qZoneHandler, new QZoneShareContent(), content, url, title, drawable);
    }

    /**
     * Opens the SMS app with the text filled in; the user picks the receivers.
     */
    public static void shareToMMS(Activity activity, String content) {
        // smsto: with no number leaves the receivers empty, and sms_body fills in the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to send SMS, a toast is shown instead of a crash.
            ToastUtils.showToast(activity, "没有可发送短信的应用");
        }
    }

    private static void share(Activity activity, String descriptor, UMSsoHandler handler, BaseShareContent shareContent,
                              String content, String url, String title, int drawable) {
        // The handler is added before openShare so the SDK has the target registered.
        handler.addToSocialSDK();
        shareContent.setShareContent(content);
        shareContent.setTitle(title);
        shareContent.setTargetUrl(url);
        // drawable is a resource id of this app, used as the picture.
        shareContent.setShareImage(new UMImage(activity, drawable));
        // The controller is looked up by descriptor each time, and setShareMedia replaces any
        // content from an earlier share.
        UMSocialService controller = UMServiceFactory.getUMSocialService(descriptor);
        controller.setShareMedia(shareContent);
        // Direct share: the content goes to the target without the platform panel.
        controller.openShare(activity, true);
    }
}
