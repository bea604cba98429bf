/*
 * Prepares one share payload and pushes it into the Umeng social controller for QQ, QZone, WeChat
 * and WeChat Moments, registering their single-sign-on handlers along with Sina's. After that it
 * opens the share panel. Callers set content with setShareContent or shareCoach, which store a
 * Share record and rebuild every platform's content from it. openShare shows the panel, and the
 * host activity forwards onActivityResult so that sign-on callbacks can complete.
 */
package com.quameto.xueche.util;

import android.app.Activity;
import android.content.Intent;

import com.quameto.xueche.App;
import com.quameto.xueche.bean.Coach;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.talmera.common.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

	private static final String TAG = "ShareHelper";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID"; // 替换成您的微信APP ID
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET"; // 替换成您的微信APP密钥
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID"; // 替换成您的QQ空间APP ID
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY"; // 替换成您的QQ空间APP密钥
	public static final String SINA_WEIBO_APP_ID = "YOUR_SINA_WEIBO_APP_ID";
	public static final String SINA_WEIBO_APP_KEY = "YOUR_SINA_WEIBO_APP_KEY";
	public static final String QQ_WEIBO_APP_ID = "YOUR_QQ_WEIBO_APP_ID";
	public static final String QQ_WEIBO_APP_KEY = "YOUR_QQ_WEIBO_APP_KEY";
	private final UMSocialService mController;
	/**
	 * Holds the current payload. It must be set before init runs, because updateContent reads its
	 * fields without a null check.
	 */
	private Share mShare;
	private final Activity mActivity;
	private List<UMSsoHandler> mUMSsoHandlers = new ArrayList<UMSsoHandler>();

	public ShareHelper(Activity activity) {
		mActivity = activity;
		// The controller is fetched from the factory by a fixed descriptor.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	private void initSina() {
		// Only an SSO handler is registered for Sina; no Sina-specific share content is set.
		SinaSsoHandler umSsoHandler = new SinaSsoHandler();
		mController.getConfig().setSsoHandler(umSsoHandler);
	}

	private void initQQ() {
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, QQ_APP_ID, QQ_APP_KEY);
		// Each platform's handler is added to the SDK before its content object is filled from
		// mShare and handed to the controller.
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		updateContent(qqShareContent);
		mController.setShareMedia(qqShareContent);

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, QQ_APP_ID, QQ_APP_KEY);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		updateContent(qzone);
		mController.setShareMedia(qzone);
	}

	private void initWX() {
		UMWXHandler wxHandler = new UMWXHandler(mActivity, WX_APP_ID, WX_APP_SECRET);
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		updateContent(weixinContent);
		mController.setShareMedia(weixinContent);

		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, WX_APP_ID, WX_APP_SECRET);
		// The second handler differs only by setToCircle(true), which targets WeChat Moments. Both
		// handlers reuse the same app id and secret.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		updateContent(circleMedia);
		mController.setShareMedia(circleMedia);

	}

	public void setShareContent(String text, String title, int resourceId, String url) {
		// Here the image comes from a drawable resource id, while shareCoach loads it from a URL.
		// Both paths rebuild all platform contents immediately.
		mShare = new Share(new UMImage(mActivity, resourceId), text, title, url);
		init();
	}

	private void init() {
		initQQ();
		initSina();
		initWX();
	}

	public void openShare() {
		// 分享面板中不显示新浪微博、人人网和腾讯微博
		mController.getConfig().removePlatform(SHARE_MEDIA.SINA, SHARE_MEDIA.RENREN, SHARE_MEDIA.TENCENT);
		mController.openShare(mActivity, false);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code selects the matching SSO handler, and codes with no handler are
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void updateContent(BaseShareContent shareContent) {
		shareContent.setShareContent(mShare.text);
		shareContent.setTitle(mShare.title);
		shareContent.setTargetUrl(mShare.url);
		shareContent.setShareImage(mShare.image);
	}

	public void shareCoach(Coach coach) {

		// The target link is the common URL for the path share/coach, with the coach's vid as a
		// query. For example, a vid of 42 gives .../share/coach?coachid=42.
		String url = Tool.getCommUrl("share/coach", App.getApp()) + "?coachid=" + coach.getVid();
		mShare = new Share(new UMImage(mActivity, coach.getPhotourl()), "想跟TA学车点这里", "58学车教练-" + coach.getName(), url);
		// Unlike setShareContent, this path opens the panel straight away.
		init();
		openShare();
	}

	/**
	 * Plain holder for the four fields that each platform's content receives.
	 */
	class Share {
		UMImage image;
		String text;
		String title;
		String url;

		public Share(UMImage image, String text, String title, String url) {
			this.image = image;
			this.text = text;
			this.title = title;
			this.url = url;
		}

	}
}
