/*
 * Shows a web page from the launching Intent's "url" and "title" extras inside a WebView, with a
 * title bar whose buttons depend on the title. onCreate reads the extras and three saved user
 * settings. It then runs init_top_title to wire the bar and pick a share entry, finds the loading
 * indicator, assigns wb and calls init to configure the WebView and load the page. The loading
 * indicator shows when a page starts and hides when it finishes or passes 15 percent progress.
 * Back presses step through the WebView history before leaving the activity.
 */
package com.quameto.xueche;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.db.Field;

import jackl.tool.Utils_share;

@SuppressLint("NewApi")
public class Activity_WebView_Local extends UmAnalyticsActivity {
	/**
	 * Assigned in onCreate after init_top_title runs; the bar listeners read it only when clicked,
	 * so by then they see the assigned view.
	 */
	WebView wb;
	WebSettings ws;
	String TAG = "WB";
	ImageView btn_back, btn_share, iv_loading, btn_home, btn_link,btn_good;
	String url = "";
	String title = "";
	RelativeLayout rl_nolink;
	TextView tv_title;
	// 当前题目类型 -1 不属于列表中的 0-2 分别对应表格中的索引
	int is_link = 0;
	/**
	 * Titles that show the home button instead of share; the loop at the end of init_top_title
	 * also matches title against this array.
	 */
	String[] link_title = { "驾校信息", "教练信息", "陪练信息" };
	String[] url_link = {
			"http://www.driving-school.example/wap/member/login.asp?mobile=android",
			"http://jl.driving-school.example/wap/member/login.asp?mobile=android",
			"http://pl.driving-school.example/wap/member/login.asp?mobile=android", };
	HelloWebViewClient helloWebViewClient;
	private int carType ;//车型驾照
	private int kemuType;//科目分类
	private int user_id;
	App app;

	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		intent = getIntent();
		// Neither extra is checked; title must be non-null because init_top_title calls equals on
		// it.
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// Defaults when nothing is saved are car_type 0, kemu_type 1 and user_id 0; these feed the
		// share link built for the 成绩排行 page.
		SharedPreferences user_mes = getSharedPreferences("user_info", MODE_PRIVATE);
	 	 carType = user_mes.getInt("car_type", 0);
		 kemuType=user_mes.getInt("kemu_type", 1);
		 user_id=user_mes.getInt("user_id", 0);
		
		// The title bar and loading indicator are set up before init, and wb is found before init
		// because init configures it straight away.
		init_top_title();

		init_loading();

		wb = (WebView) findViewById(R.id.wb);

		app = (App) getApplicationContext();
		app.addActivity(this);

