/*
 * Home screen of the app, built in onCreate and refreshed in onResume. onCreate wires the top
 * buttons, the ad pager, the exam panel, a 3×4 grid of shortcut buttons and the car-type picker.
 * It then starts the background jobs: the version and database update, the server prompt toast,
 * the discuss panel and the web-view banner ad. Most state is shared through the "user_info"
 * SharedPreferences and the static Data fields, which GetData fills in doInBackground and the
 * activity reads in onPostExecute on the UI thread. onResume re-reads the stored car type and
 * setup flags, sends the user to whichever setup step is still missing, and rebuilds the grid.
 */
package com.quameto.xueche;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.activity.vedio.VideoListActivity;
import com.quameto.xueche.base.AnalyticsAll;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.base.task.TaskHelper;
import com.quameto.xueche.data.ApiHomeAD;
import com.quameto.xueche.data.ApiMainDiscuss;
import com.quameto.xueche.db.Field;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;
import com.quameto.xueche.utils.HttpUtils;

import jackl.tool.NetUtil;
import jackl.tool.Tool;
import jackl.tool.Utils_ViewPager;
import jackl.widget.Iv_btn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jiakao.adapter.Main_add_Viewpager;
import jiakao.data.Data;
import jiakao.data.GetData;
import jiakao.stru.Exam;
import jiakao.stru.SystemPrompts;
import jiakao.tool.Jump;
import jiakao.widget.Main_exam;
import jiakao.widget.Type_select;

public class Activity_Main extends UmAnalyticsActivity {
	
	/**
	 * Set when the community cell (row 0, column 3) is tapped. The next init_btn34 call, made from
	 * onResume, then swaps that cell's image from main_bbs_cut to main_bbs.
	 */
	private boolean is_weishequ_click = false;
	/**
	 * Database version last applied from the server, loaded from preferences in UPDATE with a
	 * default of 0, and compared against the server value in update_Db_Service.
	 */
	private int db_user_version_service = 0;
	
