/*
 * Builds the settings screen: a header with the user's name, avatar and chosen city and school,
 * all read from the "user_info" preferences, above a list of four groups that cannot be collapsed,
 * whose rows open other screens, dialogs or web pages. init_data fills the shared
 * Data.v_settingitem from the parallel texts and drawable_ids arrays, and init_lv then builds a
 * Setting_expand adapter from it, so init_data must run first. onResume repeats initProCity,
 * init_data, init_lv and initUserCenterlink, so changes made in child screens such as login or
 * school choice show on return. Row clicks are dispatched by group and child position, and the
 * question-bank choice comes back through the hd_type_select handler.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quameto.xueche.base.AnalyticsAll;
import com.quameto.xueche.base.Common;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.utils.AsyncBitmapLoader;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.umeng.fb.FeedbackAgent;

import jackl.tool.Tool;

import jiakao.adapter.Setting_expand;
import jiakao.data.Data;
import jiakao.stru.Setting_item;
import jiakao.tool.Jump;
import jiakao.widget.Type_select;

public class Activity_Setting extends UmAnalyticsActivity {
	protected static final int GUI_STOP_NOTIFIER = 0x108;
	protected static final int GUI_THREADING_NOTIFIER = 0x109;
	/**
	 * The same id is given to both Tencent.createInstance and QQAuth.createInstance in
	 * initUserCenterlink.
	 */
	static final String mAppid = "YOUR_QQ_APP_ID";
	private String PageName="Activity_Setting";
	static int intCounter = 0;
	ImageView iv_face;
	SharedPreferences preferences;
	AsyncBitmapLoader asyncBitmapLoader;
	QQAuth mQQAuth;
	Tencent mTencent;
	UserInfo mInfo;
	String doresult;
	TextView tvMsg;
	/**
	 * One inner array per list group, in display order; its indices are the group and child
	 * positions the child-click listener switches on, so reordering rows needs matching changes
	 * there and in drawable_ids.
	 */
	String[][] texts = { 
			{ "数据同步", "题库选择","教员中心" }, 
			{ "在线反馈","喜欢我们，打分鼓励" }, 
			{ "关于我们","版本介绍" }, 
			{"检测更新","缓存清理" },
			};
	/**
	 * Icons parallel to texts: every texts[i][j] needs an entry at drawable_ids[i][j], or
	 * init_data throws ArrayIndexOutOfBoundsException.
	 */
	int[][] drawable_ids = {
			{R.drawable.setting1, R.drawable.setting2, R.drawable.setting_teacher }, 
			{ R.drawable.setting3, R.drawable.set_good}, 
			{ R.drawable.setting5,R.drawable.setting7 }, 
			{R.drawable.setting_update,R.drawable.setting_clear_cooice },		
			};

	Setting_expand lvAdapter;
	ExpandableListView lv;

	Type_select type_select;

	Resources res;
	FeedbackAgent agent;

	App app;
	Window window;
	int sdkint;
	TextView seekBarText;
	private android.app.AlertDialog alertDialog;
	/**
	 * City and school text shown under the user name; it stays empty until a school is selected,
	 * and it is never reset, because initProCity only writes it when school_selected is true.
	 */
	private String ProCity="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets Tool.scale, which init_lv multiplies the divider height by.
		Tool.init_scale(this);
		setContentView(R.layout.setting);
		app = (App) getApplicationContext();
		app.addActivity(this);

		res = getResources();

		//设置顶栏
				inittop();
				// Must come before initUserCenterlink, which copies ProCity into the welcome line.
				initProCity();
		// 数据赋值
		init_data();
		initUserCenterlink();
		// listview
		init_lv();

		// 题库类别选择
		init_type_select();
	}

	private void inittop() {
		ImageView iv_back = (ImageView) findViewById(R.id.btn_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AnalyticsAll.writeClientLogQuameto(Activity_Setting.this, PageName, "btn_back");
				finish();
			}
		});
	}
	private void initUserCenterlink() {
		//qq登陆
		mTencent =  Tencent.createInstance(mAppid, this); 
		mQQAuth = QQAuth.createInstance(mAppid, getApplicationContext()); 
		iv_face = (ImageView) findViewById(R.id.iv_face);
		TextView tv_user_name= (TextView) findViewById(R.id.tv_user_name);
		TextView tv_welcome= (TextView) findViewById(R.id.tv_welcome);
		SharedPreferences userInfo=getSharedPreferences("user_info", MODE_PRIVATE);
		String name=userInfo.getString("name", null);
		String user_face=userInfo.getString("user_face", "");
		if(name!=null){
		tv_user_name.setText(name);
		tv_welcome.setText(ProCity);
		}
		// Runs after the name is set, so without a valid session the prompt replaces any stored
		// name.
		if(mQQAuth==null||!mQQAuth.isSessionValid()){
			tv_user_name.setText("用QQ帐号登录");
		}
		
		
		if(!user_face.equals("")){
		if (user_face.startsWith("http://")) {
			//联网
			if(mQQAuth!=null && mQQAuth.isSessionValid()){
			asyncBitmapLoader = new AsyncBitmapLoader();
			// A non-null return is applied right away; the callback also sets the image on the
			// view it is given.
			Bitmap bitmap = asyncBitmapLoader.loadBitmap(iv_face,
					user_face, new AsyncBitmapLoader.ImageCallBack() {

						@Override
						public void imageLoad(ImageView imageView,
								Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					});
			if (bitmap != null) {
				iv_face.setImageBitmap(bitmap);
			}} else {
				
				// A linked avatar with no valid session falls back to the drawable named f0.
				int resId = getResources().getIdentifier("f0",
						"drawable", getPackageName());
				iv_face.setImageResource(resId);
			}
		} else {
			//本地
			int resId = getResources().getIdentifier(user_face,
					"drawable", getPackageName());
			iv_face.setImageResource(resId);
		}
		}
		
		// Default action opens the user center; the block below replaces it with the login screen
		// when no session is valid.
		findViewById(R.id.rl_ucenter).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				AnalyticsAll.writeClientLogQuameto(Activity_Setting.this, PageName, "ucenter");
				Intent intent = new Intent(Activity_Setting.this, Activity_Ucenter.class);
				startActivity(intent);
			}});
		preferences=getSharedPreferences("user_info", MODE_PRIVATE);
		String user_qq_openid = preferences.getString("openid", "");
		String user_qq_access_token = preferences.getString("access_token", "");
		long user_qq_expires_time = preferences.getLong("expires_in", 0);
		// Restores the saved login only when an openid was stored.
		if (!user_qq_openid.equals("")) {
			mTencent.setOpenId(user_qq_openid);
			// expires_in is stored as an absolute time in milliseconds and converted here to the
			// seconds left: an expiry 90,000 ms from now gives "90", and a past expiry gives a
			// negative count.
			long expires_in = (user_qq_expires_time - System.currentTimeMillis()) / 1000;
			mTencent.setAccessToken(user_qq_access_token, "" + expires_in );
		}
		if(mQQAuth==null||!mQQAuth.isSessionValid()){
		// Replaces the listener set above, so a user who is not logged in is sent to the login
		// screen instead of the user center.
		findViewById(R.id.rl_ucenter).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				AnalyticsAll.writeClientLogQuameto(Activity_Setting.this, PageName, "qq_Login");
				Intent intent = new Intent(Activity_Setting.this,Activity_QQ_Login.class);
				startActivity(intent);
			}});
		}
	}