		init();

	}

	void init_top_title() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bar's back button walks the WebView history first and closes the activity
				// only when no earlier page exists, as onKeyDown does for the hardware key.
				if (wb.canGoBack())
					wb.goBack();
				else
					finish();

			}
		});
		btn_share = (ImageView) findViewById(R.id.btn_share);
		btn_home = (ImageView) findViewById(R.id.btn_home);
		btn_link = (ImageView) findViewById(R.id.btn_link);
		btn_good=(ImageView)findViewById(R.id.btn_good);

		// The three link titles show home and hide share; every other title shows share.
		if (title.equals(link_title[0]) || title.equals(link_title[1])
				|| title.equals(link_title[2])) {
			btn_share.setVisibility(View.GONE);
			btn_home.setVisibility(View.VISIBLE);
		} else {
			btn_share.setVisibility(View.VISIBLE);
			btn_home.setVisibility(View.GONE);
		}
		// This title overrides the choice above: share and home are both hidden and btn_good is
		// shown.
		if(title.equals("学车考驾照")){
			btn_share.setVisibility(View.GONE);
			btn_home.setVisibility(View.GONE);
			btn_good.setVisibility(View.VISIBLE);
		}

		// Index into the Constant SHARE_WEBVIEW_URL, _CONTENT and _TITLE arrays; final so the
		// share listener can capture it.
		final int curitem;
		
		switch(title){
		case "科目二":
			curitem=0;
			break;
		case "科目三":
			curitem=1;
			break;
		case "报名须知":
			curitem=2;
			break;
		case "违章查询":
			curitem=3;
			break;
		case "车牌吉凶预测":
			curitem=4;
			break;
		case "汽车车标大全":
			curitem=5;
			break;
		case "新手上路":
			curitem=6;
			break;
		case "成绩排行":
			curitem=7;
			break;
		case "交通标志":
			curitem=8;
			break;
		case "考试要点":
			// The same title maps to 12 when the saved subject equals Field.KEMU_FOUR and to 9
			// otherwise.
			if(kemuType==Field.KEMU_FOUR)
				curitem=12;
			else				
			     curitem=9;
			break;
		case "交通法规":
			curitem=10;
			break;
		case "学车考驾照":
			curitem=11;
			break;
		// Any unlisted title, including the three link titles, uses the same share entry as 学车考驾照,
		// index 11.
		default:
			curitem=11;
			break;
		}
		
		String Share_url=Constant.SHARE_WEBVIEW_URL[curitem];
		// Only index 7 gets user parameters; with the onCreate defaults the suffix is
		// &cartype=0&kemu=1&uid=0.
		if(curitem==7){
			Share_url+="&cartype="+carType;
			Share_url+="&kemu="+kemuType;
			Share_url+="&uid="+user_id;
		}
		
	     // Copied into a final local so the anonymous listener can capture it.
	     final String finalShare_url=Share_url;
		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isimageshow=false,isimagelogo=true;
				// Index 7 passes isimageshow true and isimagelogo false to Utils_share.screen;
				// every other index passes false and true.
				if(curitem==7){
					isimageshow=true;
					isimagelogo=false;
				}
				Utils_share.screen(
						Activity_WebView_Local.this, isimageshow, false,
						Constant.SHARE_WEBVIEW_CONTENT[curitem],
						finalShare_url, Constant.SHARE_WEBVIEW_TITLE[curitem],isimagelogo);
			}
		});
		
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_WebView_Local.this,
						Activity_Main.class);
				startActivity(intent);
			}
		});
		
		btn_good.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_WebView_Local.this,
						Activity_Setting_Comment.class);
				startActivity(intent);
			}
		});

		// Leaves is_link at the matching index 0 to 2, or -1 when nothing matches; for example
		// 教练信息 breaks at 1, while an unlisted title ends with -1 from the last pass.
		for (int i = 0; i < link_title.length; i++) {
			if (link_title[i].equals(title)) {
				is_link = i;
				break;
			} else
				is_link = -1;
		}

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);

	}

	void init_loading() {
		iv_loading = (ImageView) findViewById(R.id.iv_loading);

	}

	void init() {
		// createInstance has to come before getInstance, which expects an existing sync manager.
		CookieSyncManager.createInstance(this);
		// 获取CookieSyncManager的实例 
		CookieSyncManager.getInstance().startSync(); //启动同步器

		wb.getSettings().setDomStorageEnabled(true);
		wb.getSettings().setDefaultTextEncodingName("utf-8");
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setAllowFileAccess(true);
		wb.getSettings().setPluginState(WebSettings.PluginState.ON);
		wb.setHorizontalScrollBarEnabled(true);
		wb.getSettings().setAllowContentAccess(true);
		// Downloads are not handled in the WebView; the URL goes to whatever app answers
		// ACTION_VIEW for it.
		wb.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		helloWebViewClient = new HelloWebViewClient();
		wb.setWebViewClient(helloWebViewClient);
		wb.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Logs each progress step under the tag "progress"; from 15 percent on, the
				// loading indicator is hidden, ahead of onPageFinished.
				Log.e("progress", progress + "");
				if (progress >= 15)
					iv_loading.setVisibility(View.GONE);
			}

			@Override
			public void onShowCustomView(
					View view,
					CustomViewCallback callback) {
				// After the default handling, if the full-screen view is a FrameLayout whose
				// focused child is a VideoView, that VideoView is detached from the frame and
				// started.
				super.onShowCustomView(view, callback);
				if (view instanceof FrameLayout) {
					FrameLayout frame = (FrameLayout) view;
					if (frame.getFocusedChild() instanceof VideoView) {
						VideoView videoView = (VideoView) frame
								.getFocusedChild();
						frame.removeView(videoView);

						videoView.start();
					}
				}
			}
		});
		// Loads the url extra; later navigation goes through HelloWebViewClient.
		wb.loadUrl(url);
	}

	/**
	 * Turns cookie acceptance on and drops session cookies, then writes back the cookie string
	 * still stored for url and flushes it through CookieSyncManager.
	 */
	public void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(url,cookieManager.getCookie(url));
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 自定义WebViewClient类
	 * 
	 */
	private class HelloWebViewClient extends WebViewClient {

		/**
		 * tel: links open in an external app through ACTION_VIEW, and every other URL loads in
		 * this same WebView; returning true in both cases keeps the WebView from handling the
		 * navigation itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);

			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on every page start and hidden again by onPageFinished or by onProgressChanged
			// at 15 percent.
			iv_loading.setVisibility(View.VISIBLE);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			iv_loading.setVisibility(View.GONE);
		}

	}

	/**
	 * Consumes the back key only while the WebView has history; otherwise the default handling
	 * closes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (wb.canGoBack()) {
				wb.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Pauses the WebView's own processing along with the activity; onResume resumes it.
		wb.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		wb.onResume();
	}

	/**
	 * Removes every cookie in the app-wide CookieManager, not only this page's; static, so callers
	 * need no instance.
	 */
	public static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
}