	/**
	 * True while the car-type picker opened by goToCarSelect is showing; onKeyDown uses it to hide
	 * the picker instead of asking to exit.
	 */
	boolean car_type_setting_show;
	boolean discussdayshowed;
	boolean isFirst;
	/**
	 * Application object; onCreate registers this activity with it, and a confirmed exit calls its
	 * exit method.
	 */
	App applicaion;
	
	
	ADWebViewClient aDWebViewClient;
	private RelativeLayout rl_ad_quameto;
	private Button btn_ad_close;
	private WebView wv_ad_quameto;
	RelativeLayout rl_discuss;
	TextView tv_discuss_title,tv_discuss_subtitle;
	TextView tv_discuss_gotxt,tv_discuss_stoptxt,tv_discuss_canceltxt;
	/**
	 * The panel appears only when every check passes: a non-null result with a nonzero openCount,
	 * the user has not closed it for good, and the stored open count is nonzero and a multiple of
	 * openCount. With openCount 5, stored counts 10 and 15 show it but 11 does not.
	 */
	private TaskHelper.SingleCallback<ApiMainDiscuss> callback_main_discuss=new TaskHelper.SingleCallback<ApiMainDiscuss>(this) {
		@Override
		public void onSuccess(final ApiMainDiscuss result) {
			// Returning on openCount 0 also keeps the modulo below from dividing by zero.
			if (result==null || result.openCount==0) {
				return;
			}
			if (PreferencesHelp.isDiscussClose(mContext)) {
				return;
			}
			if (PreferencesHelp.getOpenCount(mContext) ==0 ) {
				return;
			}
			if ( PreferencesHelp.getOpenCount(mContext) % result.openCount != 0) {
				return;
			}
			rl_discuss.setVisibility(View.VISIBLE);
			// An empty listener makes the overlay clickable, so taps on it are consumed and do not
			// reach the views underneath.
			rl_discuss.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
				}
			});
			
			tv_discuss_title.setText(result.title);
			tv_discuss_subtitle.setText(result.subtitle);
			tv_discuss_gotxt.setText(result.gotxt);
			tv_discuss_stoptxt.setText(result.stoptxt);
			tv_discuss_canceltxt.setText(result.canceltxt);
			// Cancel only hides the panel for now; it does not save the close flag, so the panel
			// can return on a later qualifying launch.
			tv_discuss_canceltxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					rl_discuss.setVisibility(View.GONE);
				}
			});
			// Saves the close flag first, so the panel is not shown again. With a gourl the link
			// opens in a web view and the panel stays visible; without one the panel is hidden and
			// the comment screen opens.
			tv_discuss_gotxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					PreferencesHelp.saveDiscussClose(mContext);
					if ( !TextUtils.isEmpty(result.gourl) ) {
						Jump.jump_webview(mContext, result.title, result.gourl);
					} else {
						rl_discuss.setVisibility(View.GONE);
						Intent intent=new Intent(Activity_Main.this,Activity_Setting_Comment.class);
						startActivity(intent);
					}
				}
			});
			tv_discuss_stoptxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Stop closes the panel permanently through the same flag that Go sets.
					PreferencesHelp.saveDiscussClose(mContext);
					rl_discuss.setVisibility(View.GONE);
				}
			});
		}
		@Override
		public void onFail(ApiMainDiscuss result) {
			
		}
	};		
	/**
	 * Type -1 means there is nothing to show. Otherwise a toast appears only if the current time
	 * lies between start_time and end_time, and an empty bound counts as open on that side. Type 0
	 * shows on every launch; type 1 shows once per version.
	 */
	private TaskHelper.SingleCallback<SystemPrompts> System_prompts_callback=new TaskHelper.SingleCallback<SystemPrompts>(this) {
		@Override
		public void onSuccess(final SystemPrompts result) {
			if (result.type==-1) {
				return;
			}
			
			boolean addadstatr=false;
			boolean addadend=false;
			Date d = new Date(System.currentTimeMillis()); 
			if (!result.start_time.equals("")) {
				// StringToDate returns the current time when the string cannot be parsed.
				Date start_time=StringToDate(result.start_time);
				if (start_time.getTime()<=d.getTime()) {
					addadstatr=true;
				}
			} else {
				addadstatr=true;
			}


			if (!TextUtils.isEmpty(result.end_time)) {
				Date end_time=StringToDate(result.end_time);
				if (end_time.getTime()>=d.getTime()) {
					addadend=true;
				}
			} else {
				addadend=true;
			}
			
			
			if (addadend && addadstatr) {
				if (result.type==0) {
					// The server's duration value is passed straight through as the toast length
					// argument.
					Toast.makeText(Activity_Main.this, result.content, result.duration).show();
				} else if(result.type==1) {
					SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
					// The key holds the prompt version, so a new version of a type-1 prompt is
					// shown once again.
					boolean system_promptsshowed=preferences.getBoolean("system_prompts"+result.version, false);
					if (!system_promptsshowed) {
						Toast.makeText(Activity_Main.this, result.content, result.duration).show();
						preferences.edit().putBoolean("system_prompts"+result.version, true).commit();
					} else {
						return;
					}
				}
			}

		}
		@Override
		public void onFail(SystemPrompts result) {
		}
	};
	/**
	 * Sends the package name as the code parameter; the response goes to System_prompts_callback.
	 */
	private void init_system_prompt(){
		TaskHelper.post(this, "http://m.learner-site.example/api/android_system_prompts.asp?code="+getPackageName(), 
				null, System_prompts_callback, SystemPrompts.class);
	}
	/**
	 * Parses the pattern "yyyy/MM/dd HH:mm:ss". Any exception, including a parse failure, is
	 * swallowed, and the method then returns the Date created when it was called.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date StringToDate(String s) {

		Date time = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		try {
			time = sd.parse(s);
		} catch (Exception e) {

		}

		return time;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applicaion=(App)getApplicationContext();
		applicaion.addActivity(this);
		Tool.init_scale(this);
		Tool.getStatusBarHeight(this);
		setContentView(R.layout.main);
		// res has to be set before init_ad, which loads the indicator bitmaps from it.
		res = getResources();
		Exam.init();
		init_top_title();
		init_ad();
		// get_ad comes after init_ad because its onPostExecute calls update_ad, which needs the
		// pager adapter and iv_point that init_ad creates.
		get_ad();
		init_exam();
		init_btn34();
		init_type_select();

		UPDATE();
		init_system_prompt();
		init_discuss();
		initQuametoAD();
	}
	private void init_discuss() {
		// The views are looked up before the request is posted because callback_main_discuss
		// writes into them.
		rl_discuss=(RelativeLayout)findViewById(R.id.rl_discuss);
		tv_discuss_title=(TextView)findViewById(R.id.tv_discuss_title);
		tv_discuss_subtitle=(TextView)findViewById(R.id.tv_discuss_subtitle);
		tv_discuss_gotxt=(TextView)findViewById(R.id.tv_discuss_gotxt);
		tv_discuss_stoptxt=(TextView)findViewById(R.id.tv_discuss_stoptxt);
		tv_discuss_canceltxt=(TextView)findViewById(R.id.tv_discuss_canceltxt);
		// The open count is saved before the request, so the divisibility check in the callback
		// uses this launch's count.
		PreferencesHelp.saveOpenCount(this);
		TaskHelper.post(this, HttpUtils.getCommApiUrl("discuss", this, true), null, callback_main_discuss, ApiMainDiscuss.class);			
	}

	private void initQuametoAD() {
		rl_ad_quameto=(RelativeLayout)findViewById(R.id.rl_ad_quameto);
		// The banner stays hidden until callback_ad decides whether this launch shows it.
		rl_ad_quameto.setVisibility(View.GONE);
		TaskHelper.post(this, "http://m.learner-site.example/api/app_xueche/android_home_ad.asp", null, callback_ad, ApiHomeAD.class);
	}
	private TaskHelper.SingleCallback<ApiHomeAD> callback_ad=new TaskHelper.SingleCallback<ApiHomeAD>(this) {
		@Override
		public void onSuccess(final ApiHomeAD result) {
			// A round of 0 turns the banner off and also prevents a modulo by zero below.
			if (result.round==0) {
				return;
			}
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// show the ad banner on roughly one in "round" launches
					double d = Math.random();
					// d is in [0,1), so currRnd runs from 1 to 10000. With round 4, 2500 of those
					// values are multiples, exactly a quarter; with round 3 it is 3333 of 10000.
					int currRnd = (int)(d * 10000 + 1);	
					if ( currRnd % result.round == 0 ) {
						rl_ad_quameto.setVisibility(View.VISIBLE);
					} else {
						rl_ad_quameto.setVisibility(View.GONE);
					}
					// The web view is set up and loaded even when the banner was just hidden.
					wv_ad_quameto=(WebView)findViewById(R.id.wv_ad_quameto);
					wv_ad_quameto.setBackgroundColor(Color.TRANSPARENT);
					btn_ad_close=(Button)findViewById(R.id.btn_ad_close);
					btn_ad_close.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							rl_ad_quameto.setVisibility(View.GONE);
						}
					});	

					wv_ad_quameto.getSettings().setDomStorageEnabled(true);
					wv_ad_quameto.getSettings().setDefaultTextEncodingName("utf-8");  
					wv_ad_quameto.getSettings().setJavaScriptEnabled(true); 
					wv_ad_quameto.getSettings().setAllowFileAccess(true);
					wv_ad_quameto.getSettings().setPluginState(WebSettings.PluginState.ON);
					wv_ad_quameto.getSettings().setUseWideViewPort(true);
					wv_ad_quameto.getSettings().setLoadWithOverviewMode(true);
					wv_ad_quameto.getSettings().setSaveFormData(true); 
					wv_ad_quameto.getSettings().setDomStorageEnabled(true);
					wv_ad_quameto.setHorizontalScrollBarEnabled(true);
					aDWebViewClient = new ADWebViewClient();
					wv_ad_quameto.setWebViewClient(aDWebViewClient);
					wv_ad_quameto.loadUrl(result.url);
				}
			}, result.delay + 1);
		}
		@Override
		public void onFail(ApiHomeAD result) {
			
		}
	};	
	
	/**
	 * Links the user follows inside the banner page are not loaded in the banner itself. Each one
	 * opens Activity_WebView_Ads with the URL and a fixed title, the banner is hidden, and
	 * returning true stops the web view from navigating.
	 */
	private class ADWebViewClient extends WebViewClient {
		@Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			Intent intent = new Intent(Activity_Main.this, Activity_WebView_Ads.class);
			intent.putExtra("title", "学车小助手");
			intent.putExtra("url", url);
			startActivity(intent);				
			rl_ad_quameto.setVisibility(View.GONE);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
        public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	

	/**
	 * Copies the setup flags and city ids into fields that the grid click handler reads. It then
	 * launches only the first missing setup step, in the order car type, city, school. It runs on
	 * every onResume and after a car-type choice, so finishing one step leads on to the next.
	 */
	private void checkFirstRes() {
		SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		car_type_selected=preferences.getBoolean("car_type_selected", false);
		city_selected=preferences.getBoolean("city_selected", false);
		school_selected=preferences.getBoolean("school_selected", false);
		
		city_old_id=preferences.getString("city_old_id", "");
		cityid=preferences.getString("city_id", "");

		if (!car_type_selected) {
			goToCarSelect();
		} else if(!city_selected) {
			goToCitySelect();
		} else if(!school_selected) {
			goToSchoolSelect();
		}
	}
	/**
	 * The key includes the version code, so a new install version makes checkFirst return true
	 * again; it is written on a confirmed exit.
	 */
	protected void storeFirst() {
		SharedPreferences userInfo = getSharedPreferences("user_info",MODE_PRIVATE);
		userInfo.edit().putBoolean("first_in_main"+ getVersionCode(), false).commit();
	}
	/**
	 * Returns true until storeFirst has run for the current version code.
	 */
	protected boolean checkFirst(){
		SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		isFirst=preferences.getBoolean("first_in_main"+ getVersionCode(), true);
		return isFirst;
	}
	/**
	 * Shows the picker after 100 ms and passes it hd_type_select, which receives the chosen type.
	 */
	private void goToCarSelect() {
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				type_select.msetVisible(hd_type_select);
				car_type_setting_show=true;
			}
		}, 100);
	}
	private void goToCitySelect() {
		Intent intent = new Intent(Activity_Main.this, Activity_City_Set.class);
		startActivity(intent);		
	}
	private void goToSchoolSelect() {
		Intent intent = new Intent(Activity_Main.this, Activity_Shcool_Set.class);
		startActivity(intent);		
	}
	Resources res;
	ImageView btn_setting,btn_good;
	Iv_btn btn_share;
	void init_top_title() {
		btn_setting = (ImageView) findViewById(R.id.btn_set);
		btn_good = (ImageView) findViewById(R.id.btn_good);
		btn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "set_click");
				Intent intent = new Intent(Activity_Main.this,
						Activity_Setting.class);
				startActivity(intent);
			}
		});
		btn_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "good_click");
				Intent intent = new Intent(Activity_Main.this,
						Activity_Setting_Comment.class);
				startActivity(intent);
			}
		});		
	}
	/*
	 * ad
	 */
	private String PageName = "Activity_Main";
	void get_ad(){
		new AsyncTask_Get_MainAd().execute();
	}
	/**
	 * doInBackground loads the ad list through GetData.Get_TXT off the UI thread. onPostExecute
	 * then copies v_mainad_temp into v_mainad and refreshes the pager on the UI thread.
	 */
	public  class AsyncTask_Get_MainAd extends AsyncTask<String, Integer,byte[]>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected byte[] doInBackground(String... params) {
			thread();
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(byte[] result) {
			super.onPostExecute(result);
			updateUI();
		}
		void thread(){
			GetData.Get_TXT(Activity_Main.this);
		}
		void updateUI(){
			Data.v_mainad.clear();
			Data.v_mainad.addAll(Data.v_mainad_temp);
			update_ad();
			// Once at least one ad exists, the placeholder image is made INVISIBLE, which hides it
			// but keeps its layout space.
			if(Data.v_mainad.size()!=0){				
				iv_ad_default.setVisibility(View.INVISIBLE);
			}	
		}
	}
	Iv_btn iv_ad_default;
	/**
	 * The three indicator bitmaps, loaded from Rpoint in the same order.
	 */
	Bitmap[] bmp_point = new Bitmap[3];
	int[] Rpoint = {R.drawable.point1, R.drawable.point2, R.drawable.dian_bg };
	void init_ad() {
		iv_ad_default=(Iv_btn)findViewById(R.id.ad_default);
		iv_ad_default.setVisibility(View.VISIBLE);
		for (int i = 0; i < 3; i++) {
			bmp_point[i] = Tool.init_bmpTool(res, Rpoint[i]);
		}
		iv_point = (ImageView) findViewById(R.id.iv_point);
		init_pager();	
	}	
	Utils_ViewPager utils_ViewPager;
	/**
	 * Rebuilds the page indicator for the current number of ads and redraws it at nowpage.
	 */
	void update_ad(){
		utils_ViewPager = new Utils_ViewPager(Data.v_mainad.size(), 0.0F, bmp_point[1],bmp_point[0], bmp_point[2]);
		iv_point.setImageBitmap(utils_ViewPager.creatPoint(nowpage));
		mAdapter.notifyDataSetChanged();
	}
	Main_add_Viewpager mAdapter;
	int nowpage = 0;
	ViewPager mViewPager;
	ImageView iv_point;
	/**
	 * The pager height follows the 640×154 image ratio at full screen width. For a width of 1080
	 * that is 1080*154/640 = 259 after integer division; multiplying before dividing keeps the
	 * precision.
	 */
	void init_pager() {
		LinearLayout pagerLayout = (LinearLayout) findViewById(R.id.l_viewpager);
		mViewPager = new ViewPager(this);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int imagew = 640;
		int imageh = 154;
		mViewPager.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.widthPixels * imageh / imagew));
		pagerLayout.addView(mViewPager);
		mAdapter = new Main_add_Viewpager(this);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) { 
				int oldpage=nowpage;
				nowpage = arg0;
				// A move to a lower page index is logged as ad_move_right, and any other move as
				// ad_move_left.
				if(nowpage<oldpage){
					AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "ad_move_right");
				}else {
					AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "ad_move_left");
				}
				// The indicator is redrawn only while the adapter reports pages, and any exception
				// while drawing it is ignored.
				if (mAdapter.getCount()!=0) {
					try {
						iv_point.setImageBitmap(utils_ViewPager.creatPoint(nowpage));
					} catch (Exception e) {
						
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/*
	 * exam
	 */
	Main_exam v_exam;
	/**
	 * clickwhat comes from Main_exam: -1 does nothing, 0 opens the car-type picker, and 1 or 2
	 * store the subject and open Activity_Exam with kemu "1" or "4".
	 */
	void init_exam() {
		v_exam = (Main_exam) findViewById(R.id.view_exam);
		v_exam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int what = v_exam.clickwhat;
				if (what == -1) {
				} else if (what == 0) {
					goToCarSelect();
				} else if (what == 1) {
					AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "km1");
					storeKemu(Field.KEMU_ONE);
					Intent intent = new Intent(Activity_Main.this,Activity_Exam.class);
					intent.putExtra("kemu", "1");
					startActivity(intent);
				} else if (what == 2) {
					AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "km4");
					storeKemu(Field.KEMU_FOUR);
					Intent intent = new Intent(Activity_Main.this,Activity_Exam.class);
					intent.putExtra("kemu", "4");
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Saved synchronously with commit before Activity_Exam starts.
	 */
	protected void storeKemu(int what) {
		SharedPreferences userInfo = getSharedPreferences("user_info",MODE_PRIVATE);
		userInfo.edit().putInt("kemu_type", what).commit();
	}
	
	/*
	 * btn34
	 */
	LinearLayout[] l_btn4 = new LinearLayout[3];
	/**
	 * The grid tables are indexed [row][column]: the three rows match R_l_btn4 and the four
	 * columns match R_iv_btn34.
	 */
	int[] R_l_btn4 = { R.id.l_btn4_1, R.id.l_btn4_2, R.id.l_btn4_3 };
	Iv_btn[][] iv_btn34 = new Iv_btn[3][4];
	int[] R_iv_btn34 = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 };
	// two drawable ids per row and button
	int[][][] R_bmp_btn_34 = {
			{ { R.drawable.main34111, R.drawable.main34112 },
					{ R.drawable.main_kemu3_on, R.drawable.main_kemu3 },
					{ R.drawable.main34131, R.drawable.main34132 },
					{ R.drawable.main_bbs_on, R.drawable.main_bbs_cut },
			},
			{ { R.drawable.main34211, R.drawable.main34212 },
					{ R.drawable.main34221, R.drawable.main34222 },
					{ R.drawable.main34231, R.drawable.main34232 },
					{ R.drawable.main34241, R.drawable.main34242 } },
			{ { R.drawable.main_weizhang_on, R.drawable.main_weizhang },
					{ R.drawable.main_chepai_on, R.drawable.main_chepai },
					{ R.drawable.main_chebiao_on, R.drawable.main_chebiao },
					{ R.drawable.main_xinshou_on, R.drawable.main_xinshou } } };
	TextView[][] tv34 = new TextView[3][4];
	int[] R_tv34 = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4 };
	/**
	 * Short labels are drawn on the buttons; the full titles in s_tv34 are passed as page titles
	 * when a cell is tapped.
	 */
	String[][] s_tv34_short = {
			{ "科二", "科三", "视频", "社区" },
			{ "找驾校", "找教练", "找陪练", "看须知" },
			{ "查违章", "测车牌", "识车标", "新手汇" } };
	String[][] s_tv34 = {
			{ "科目二", "科目三", "学车视频", "学车圈" },
			{ "驾校信息", "教练信息", "陪练信息", "报名须知" },
			{ "违章查询", "车牌吉凶预测", "汽车车标大全", "新手上路" } };
	/**
	 * The URL for each cell. Cell [0][2] is empty because the video cell opens VideoListActivity,
	 * and cell [0][3] is overwritten on every tap.
	 */
	String[][] http34 = {
			{ "http://m.learner-site.example/miji/km2.asp?mobile=android",
					"http://m.learner-site.example/miji/km3.asp?mobile=android",
					"",
					"http://m.learner-site.example/bbs/?mobile=android"
			},
			{ "http://www.learner-site.example/wap/?mobile=android",
					"http://jl.learner-site.example/wap/?mobile=android",
					"http://pl.learner-site.example/wap/?mobile=android",
					"http://m.learner-site.example/miji/xssl.asp?module=xz&mobile=android"
			},
			{ "http://m.learner-site.example/weizhang/?mobile=android",
					"http://m.learner-site.example/chepai/?mobile=android",
					"http://m.learner-site.example/carbrand/?mobile=android",
					"http://m.learner-site.example/miji/xssl.asp?mobile=android"
			} };
	/*
	 * btn3-4
	 */
	void init_btn34() {
		// Picks the community cell's second image, which the loop below passes to set_onoffbmp_R
		// as its first argument.
		if(is_weishequ_click) R_bmp_btn_34[0][3][1]=R.drawable.main_bbs;
		else R_bmp_btn_34[0][3][1]=R.drawable.main_bbs_cut;
			
		for (int i = 0; i < 3; i++) {
			l_btn4[i] = (LinearLayout) findViewById(R_l_btn4[i]);
			for (int j = 0; j < 4; j++) {
				// Final copies of the loop indexes, so each listener keeps its own cell position.
				final int i1 = i;
				final int j1 = j;
				iv_btn34[i][j] = (Iv_btn) l_btn4[i].findViewById(R_iv_btn34[j]);
				iv_btn34[i][j].set_onoffbmp_R(R_bmp_btn_34[i][j][1],R_bmp_btn_34[i][j][0]);
				iv_btn34[i][j].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(i1==0 && j1==2){
							startActivity(new Intent(Activity_Main.this, VideoListActivity.class));
						}else{
							if (i1==0 && j1==3) {
								is_weishequ_click=true;
								// The community URL is rebuilt on each tap and stored back into
								// http34 before the jump.
								http34[i1][j1]=HttpUtils.getCommApiUrl("bbs", mContext, false);
								Jump.jump_wsq(Activity_Main.this, s_tv34[i1][j1], http34[i1][j1]);
							} else {
								// Row 1 cells get "&cityid=" appended once a school is selected
								// and a city id is stored; the base URLs already have a query
								// string, for example ".../wap/?mobile=android&cityid=12".
								if (school_selected && !cityid.equals("") && i1==1) {
									Jump.jump_webview(Activity_Main.this, s_tv34[i1][j1], http34[i1][j1]+"&cityid="+cityid);
								} else {
									Jump.jump_webview(Activity_Main.this,s_tv34[i1][j1], http34[i1][j1]);
								}
							}	
						}
						// Analytics runs after the navigation call and logs one event name per
						// cell.
						switch (i1) {
						case 0:
							switch (j1) {
							case 0:
								AnalyticsAll.writeClientLogQuameto(
										Activity_Main.this, PageName, "km2");
								break;
							case 1:
								AnalyticsAll.writeClientLogQuameto(
										Activity_Main.this, PageName, "km3");
								break;
							case 2:
								AnalyticsAll.writeClientLogQuameto(
										Activity_Main.this, PageName, "video");
								break;
							case 3:
								AnalyticsAll.writeClientLogQuameto(
										Activity_Main.this, PageName, "wsq");
								break;

							default:
								break;
							}
							break;
						case 1:
							switch (j1) {
							case 0:
								AnalyticsAll
										.writeClientLogQuameto(Activity_Main.this, PageName, "jiaxiao");
								break;
							case 1:
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "jiaolian");
								break;
							case 2:
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "peilian");
								break;
							case 3:
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "xuzhi");
								break;

							default:
								break;
							}
							break;
						case 2:
							switch (j1) {
							case 0:
								AnalyticsAll
										.writeClientLogQuameto(Activity_Main.this, PageName, "weizhang");
								break;
							case 1:
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "chepai");
								break;
							case 2:
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "chebiao");
								break;
							case 3:
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "xinshou");
								break;

							default:
								break;
							}
							break;
						default:
							break;
						}
					}
				});
				tv34[i][j] = (TextView) l_btn4[i].findViewById(R_tv34[j]);
				tv34[i][j].setTextSize(14);
				tv34[i][j].setText(s_tv34_short[i][j]);
			}
		}
	}
	Type_select type_select;
	/**
	 * msg.what is the chosen type. It is stored first, and then checkFirstRes moves on to the next
	 * setup step. Values 0 to 3 become the exam index and refresh the exam text, while 4 and 5
	 * open fixed web pages. Every choice is logged with its value.
	 */
	Handler hd_type_select = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			PreferencesHelp.storeCarType(Activity_Main.this, msg.what);
			checkFirstRes();
			if (msg.what >= 0 && msg.what <= 3) {
				Data.exam_index = msg.what;
				v_exam.UpdateText();
			}
			String url4 = "http://zgzks.learner-site.example/wap/appindex.asp?mobile=android";
			String url5 = "http://m.learner-site.example/more/?mobile=android";
			if (msg.what == 4)
				Jump.jump_webview(Activity_Main.this, "从业资格", url4);
			if (msg.what == 5)
				Jump.jump_webview(Activity_Main.this, "更多", url5);

			Map<String, String> map = new HashMap<String, String>();
			map.put("cartype", msg.what+"");
			AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "car_type_select", map);
			return false;
		}
	});
	void init_type_select() {
		type_select = (Type_select) findViewById(R.id.type_select);
	}
	/**
	 * Also runs right after onCreate, so the setup check happens on the first launch. init_btn34
	 * is called again so the community image reflects is_weishequ_click.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getTye();
		checkFirstRes();
		// carType defaults to 0 when no type has been stored.
		Data.exam_index = carType;
		init_btn34();
		v_exam.UpdateText();
	}

	void UPDATE() {
		SharedPreferences preferences = getSharedPreferences("user_info",MODE_PRIVATE);
		// Loaded before the task starts because update_Db_Service compares against it in
		// onPostExecute.
		db_user_version_service =preferences.getInt("db_user_version_service", 0);
		new AsyncTask_UPDATE().execute();
	}
	public class AsyncTask_UPDATE extends AsyncTask<String, Integer, byte[]> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected byte[] doInBackground(String... params) {
			thread();
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(byte[] result) {
			super.onPostExecute(result);
			updateUI();
			update_Db_Service();
		}
		void thread() {
			// Fetching happens only with a network connection, but onPostExecute still reads
			// Data.ver and Data.dbUpdateService either way.
			if (NetUtil.checkNet(Activity_Main.this)) {
				GetData.Get_NEW(Activity_Main.this);
				GetData.Get_Db_Update_Service(Activity_Main.this);
			}
		}
		void update_Db_Service() {
			// The server SQL runs only when its version is newer. The stored version is written
			// only if updateDbFromService returns without an exception, so a failure is tried
			// again on the next launch. For example, stored 3 and server 5 runs exec_sql and then
			// stores 5.
			if(Data.dbUpdateService.db_version>db_user_version_service){
				try{
					SQLiteHelper.updateDbFromService(Data.dbUpdateService.exec_sql);
					SharedPreferences preferences = getSharedPreferences("user_info",MODE_PRIVATE);
					preferences.edit().putInt("db_user_version_service", Data.dbUpdateService.db_version).commit();
				}catch(Exception e){
				}
			}
			
		}
		void updateUI() {
			// The dialog appears only when the server's version code is higher than the installed
			// one.
			if (Data.ver.code > getVersionCode()) {
				UPDATE_DIALOG();
			}
		}
	}
	/**
	 * Returns the installed versionCode, or 1000000 if the package lookup throws
	 * NameNotFoundException.
	 */
	int getVersionCode() {
		int code = 1000000;
		PackageManager packageManager = getPackageManager();
		try {
			code = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return code;
	}
	/**
	 * Download opens Data.ver.url with ACTION_VIEW; cancel only logs the event.
	 */
	void UPDATE_DIALOG() {
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("软件新版本提示").setMessage(Data.ver.describe).setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "download_cancel");
			}
		}).setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "download");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Data.ver.url));
				startActivity(intent);
			}
		});
		b.create().show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both branches, so the activity is never finished by the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (car_type_setting_show) {
				type_select.msetGone();
				car_type_setting_show = false;
			} else {
				new AlertDialog.Builder(this).setTitle("提示").setMessage("确认退出吗？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "exit_cancel");
							}
						}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								AnalyticsAll.writeClientLogQuameto(Activity_Main.this, PageName, "exit_confirm");
								// Marks the version as seen, brings the home screen to the front,
								// and then asks the application to exit.
								storeFirst();
								Intent startMain = new Intent(Intent.ACTION_MAIN);
								startMain.addCategory(Intent.CATEGORY_HOME);
								startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(startMain);
								applicaion.exit();
							}
						}).create().show();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	private int carType;
	/**
	 * Filled by checkFirstRes from preferences; school_selected and cityid decide the cityid
	 * suffix in the grid.
	 */
	boolean car_type_selected,city_selected,school_selected;
	String city_old_id,cityid;
	/**
	 * Reads the stored car type into carType, default 0, for onResume.
	 */
	private void getTye() {
		SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		carType = preferences.getInt("car_type", 0);
	}
}