@Override
	protected void onResume() {
	super.onResume();
	initProCity();
	init_data();
	init_lv();
	initUserCenterlink();
	}

//初始化用户选择的城市及驾校
private void initProCity() {
	SharedPreferences preferences = getSharedPreferences("user_info",
			MODE_PRIVATE);
	boolean school_selected=preferences.getBoolean("school_selected", false);
	if(school_selected==true ){
		String proCity = preferences.getString("city_name","");
		String SchoolName=preferences.getString("school_name","");
		ProCity=proCity+" "+SchoolName;
	}
}
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// 初始化数据
	void init_data() {
		// Data.v_settingitem is shared static state that Setting_expand reads. It is
		// cleared first so repeated calls from onResume do not duplicate groups.
		Data.v_settingitem.clear();
		// One Setting_item per group, each holding one Item_single per label in that group.
		for (int i = 0; i < texts.length; i++) {
			Setting_item item = new Setting_item();
			item.v_single.clear();
			for (int j = 0; j < texts[i].length; j++) {
				Setting_item.Item_single s = new Setting_item.Item_single();
				s.drawable_id = drawable_ids[i][j];
				s.text = texts[i][j];
				if(i==0 && j==2 && !(ProCity.equals(""))){
					s.text = texts[i][j] ;
				}
				item.v_single.add(s);
			}
			Data.v_settingitem.add(item);
		}
	}

	// 题库选择及主题选择初始化
	void init_type_select() {
		type_select = (Type_select) findViewById(R.id.type_select);
	}

	// 初始化listview
	void init_lv() {
		// A new adapter is made on every call; it reads Data.v_settingitem, so it shows whatever
		// init_data last built.
		lv = (ExpandableListView) findViewById(R.id.lv);
		lvAdapter = new Setting_expand(this);
		lv.setAdapter(lvAdapter);
		lv.setChildDivider(res.getDrawable(R.drawable.nothing));
		lv.setDivider(null);
		// 0 times any scale is 0, so no divider height is kept.
		lv.setDividerHeight((int)(0 * Tool.scale));
		// Every group is expanded here, and the group-click listener below swallows clicks, so the
		// groups stay open.
		for (int i = 0; i < lvAdapter.getGroupCount(); i++)
			lv.expandGroup(i);

		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;// 不可收缩
			}
		});

		lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent;
				// Positions map onto texts: group 0 holds sync, question bank and teacher center,
				// group 1 holds feedback and rating, group 2 holds about and version, and every
				// other group is update check and cache clearing.
				if (groupPosition == 0) {
					if (childPosition == 0) {
						// 同步模块
						AnalyticsAll.writeClientLogQuameto(Activity_Setting.this, PageName, "synchro");
						intent = new Intent(Activity_Setting.this,
								Activity_Synchro.class);
						startActivity(intent);
					}else if (childPosition == 1) {
						//科目选择
						AnalyticsAll.writeClientLogQuameto(Activity_Setting.this, PageName, "cartype");
						// hd_type_select is handed to the selector so that the chosen type can be
						// delivered to it as msg.what.
						type_select.msetVisible(hd_type_select);
					}else if (childPosition == 2) {
						// 教员中心
						AnalyticsAll.writeClientLogQuameto(Activity_Setting.this, PageName, "member_login");
						// The web page title reuses the row label texts[0][2].
						Jump.jump_webview(Activity_Setting.this, texts[0][2], "http://user.driving-school.example/wap/login/?mobile=android");
					}
					
				} else if (groupPosition == 1) {
					if (childPosition == 0) {
						// 意见反馈模块
						agent = new FeedbackAgent(Activity_Setting.this);
						agent.startFeedbackActivity();
						
					} else if (childPosition == 1) {
						// 喜欢我们
						
						intent = new Intent(Activity_Setting.this,
								Activity_Setting_Comment.class);
						startActivity(intent);

					}
				} else if (groupPosition == 2) {
					if (childPosition == 0) {
						// 关于我们
						intent = new Intent(Activity_Setting.this,
								Activity_Setting_AboutUs.class);
						startActivity(intent);
					} else if (childPosition == 1) {
						// 版本介绍
						intent = new Intent(Activity_Setting.this,
								Activity_Setting_Version.class);
						startActivity(intent);
						
					}
				} else {
					if (childPosition == 0) {//检测更新
						updateUI();
					   }else if(childPosition==1) {//缓存清理
						   // Cookies are cleared only after the user confirms; cancel just closes
						   // the dialog.
						   new AlertDialog.Builder(Activity_Setting.this)
								.setTitle("缓存清理提示")
								.setMessage("缓存清理用于修复您使用过程中出现400等的问题，请谨慎操作！")
								.setPositiveButton("确认清理",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											 Activity_WebView_Normal.clearCookies(Activity_Setting.this);
												Common.toast(Activity_Setting.this, "清理成功！");
											}
										})
								.setNegativeButton("取消", null).create()
								.show();
						  }else if(childPosition==1000000) {//亮度调整
							   Brightness();
						   }
					}

				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}

		});
	}

	/**
	 * Compares the version code in Data.ver with the installed one: a server code of 12 against an
	 * installed 11 offers the download, while 11 or lower reports the app as current.
	 */
	public void updateUI() {

			if (Data.ver.code > getVersionCode()) {
				UPDATE_DIALOG();
			}else {
				UN_UPDATE_DIALOG();
			}
		
			
	}
	
	public void UN_UPDATE_DIALOG() {
		new AlertDialog.Builder(Activity_Setting.this)
				.setTitle("软件新版本提示").setMessage("已经是最新版本")
				.setNegativeButton("确定", null).create()
				.show();
		
	}

	/**
	 * The download button opens Data.ver.url with ACTION_VIEW, leaving the system to choose a
	 * handler such as a browser.
	 */
	public void UPDATE_DIALOG() {
		new AlertDialog.Builder(Activity_Setting.this)
				.setTitle("软件新版本提示").setMessage(Data.ver.describe)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(Data.ver.url);
						intent.setData(content_url);
						startActivity(intent);
					}
				}).setNegativeButton("取消", null).create()
				.show();
	}

	
	/**
	 * Falls back to 1000000 when the package lookup fails, so updateUI then offers an update only
	 * if Data.ver.code is above that value.
	 */
	public int getVersionCode() {
		PackageManager pm = this.getPackageManager();
		int code = 1000000;
		try {
			code = pm.getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return code;
	}

	/**
	 * msg.what is the chosen type and is always stored through PreferencesHelp. Values 0 to 3 also
	 * become Data.exam_index, 4 and 5 open web pages, and any other value is only stored.
	 * Returning false lets Handler.handleMessage run as well, which this plain Handler leaves
	 * empty.
	 */
	Handler hd_type_select = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			PreferencesHelp.storeCarType(Activity_Setting.this, msg.what);
			if (msg.what >= 0 && msg.what <= 3)
				Data.exam_index = msg.what;
			String url4="http://exam.driving-school.example/wap/appindex.asp?mobile=android";
			String url5="http://m.driving-school.example/more/?mobile=android";
			if (msg.what == 4) {
				Jump.jump_webview(Activity_Setting.this, "从业资格", url4);
			}
			if (msg.what == 5) {
				Jump.jump_webview(Activity_Setting.this, "更多", url5);
			}
			
			return false;
		}
	});
	//亮度调节
	@SuppressLint("NewApi")
	private void Brightness(){
		// API 13 and below use the default dialog theme; newer versions use a translucent theme
		// with no title bar.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
			alertDialog = new AlertDialog.Builder(Activity_Setting.this).create();
		}
		else {
			int theme = android.R.style.Theme_Translucent_NoTitleBar;//定义一个style
			alertDialog = new AlertDialog.Builder(Activity_Setting.this,theme).create();
		}
		 // AlertDialog installs its own layout when it is first shown, so the custom layout is set
		 // on the window afterwards to replace it.
		 alertDialog.show();
		 Window window = alertDialog.getWindow();  
		 window.setContentView(R.layout.dialog_style_brightness);	
		 TextView tvTitle=(TextView) window.findViewById(R.id.tvTitle);
		 tvTitle.setText("亮度调节");
		 seekBarText=(TextView) window.findViewById(R.id.SeekBarText);
		 TextView tvback=(TextView) window.findViewById(R.id.tvBack);
		
		 tvback.setOnClickListener(new View.OnClickListener()
			{
		
				@Override
				public void onClick(View arg0) {
					alertDialog.hide();
				}
			
			});	
		 SeekBar seekBar=(SeekBar) window.findViewById(R.id.MySeekBar);
		 // The bar starts at the current system brightness, or at 255 if that setting cannot be
		 // read.
		 seekBar.setProgress(android.provider.Settings.System.getInt( getContentResolver(),android.provider.Settings.System.SCREEN_BRIGHTNESS, 255));
		 seekBar.setOnSeekBarChangeListener(seekListener);
		
		}
	 /**
	  * Only user drags change anything. The progress is written to the system SCREEN_BRIGHTNESS
	  * and read back, with -1 if the read fails, and the label changes only for values from 30 to
	  * 255. For example, 128 gives 128/255f ≈ 0.502, shown as "50 %".
	  */
	 private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
         
         }
         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         
         }


         @Override
         public void onProgressChanged(SeekBar seekBar, int progress,
                        boolean fromUser) {
                 if(fromUser) {
                         Integer tmpInt = seekBar.getProgress();
                         System.out.println(tmpInt);
                         Settings.System.putInt(getContentResolver(), 
                        		 Settings.System.SCREEN_BRIGHTNESS, tmpInt);
                         tmpInt = Settings.System.getInt(getContentResolver(), 
                        		 Settings.System.SCREEN_BRIGHTNESS,
                                         -1);
                         WindowManager.LayoutParams lp = getWindow().getAttributes();       
                         if (30 <= tmpInt 
                        		 && tmpInt <= 255 ) {
                                        Float tmpFloat = tmpInt/255f;
                                        seekBarText.setText(((int)(tmpFloat*100)) + " %");
                                        lp.screenBrightness = tmpInt;
                                        getWindow().setAttributes(lp);  
                                   
                         }
                 }
         }

	 };
}
