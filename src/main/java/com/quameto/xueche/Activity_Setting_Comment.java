/*
 * Lets the user rate the app: the "bad" image and text both open the feedback screen, while the
 * "good" image and text both open this app's page in a market app, and the back button finishes
 * the activity. Each image and text pair shares one handler, so tapping either one does the same
 * thing.
 */
package com.quameto.xueche;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.base.UmAnalyticsActivity;
import com.umeng.fb.FeedbackAgent;

public class Activity_Setting_Comment  extends UmAnalyticsActivity {
	FeedbackAgent agent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_comment);
		ImageView im_bad =(ImageView) findViewById(R.id.iv_bad_img);
		ImageView im_good =(ImageView) findViewById(R.id.iv_good_img);
		TextView tv_bad = (TextView) findViewById(R.id.tv_bad);
		TextView tv_good =  (TextView) findViewById(R.id.tv_good);
		ImageView iv_back= (ImageView) findViewById(R.id.btnBack);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}});
		im_bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goFeedback();
			}
		});
		tv_bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goFeedback();
			}
		});
		
		im_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMaket();
			}
		});
		
		tv_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMaket();
			}
		});
	}
	/**
	 * A new FeedbackAgent is created on every tap and kept in agent.
	 */
	private void goFeedback() {
		agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();
	}
	/**
	 * The market: URI is built from the package name, so it opens this app's own listing. When no
	 * installed app can handle it, startActivity throws, and the catch shows a toast so the screen
	 * stays open.
	 */
	private void showMaket() {
		try {
			// 跳转到应用市场的详情页
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} catch (Exception e) {
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
		}
	}

}
