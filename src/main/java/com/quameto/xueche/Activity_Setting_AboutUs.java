/*
 * Shows the about page: a WebView loads a static HTML page bundled in the app's assets, and the
 * back button finishes the activity.
 */
package com.quameto.xueche;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quameto.xueche.base.UmAnalyticsActivity;

/**
 * 关于我们界面
 * */

public class Activity_Setting_AboutUs extends UmAnalyticsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_aboutus);
		//设置顶栏
		inittop();
		//初始化webView使其显示HTML静态页面
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl("file:///android_asset/about/index.html");
			
		}
	
	private void inittop() {
		ImageView iv_back = (ImageView) findViewById(R.id.btn_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
