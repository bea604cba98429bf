/*
 * Shows one driving-test practice question at a time (true/false, single choice or multiple
 * choice) from a list held by the App object, takes the user's answer, and saves answers,
 * collections and removals through SQLiteHelper. onCreate loads resources, reads the list and
 * position in handData, builds the views and sets up sounds. onResume re-reads the settings and
 * the mode title from the "user_info" preferences and renders the question at index through
 * initQuestion. Option taps go through the touch listeners made in changeSelectItemBgColor to
 * checkAnswer, which stores the answer, shows the result and may post an automatic nextQuestion on
 * handler. Swipes and deletions move index through nextQuestion and lastQuestion, which redraw the
 * single reused question view inside the ViewFlipper.
 */
package com.quameto.xueche.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.activity.chapter.ExerciseChapterActivity;
import com.quameto.xueche.activity.collection.CollectionQuestionActivity;
import com.quameto.xueche.activity.errorQuestion.ErrorQuestionActivity;
import com.quameto.xueche.activity.exerciseModel.ExerciseModelActivity;
import com.quameto.xueche.activity.remove.RemoveQuestionActivity;
import com.quameto.xueche.activity.special.SpecialExerciseActivity;
import com.quameto.xueche.activity.statistics.PracticeOfStatisticsActivity;
import com.quameto.xueche.base.AnalyticsAll;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.DragImageView;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.db.Field;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;
import com.quameto.xueche.utils.ComparatorUtil;
import com.quameto.xueche.utils.StringUtil;

import jackl.tool.Utils_share;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiakao.tool.Jump;

/**
 * 单选题，多选题，判断题 初始化选项布局和显示
 */
@SuppressLint("NewApi")
public class ChoiceQuestionActivity extends UmAnalyticsActivity implements
		OnClickListener {

	/**
	 * 该变量是为了 传递参数,在其它地方要用到
	 */
	public static int index;

	/**
	 * Practice-mode label read from the "title" key in "user_info"; it is matched against entries
	 * of Constant.ACTION_TITLE and Constant.ACTION_TITLE_BUTTOM to choose the bottom bar, the
	 * delete label, where the position is saved and which list page back leads to.
	 */
	private String title;

	/**
	 * Reassigned from questions.get(index) each time initQuestion runs; the answer, collect and
	 * explanation flags are written straight onto this shared object.
	 */
	private Question question;
	/** 题库 */

	private GestureDetector mGestureDetector;
	/**
	 * The list object held by App; this screen removes entries from it when a question is deleted,
	 * and hands it back to App together with index before it opens the list screen.
	 */
	private List<Question> questions;
	/** 设置类中的变量, */
	private boolean explain, next, move;

	/**
	 * Screen width minus 16dp of padding on each side; setImg uses it as the default image width.
	 */
	private int width;

	private App application;

	/** 音频管理 */
	AudioManager mgr;
	/** 音效开关 */
	boolean isSound = true;
	/** 音效池 */
	SoundPool soundPool;
	/** 音频容器 */
	HashMap soundPoolMap;
	/** 音频音量 */
	int volume;

	/**
	 * carType and kemuType come from preferences with defaults 0 and 1, and key every database
	 * write and saved position; chapterPostion is read from App only in chapter mode.
	 */
	private int carType;
	private int kemuType;
	private int chapterPostion;

	/**
	 * The left pair animates moving forward (nextQuestion) and the right pair moving back
	 * (lastQuestion).
	 */
	private Animation leftOutAnimation;
	private Animation leftInAnimation;
	private Animation rightOutAnimation;
	private Animation rightInAnimation;

	/** 答案 */
	private String answer;

	/** 本题的底部布局按钮 */
	private TextView tvExplain, tvDel, tvCollect, tvNum,tvTitle,tvSet;
	private Button btnExplain, btnDel, btnCollect, btnNum, btnCommit,btnSet;
	/** 本题的底部布局按钮图片ImageView */
	private ImageView ivGame, ivShare, ivSet,ivTabAdd,ivCommit;
	/** 更多菜单和底部整个布局 */
	private RelativeLayout rladd,rlButtomSimu;
	
	
	/** 本题的布局 */
	private LinearLayout llQuestion, llBestAnswer;
	/**
	 * Option rows A to G; a row is shown only when its answer text is non-null.
	 */
	private RelativeLayout llone, lltwo, llthree, llfour,llfive,llsix,llseven,btnDiscussion;
	/** 选项单选框 */
	private RadioButton rbone, rbtwo, rbthree, rbfour,rbfive,rbsix,rbseven;
	/** 本题的 图片，视频，问题，错误信息，解释信息 */
	private ImageView ivQuestion;
	/**
	 * Shown only for questions that have a videoUrl, and set to loop once prepared.
	 */
	private VideoView videoView;
	private TextView tvQuestion, tvError, tvBestAnswer;
	/** 当前视图显示的题目布局对象 */
	private View lastView;
	/** 将来要显示的题目布局对象 */
	private View thisView;
	/** 视图滑动*/
	private ViewFlipper flipper;
	/** 视图加载器 */
	private LayoutInflater inflater;

	/** 设置参数，加载视屏 */
	private String path;

	/** 拖动大图对象 */
	private DragImageView dragImageView;
	/** 图片对象 */
	private Bitmap bitmap;
	
	private View nextView;
	/** 提示对话框 */ 
 	private AlertDialog alertDialog;
	/**
	 * Mirrors the "lianxi_pointed" preference; once the hint image is tapped it turns true and the
	 * hint dialog stops appearing.
	 */
	boolean lianxi_pointed;
	
	
	/** 收藏本题字体颜色 */
	private int colorTabButtomTextPressed;
	private int colorTabButtomTextNormal;
	

	/** 统计用页面名 */
	private  String PageName="ChoiceQuestion";

	/**
	 * Order matters: handData may call finish(), and the early return then skips the layout. The
	 * question itself is not drawn here; onResume, which runs after onCreate, draws it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initSources();
		
		handData();
		// handData() finishes the screen when there is no question to show.
		if (isFinishing())
			return;
		
		initView();
		
		initIsSound();
		
		initPoint();
		
		if (isSound)
			initMusic();

		/** 查看问题，手势监听 */
		mGestureDetector = new GestureDetector(this, new MyGestureListener());
	}	
    /** 初始化颜色、尺寸和动画资源 */
	private void initSources() {
		// Tab text colors for the collect button in its normal and pressed states, loaded once and
		// reused by initTab.
		colorTabButtomTextNormal = getResources().getColor(R.color.tab_buttom_text);
		
		colorTabButtomTextPressed = getResources().getColor(R.color.tab_text_color);
	
		int paddingLeft = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
		// Example: a 1080 px wide screen at density 3 gives 16dp = 48 px, so width = 1080 - 96 =
		// 984.
		int allPadding = paddingLeft * 2;
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		width = dm.widthPixels - allPadding;
		
		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
		
	}

	/**
	 * Everything is re-read on each resume, because the settings screen started from here can
	 * change the next, explain, move and sound options while this screen is paused.
	 */
	@Override
	protected void onResume() {
		getSetting();

		getActionName();
		
		// In chapter mode the chapter index is refreshed from App so that storeChapter saves under
		// the right chapter.
		if(title.equals(Constant.ACTION_TITLE[0])){
			chapterPostion = application.getChapter_posion();
		}
		
		reSetView();
		
		// Redraws the question at the current index, so answer state changed elsewhere in the
		// shared list shows up on return.
		initQuestion();
		
		initIsSound();
		
		if (isSound)
			initMusic();
		
		super.onResume();
	}

	/**
	 * 弹出可以存储到本地的提示框
	 * {@link #lianxi_pointed}
	 */
	private void initPoint() {
		// Shows a one-time full-screen hint image until the user taps it.
		final SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		lianxi_pointed = preferences.getBoolean("lianxi_pointed", false);
		
		if (!lianxi_pointed) {
			// Devices at API 13 or lower use the plain builder; newer ones get a translucent theme
			// without a title bar so only the custom layout shows.
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
				alertDialog = new AlertDialog.Builder(this).create();
			} else {
				alertDialog = new AlertDialog.Builder(this,
						android.R.style.Theme_Translucent_NoTitleBar)
						.create();
			}

			
			// The dialog is shown first so that its window exists; setContentView then replaces
			// the standard alert layout with the hint layout.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.dialog_style_point);

			
			RelativeLayout rlbg=(RelativeLayout)window.findViewById(R.id.rlbg);
			rlbg.setGravity(Gravity.BOTTOM);
			ImageView imageView = (ImageView) window.findViewById(R.id.ImageView01);
			RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			imageView.setImageResource(R.drawable.lianxi_ask);

			WindowManager wm = this.getWindowManager();

			int w_width = wm.getDefaultDisplay().getWidth();

			// The image takes 7/8 of the screen width and keeps a 440:652 width-to-height ratio,
			// with a 1/16 left margin to center it. Example: 720 px gives width 630, height
			// 652*630/440 = 933 and margin 45.
			rll.width = 7 * w_width / 8;
			rll.height = (652 * rll.width) / 440;
			rll.leftMargin = w_width / 16;
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Saved at once with commit so the hint is not shown again on the next launch.
					preferences.edit().putBoolean("lianxi_pointed", true).commit();
					alertDialog.dismiss();
					lianxi_pointed = true;
					
				}
			});
			
		}
	}
	
	/**
	 * 设置标题
	 */
	private void getActionName() {
		// The key is expected to be set before this screen opens, since title is later compared
		// with equals without a null check.
		title = this.getSharedPreferences("user_info", MODE_PRIVATE).getString(
				"title", null);

		tvTitle.setText(title);

	}

	private void reSetView() {
		// Entries 5 and 6 of ACTION_TITLE hide the bottom bar that holds the discussion button.
		if (title.equals(Constant.ACTION_TITLE[6])
				|| title.equals(Constant.ACTION_TITLE[5])) {
			rlButtomSimu.setVisibility(View.GONE);
		} else {
			rlButtomSimu.setVisibility(View.VISIBLE);
		}
		// Puts the list button back to its normal look, because tapping llNumBtn switched it to
		// the pressed look before the list screen opened.
		btnNum.setBackgroundResource(R.drawable.lianxi_numlist);
		tvNum.setTextColor(getResources().getColor(R.color.tab_buttom_one));
	}

	/**
	 * 数据的相关设置
	 */
	private void handData() {
		// Reads the question list and start position from App. With no list the screen closes;
		// with an empty list backRefishcount sends the user to the list page for the current mode.
		application = (App) this.getApplicationContext();
		questions = application.getQuestions();
		if (questions == null) {
			finish();
			return;
		}
		index = application.getIndex();
		

		// An empty list goes back to the list page for the current title, or just closes the
		// screen. This runs before initView() and onResume(), so the title is read here.
		if (questions.size() == 0) {
			title = this.getSharedPreferences("user_info", MODE_PRIVATE).getString("title", null);
			backRefishcount(true, true);
			return;
		} else {
			// An index past the end is clamped to the last question, e.g. size 10 with stored
			// index 12 becomes 9.
			if (index >= questions.size()) {
				index = questions.size() - 1;
			}
		}
		question = questions.get(index);
		
		SharedPreferences sp = this.getSharedPreferences("user_info",
				MODE_PRIVATE);
		// Default car type 0 and subject 1 apply when the preferences hold no values yet.
		carType = sp.getInt("car_type", 0);
		kemuType = sp.getInt("kemu_type", 1);
		
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		// The question layout is inflated once into lastView and added to the flipper before
		// initQuestionPager runs, because the option and question views are found by id through
		// the activity content, so they must already be attached.
		setContentView(R.layout.layout_choice_question);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		
		flipper = (ViewFlipper) super.findViewById(R.id.viewFlipper);
		inflater = LayoutInflater.from(this);
		lastView = inflater.inflate(R.layout.question_view, null);
		flipper.addView(lastView);
		
		initQuestionPager();
		
		/**本题解释相关控件*/
		tvExplain = (TextView) findViewById(R.id.tvExplain);
		findViewById(R.id.llexplainBtn).setOnClickListener(this);
		btnExplain = (Button) findViewById(R.id.btnExplain);
		
		/**本题收藏相关控件*/
		findViewById(R.id.llCollectBtn).setOnClickListener(this);
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		btnCollect = (Button) findViewById(R.id.btnCollect);
		btnCollect.setOnClickListener(this);
		
		/**题目模块List*/
		findViewById(R.id.llNumBtn).setOnClickListener(this);
		btnNum = (Button) findViewById(R.id.btnNum);
		/**本题排除*/
		btnDel = (Button) findViewById(R.id.btnDel);
		tvDel = (TextView) findViewById(R.id.tvDel);
		findViewById(R.id.llDelBtn).setOnClickListener(this);
		
		/**本题设置*/
		findViewById(R.id.llset).setOnClickListener(this);
		
		/**本题排除*/
		findViewById(R.id.llDelBtn).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {

				/** 手指按下 */
				case MotionEvent.ACTION_DOWN:
					btnDel.setBackgroundResource(R.drawable.lianxi_del_on);
					tvDel.setTextColor(getResources().getColor(
							R.color.tab_text_color));
					break;
					/** 手指抬起 */
				case MotionEvent.ACTION_UP:
					btnDel.setBackgroundResource(R.drawable.lianxi_del);
					tvDel.setTextColor(getResources().getColor(
							R.color.tab_buttom_text));
					break;
				}
				return false;
			}
		});
		
		
		findViewById(R.id.llset).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {

				/** 手指按下 */
				case MotionEvent.ACTION_DOWN:
					btnSet.setBackgroundResource(R.drawable.lianxi_set_b_on);
					tvSet.setTextColor(getResources().getColor(
							R.color.tab_text_color));
					break;
					/** 手指抬起 */
				case MotionEvent.ACTION_UP:
					btnSet.setBackgroundResource(R.drawable.lianxi_set_b);
					tvSet.setTextColor(getResources().getColor(
							R.color.tab_buttom_text));
					break;
				}
				return false;
			}
		});
		
		// btnSet and tvSet are assigned near the end of initView; these listeners read them only
		// when touched, which happens after initView has returned.
		findViewById(R.id.btnSet).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {

				/** 手指按下 */
				case MotionEvent.ACTION_DOWN:
					btnSet.setBackgroundResource(R.drawable.lianxi_set_b_on);
					tvSet.setTextColor(getResources().getColor(
							R.color.tab_text_color));
					break;
					/** 手指抬起 */
				case MotionEvent.ACTION_UP:
					btnSet.setBackgroundResource(R.drawable.lianxi_set_b);
					tvSet.setTextColor(getResources().getColor(
							R.color.tab_buttom_text));
					break;
				}
				return false;
			}
		});
		
		/** 更多菜单 */
		ivTabAdd = (ImageView) findViewById(R.id.ivTabAdd);
		rladd=(RelativeLayout)findViewById(R.id.rladd);

		
		ivShare = (ImageView) findViewById(R.id.btn_share);
		ivShare.setOnClickListener(this);
		
		btnSet=(Button)findViewById(R.id.btnSet);
		tvSet=(TextView)findViewById(R.id.tvSet);
		btnSet.setOnClickListener(this);
		
		ivCommit = (ImageView) findViewById(R.id.ivCommit);
		ivCommit.setOnClickListener(this);

	}
	
	/**
	 * 初始化问题布局
	 */
	private void initQuestionPager() {
		
		// Views are looked up again on every initQuestion. This is the same lastView each time,
		// and resetQuestionView clears the answers, colors, error text and image left from the
		// previous question.
		llQuestion= (LinearLayout) findViewById(R.id.llQuestion);
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		ivQuestion = (ImageView) findViewById(R.id.ivQuestion);
		ivQuestion.setOnClickListener(this);
		videoView = (VideoView) findViewById(R.id.videoView11);
		videoView.requestFocus();
		// A looping MediaPlayer keeps the question clip repeating for as long as the question is
		// shown.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.setLooping(true);
			}
		});
		/** 布局整体 */
		tvError = (TextView) findViewById(R.id.tvError);
		tvNum = (TextView) findViewById(R.id.tvNum);
		llone = (RelativeLayout) findViewById(R.id.llone);
		lltwo = (RelativeLayout) findViewById(R.id.lltwo);
		llthree = (RelativeLayout) findViewById(R.id.llthree);
		llfour = (RelativeLayout) findViewById(R.id.llfour);
		llfive = (RelativeLayout) findViewById(R.id.llfive);
		llsix = (RelativeLayout) findViewById(R.id.llsix);
		llseven = (RelativeLayout) findViewById(R.id.llseven);

		/** 单选框 */
		rbone = (RadioButton) findViewById(R.id.rbone);
		rbtwo = (RadioButton) findViewById(R.id.rbtwo);
		rbthree = (RadioButton) findViewById(R.id.rbthree);
		rbfour = (RadioButton) findViewById(R.id.rbfour);
		rbfive= (RadioButton) findViewById(R.id.rbfive);
		rbsix = (RadioButton) findViewById(R.id.rbsix);
		rbseven= (RadioButton) findViewById(R.id.rbseven);
		
		/** 确定 */
		btnCommit= (Button) findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(this);
		
		/** 解释问题 */
		llBestAnswer= (LinearLayout) findViewById(R.id.llBestAnswer);
		tvBestAnswer = (TextView) findViewById(R.id.tvBestAnswer);
		
		/**本题讨论*/
		rlButtomSimu=(RelativeLayout)findViewById(R.id.rlButtom);
		btnDiscussion = (RelativeLayout) findViewById(R.id.btnDiscussion);
		btnDiscussion.setOnClickListener(this);
		
		
		
		resetQuestionView();
	}


	/**
	 * 收取点击问题屏幕上的滑动事件 dispatchTouchEvent() onTouchEvent() 在其内部的子View接受到触摸事件时
	 * 回调子view的onTouchEvent() dispatchTouchEvent() 不论是否拦截都会调用到此方法
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed reach the gesture detector here.
		return this.mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * For the back key super is not called, so backRefishcount alone decides where back leads and
	 * whether the screen closes.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean handled = false ;
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backRefishcount(false,true);
		}else{
			handled = super.onKeyDown(keyCode, event);
		}			
		return handled; 
	}
	
	
	/**
	 * Every touch is fed to the gesture detector before the children see it, so a swipe that
	 * starts over an option row or the image still changes the question.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		 mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * isClearBack limits the redirect to the case where the list is empty, and dofinish closes the
	 * screen when no redirect ran. Example: back from the error-question mode (false, true) opens
	 * ErrorQuestionActivity; nextQuestion calls (true, false), which does nothing while questions
	 * remain but opens the list page once the last one was deleted.
	 */
	public void backRefishcount(boolean isClearBack , boolean dofinish) {
		
		boolean toListPage=true;
		
		// With isClearBack, the list-page redirect happens only when the question list is empty;
		// otherwise toListPage stays true and the redirect always applies.
		if(isClearBack){
			if(questions.size() == 0){
				toListPage=true;
			}else{
				toListPage=false;
			}			
		}
		
		
		// Set by four of the redirect branches, so that the final finish() below runs only when no
		// such branch has already finished the screen.
		boolean isdofinish = false ;
		
		/** 排除题 # 错题 # 统计 # 收藏题 # 专项练习 # 章节练习：返回对应的列表页 */
		if (title.equals(Constant.ACTION_TITLE_BUTTOM[2]) && toListPage) {
			startActivity(new Intent(this, RemoveQuestionActivity.class));
			isdofinish = true;
			finish();
		} else if (title.equals(Constant.ACTION_TITLE_BUTTOM[0] )&& toListPage) {
			startActivity(new Intent(this, ErrorQuestionActivity.class));
			finish();
		} else if (title.equals(Constant.ACTION_TITLE_BUTTOM[8]) && toListPage) {
			startActivity(new Intent(this, PracticeOfStatisticsActivity.class));
			finish();
		} else if (title.equals(Constant.ACTION_TITLE_BUTTOM[7]) && toListPage) {
			startActivity(new Intent(this, PracticeOfStatisticsActivity.class));
			finish();
		} else if (title.equals(Constant.ACTION_TITLE_BUTTOM[1]) && toListPage) {
			startActivity(new Intent(this, CollectionQuestionActivity.class));
			isdofinish = true;
			finish();
		} else if (title.equals(Constant.ACTION_TITLE[3]) && toListPage) {
			startActivity(new Intent(this, SpecialExerciseActivity.class));
			isdofinish = true;
			finish();
		} else if (title.equals(Constant.ACTION_TITLE[0]) && toListPage) {
			startActivity(new Intent(this, ExerciseChapterActivity.class));
			isdofinish = true;
			finish();
		}
		
		if(!isdofinish && dofinish)
			finish();
	}
	
	/**
	 * 显示下一题
	 */
	public void nextQuestion() {
		
		// Runs first so that an empty list, after deletion, leaves for the list page instead of
		// advancing.
		backRefishcount(true,false);
		
		// The lower bound allows -1, the value left after deleting the first question, so that
		// case moves to index 0. On the last question (index == size - 1) a toast is shown
		// instead.
		if (index != (questions.size() - 1) && index > (-2)) {
			index++;
			// The flipper holds only the one reused view; it is removed and added again so that
			// showNext plays the slide animations over the new content.
			flipper.removeAllViews();
			flipper.addView(lastView);
			// 加载即将显示的视图
			initQuestion();
			flipper.setInAnimation(leftInAnimation);
			flipper.setOutAnimation(leftOutAnimation);
			flipper.showNext();
		} else {
			Toast.makeText(
					this,
					this.getResources().getString(
							R.string.is_lase), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 将获取的问题显示出来
	 */
	private void initQuestion() {
		
		// answer starts as the stored my_answer, so multi-choice toggles and the checked boxes
		// begin from what was answered before; it stays null for unanswered questions.
		initQuestionPager();
		question = questions.get(index);
		answer = question.my_answer;
		/** 设置问题背景颜色 */
		setQuestionLayout();

		tvQuestion.setText("· " + question.question);
		
		setImg();

		setVideo();

		setChoces();

		setErrorMsg();

		setExplain();

		// Shows a 1-based position, e.g. index 2 of 20 questions shows "3/20".
		tvNum.setText(index + 1 + "/" + questions.size());

		
		
		// Cancels any automatic advance still pending from the last correct answer, so a manual
		// move is not followed by a second jump.
		handler.removeCallbacks(runnable);

		initTab();
		

		// explainshow is kept on the Question, so an explanation opened earlier reopens when the
		// user returns to that question.
		if(question.explainshow){
			showExplain();
		}

		/** 保存各模式下当前题目的位置 */
		if (title.equals(Constant.ACTION_TITLE[0])) {
			PreferencesHelp.storeChapter(this, carType,
					kemuType, chapterPostion, index);
		}

		if (title.equals(Constant.ACTION_TITLE[1])) {
			PreferencesHelp.storeOrderIndex(this, carType,
					kemuType, index);
		}
		
		if (title.equals(Constant.ACTION_TITLE[3])) {
			PreferencesHelp.storeSpecialIndex(this, carType,
					kemuType, application.getSpecial_title(), index);
		}

	}
	
	/**问题本体对象解释初始话*/
	private void setExplain() {
		// Puts the explain tab back to its collapsed look; showExplain may override this later in
		// initQuestion.
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
		tvExplain.setTextColor(getResources().getColor(R.color.tab_buttom_text));
		tvExplain.setText("本题解释");
	}

	/**
	 * Background priority: a wrong stored answer or a question marked as wrong uses the wrong
	 * style, then a collected question uses the collected style, and otherwise the plain style.
	 */
	private void setQuestionLayout() {
		
		if (question.my_answer != null && !question.my_answer.equals(question.answerTrue)) {
			llQuestion.setBackgroundResource(R.drawable.shape_question_two);
		}else if(question.is_show_in_wrong){
			llQuestion.setBackgroundResource(R.drawable.shape_question_two);
		}else if (question.collect){
			llQuestion.setBackgroundResource(R.drawable.shape_question_three);
		} else {
			llQuestion.setBackgroundResource(R.drawable.shape_question_one);
		}
	}

	/**
	 * The delete tab label depends on the mode: restore in the removed-questions mode, remove from
	 * wrong list in the error and statistics modes, and the layout's own text elsewhere.
	 */
	private void initTab() {
		if (question.collect) {
			btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
			tvCollect.setTextColor(colorTabButtomTextPressed);
			tvCollect.setText("取消收藏");
		} else {
			btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
			tvCollect.setTextColor(colorTabButtomTextNormal);
			tvCollect.setText("收藏本题");
		}
		
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
		tvExplain.setTextColor(colorTabButtomTextNormal);
		btnNum.setBackgroundResource(R.drawable.lianxi_numlist);
		tvNum.setTextColor(colorTabButtomTextNormal);

		if (title.equals(Constant.ACTION_TITLE_BUTTOM[2])) {
			tvDel.setText("恢复本题");
		}
		
		if (title.equals(Constant.ACTION_TITLE_BUTTOM[0] )) {
			tvDel.setText("移除错题");
		}
		if (title.equals(Constant.ACTION_TITLE_BUTTOM[8])) {
			tvDel.setText("移除错题");
		}

	}

	/**
	 * The asset is copied into app storage on every display and played from there. If the copy
	 * fails, the view stays visible but no path is set.
	 */
	private void setVideo() {
		String nameString = question.videoUrl;
		if (nameString != null) {
			videoView.setVisibility(View.VISIBLE);
			if (storeVideoFile(nameString)) {
				path = getFilesDir().getAbsolutePath() + "/" + nameString;
				videoView.setVideoPath(path);
				videoView.start();
			}
		} else {
			videoView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the checks, text colors, error line, commit button and image left from the previous
	 * question, since the same views are reused.
	 */
	private void resetQuestionView() {
		llBestAnswer.setVisibility(View.GONE);
		rbone.setChecked(false);
		rbtwo.setChecked(false);
		rbthree.setChecked(false);
		rbfour.setChecked(false);
		rbfive.setChecked(false);
		rbsix.setChecked(false);
		rbseven.setChecked(false);

		rbone.setTextColor(getResources().getColor(R.color.normal_text));
		rbtwo.setTextColor(getResources().getColor(R.color.normal_text));
		rbthree.setTextColor(getResources().getColor(R.color.normal_text));
		rbfour.setTextColor(getResources().getColor(R.color.normal_text));
		rbfive.setTextColor(getResources().getColor(R.color.normal_text));
		rbsix.setTextColor(getResources().getColor(R.color.normal_text));
		rbseven.setTextColor(getResources().getColor(R.color.normal_text));

		tvError.setVisibility(View.GONE);
		btnCommit.setVisibility(View.GONE);
		ivQuestion.setImageBitmap(null);
	}

	/**
	 * Only answered questions show a result line; unanswered ones keep it hidden, as set by
	 * resetQuestionView.
	 */
	private void setErrorMsg() {
		if (question.my_answer != null) {
			if (question.my_answer.equals(question.answerTrue)) {
				showRight();
			} else {
				showError();
			}
		}
	}

	/**
	 * All seven rows are hidden first, then the rows for the question type are shown. Types 1, 2
	 * and 3 are true/false, single and multiple choice; any other type shows no options.
	 */
	private void setChoces() {
		
		llone.setVisibility(View.GONE);
		lltwo.setVisibility(View.GONE);
		llthree.setVisibility(View.GONE);
		llfour.setVisibility(View.GONE);
		llfive.setVisibility(View.GONE);
		llsix.setVisibility(View.GONE);
		llseven.setVisibility(View.GONE);
		

		setQuestionCheckedEnable();
		switch (question.type) {
		/** 判断题 */
		case 1:
			initCheckQuestion();
			break;
		/** 单选题 */
		case 2:
			initSingleChoiceQuestion();
			break;
		/** 多选题 */
		case 3:
			initMultChoiceQuestion();
			btnCommit.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Unchecks every option, so a single-choice tap leaves only the tapped button checked.
	 */
	protected void setRBUnChecked() {
		rbone.setChecked(false);
		rbtwo.setChecked(false);
		rbthree.setChecked(false);
		rbfour.setChecked(false);
		rbfive.setChecked(false);
		rbsix.setChecked(false);
		rbseven.setChecked(false);
	}
	
	/**
	 * A saved multi-choice answer is a string of option digits, e.g. "134" checks A, C and D.
	 */
	private void initMultChoiceQuestion() {
		setChoiceView();
		if (question.my_answer != null) {
			if (answer.contains("1")) rbone.setChecked(true);
			if (answer.contains("2")) rbtwo.setChecked(true);
			if (answer.contains("3")) rbthree.setChecked(true);
			if (answer.contains("4")) rbfour.setChecked(true);
			if (answer.contains("5")) rbfive.setChecked(true);
			if (answer.contains("6")) rbsix.setChecked(true);
			if (answer.contains("7")) rbseven.setChecked(true);
		}
	}
	
	/**
	 * Toggles one option digit in answer without submitting. Example: with answer "13", tapping 3
	 * gives "1" and the unchecked drawable; tapping 2 appends to "132", which then goes through
	 * ComparatorUtil.getSortString.
	 */
	protected void setMyAnswerWhithMultChoice(RadioButton rb, String str) {
		if( answer != null && answer.contains(str) ){
			rb.setButtonDrawable(R.drawable.lianxi_check);
			answer = answer.replace(str, "");
		}else{
			rb.setButtonDrawable(R.drawable.lianxi_check_on);
			if (answer != null) {
				answer += str;
				answer = ComparatorUtil.getSortString(answer);				
			} else {
				answer = str;
			}
		}
	}
	
	
	
	/**
	 * A question can be answered only once: a stored my_answer blocks any later attempt. The full
	 * answer string must equal answerTrue, so a multi-choice answer counts as right only when it
	 * matches every digit.
	 */
	private void checkAnswer() {

		if(question.my_answer != null){
			Toast.makeText(this, "这道题已答过,不能再答", Toast.LENGTH_SHORT).show();
			return;
		}else{
			question.my_answer = answer;
		}
		
		if (explain) {
			showExplain();
		}

		if (question.answerTrue.equals(answer)) {
			
			// Sound key 2 is the "right" clip and key 1 the "wrong" clip, as loaded in initMusic.
			if(isSound) soundPool.play((Integer) soundPoolMap.get(2), volume, volume,1, 0, 1f);
			
			responseRight();
			
		} else {
			
			// 将是否显示在错题中赋值为true
			question.is_show_in_wrong = true;
			// Marks the question for the wrong-question list. It is cleared on a later correct
			// answer only when the move setting is on.
			if(isSound) soundPool.play((Integer) soundPoolMap.get(1), volume, volume,1, 0, 1f);
			showError();
		}
		
		/**将我的答案写入到数据库中*/
		SQLiteHelper.updateQuestionHis(question,carType,kemuType);
	}
	
	/**
	 * Sound effects are off unless the "exercise_sound" setting was turned on.
	 */
	private void initIsSound() {
		isSound = this.getSharedPreferences("user_info", MODE_PRIVATE)
				.getBoolean("exercise_sound", false);
	}

	private void initMusic() {
		mgr = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Up to 4 streams play at once on the music stream. The two clips are stored under keys 1
		// (wrong) and 2 (right). The pool of an earlier call is released first.
		if (soundPool != null) soundPool.release();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap();
		soundPoolMap.put(1, soundPool.load(this, R.raw.wrong, 1));
		soundPoolMap.put(2, soundPool.load(this, R.raw.right, 1));
		volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * A single-choice answer is one digit, e.g. "3" checks option C.
	 */
	private void initSingleChoiceQuestion() {
		setChoiceView();

		if (question.my_answer != null) {
			if (answer.equals("1")) rbone.setChecked(true);
			if (answer.equals("2")) rbtwo.setChecked(true);
			if (answer.equals("3")) rbthree.setChecked(true);
			if (answer.equals("4")) rbfour.setChecked(true);
			if (answer.equals("5")) rbfive.setChecked(true);
			if (answer.equals("6")) rbsix.setChecked(true);
			if (answer.equals("7")) rbseven.setChecked(true);
			
		}
	}

	/**
	 * Rows are set up in order A to G, and only for answer texts that are non-null.
	 */
	private void setChoiceView() {

		if (question.an1 != null) {
			changeSelectItemBgColor(question, llone, rbone, question.type, 1);
		}

		if (question.an2 != null) {
			changeSelectItemBgColor(question, lltwo, rbtwo, question.type, 2);
		}

		if (question.an3 != null) {
			changeSelectItemBgColor(question, llthree,
					rbthree, question.type, 3);
		}

		if (question.an4 != null) {
			changeSelectItemBgColor(question, llfour, rbfour, question.type, 4);
		}

		if (question.an5 != null) {
			changeSelectItemBgColor(question, llfive, rbfive, question.type, 5);
		}

		if (question.an6 != null) {
			changeSelectItemBgColor(question, llsix, rbsix, question.type, 6);
		}

		if (question.an7 != null) {
			changeSelectItemBgColor(question, llseven, rbseven, question.type, 7);
		}

	}	
	
	/**
	 * A single-choice or true/false tap submits at once; multi-choice waits for the commit button
	 * instead.
	 */
	private void setMyAnswerWhithSingelChoice(RadioButton radioButton, String string) {
		setRBUnChecked();
		radioButton.setChecked(true);
		answer = string;
		checkAnswer();
	}
	
	private void setQuestionCheckedEnable() {
		rbone.setEnabled(true);
		rbtwo.setEnabled(true);
		rbthree.setEnabled(true);
		rbfour.setEnabled(true);
		rbfive.setEnabled(true);
		rbsix.setEnabled(true);
		rbseven.setEnabled(true);
	}

	/**
	 * Writes the two fixed labels into an1 and an2 of the shared question and clears an3 to an7,
	 * so only rows A and B appear and StringUtil counts two options.
	 */
	private void initCheckQuestion() {
		question.an1 = "正确";
		question.an2 = "错误";
		question.an3=null;
		question.an4=null;
		question.an5=null;
		question.an6=null;
		question.an7=null;
		changeSelectItemBgColor(question, llone, rbone, question.type, 1);
		changeSelectItemBgColor(question, lltwo, rbtwo, question.type, 2);
		if (question.my_answer != null) {
			if (answer.equals("1")) {
				rbone.setChecked(true);
			}
			if (answer.equals("2")) {
				rbtwo.setChecked(true);
			}
		}
	}
	
	/**
	 * 显示错题
	 */
	private void showError() {
		// The local answer shadows the field, so building the correct-answer text leaves the
		// user's selection untouched. Types 1 and 2 format answerTrue as a single option, type 3
		// as several.
		tvError.setVisibility(View.VISIBLE);
		tvError.setBackgroundColor(getResources().getColor(R.color.question_error_color));
		llQuestion.setBackgroundResource(R.drawable.shape_question_two);
		
		String trueAn = question.answerTrue;
		String answer = null;
		
		switch (question.type) {
		case 1:
		case 2:
			answer = StringUtil.getSingleChoiceAnswer(trueAn);
			break;
		case 3:
			answer = StringUtil.getMultChoiceAnswer(trueAn);
			break;
		}
		tvError.setText("您答错了！标准答案是："+answer);		
	}
	

	
	/**
	 * 回答正确
	 */
	protected void responseRight() {
		// With the move setting on, a correct answer takes the question off the wrong list. With
		// the next setting on, nextQuestion runs 650 ms later, unless initQuestion cancels it
		// first.
		if(move){
			/** 将答案正确的将是否在错题中显示置为false */
			question.is_show_in_wrong = false;
		}
		showRight();
		if (next)handler.postDelayed(runnable, 650);
	}
	
	
	private void showRight() {
		tvError.setVisibility(View.VISIBLE);
		tvError.setBackgroundColor(getResources().getColor(R.color.model_right_color));
		tvError.setText("恭喜你，答对了！");
	}
	
	
	
	
	
	/**
	 * Scales the asset image to fit within a third of the screen height. Example on a 1080x1920
	 * screen with width 984: a 400x800 bitmap becomes 480x960 and is then capped to 320x640; a
	 * 200x100 bitmap is doubled to 400x200; a 500x300 bitmap fills 984x590.
	 */
	private void setImg() {
		ivQuestion.setVisibility(View.GONE);
		if (question.sinaImg != null) {
			
			InputStream is;
			try {
				is = this.getResources().getAssets().open(question.sinaImg);
				// open throws when the asset is missing, so the image view becomes visible only
				// after the stream is open; on an IOException it stays hidden.
				if (is != null) {
					ivQuestion.setVisibility(View.VISIBLE);
				}
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

				int b_width = bitmap.getWidth();
				int b_height = bitmap.getHeight();

				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivQuestion
						.getLayoutParams(); // 取控件当前的布局参数

				WindowManager wm = this.getWindowManager();
				Display dis = wm.getDefaultDisplay();
				int w_width = dis.getWidth();
				int w_height = dis.getHeight();
				int imgHeight = w_height / 3;
				if (b_height > imgHeight && w_width > b_width * 1.5) {
					int temp = imgHeight * 3 / 2;
					linearParams.width = b_width * temp / b_height;
					linearParams.height = temp;
				} else if (b_width < 300 && w_width > b_width * 2) {
					linearParams.width = 2 * b_width;
					linearParams.height = 2 * b_width * b_height / b_width;
				} else {
					linearParams.width = width;
					linearParams.height = width * b_height / b_width;
				}

				if (linearParams.height > imgHeight) {
					linearParams.width = linearParams.width * imgHeight / linearParams.height;
					linearParams.height = imgHeight;
				}
				ivQuestion.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			ivQuestion.setVisibility(View.GONE);
		}
	}

	

	/**
	 * 显示上一题
	 */
	
	public void lastQuestion() {
		// At index 0 only a toast is shown. lastQuestion does not check whether the list is empty,
		// unlike nextQuestion.
		if (index != 0) {
			index--;
			question = questions.get(index);
			flipper.removeAllViews();
			flipper.addView(lastView);
			// 加载即将显示的视图
			
			initQuestion();
			flipper.setInAnimation(rightInAnimation);
			flipper.setOutAnimation(rightOutAnimation);
			flipper.showPrevious();

		} else {
			
			Toast.makeText(
					this,
					this.getResources().getString(
							R.string.is_first), Toast.LENGTH_SHORT).show();
		}
	}
	


	/**
	 * Routes taps from the bottom bar, the options menu, the image, the commit button and the
	 * discussion button. Several ids lead to the same action, such as llset and btnSet, or
	 * btnCollect and llCollectBtn.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnBack:
			backRefishcount(false,true);
			break;

		/** 查看大图 */
		case R.id.ivQuestion:
			lookBigImage();
			break;
		
		case R.id.btnCommit:
			/**多选题至少选择两项才能提交*/
			if( question.type == 3 && (answer == null || answer.length() <= 1) ){
				Toast.makeText(this, "多选题，请选择多项！", Toast.LENGTH_SHORT).show();
			}else{
				checkAnswer();
			}
			
			break;
			
		/**题目列表模式*/
		case R.id.btnModel:
			AnalyticsAll.writeClientLogQuameto(this,PageName,"model");
			
			intent=new Intent(this, ExerciseModelActivity.class);
			application.setIndex(index);
			application.setQuestions(questions);
			startActivity(intent);
			overridePendingTransition(R.anim.in_to_buttom, R.anim.fade_out);
			break;
			
			
		/** 分享试题 */
		case R.id.btn_share:
			AnalyticsAll.writeClientLogQuameto(this,PageName,"share");
			
			String url = "http://forum.drive-share.example/wap/p_bestanswerid.html";
			// The placeholder text in the link is replaced with the question's bestAnswerId, so
			// the shared link points at this question.
			url = url.replace("bestanswerid", question.bestAnswerId + "");
			String sharecontent = Constant.SHARE_LIANXI_CONTENT[0];
			// Subject four uses the second share text; every other subject uses the first.
			if (kemuType == Field.KEMU_FOUR) {
				sharecontent = Constant.SHARE_LIANXI_CONTENT[1];
			}
			
			Utils_share.screen(this,true, false,sharecontent, url, "学车小助手，邀您来驾考！", false);
			break;
			
		/** 练习设置 */
		case R.id.llset:
			AnalyticsAll.writeClientLogQuameto(this,PageName,"set");
			startActivity(new Intent(ChoiceQuestionActivity.this, ExerciseSettingActivity.class));
			break;
		case R.id.btnSet:
			AnalyticsAll.writeClientLogQuameto(this,PageName,"set");
			startActivity(new Intent(ChoiceQuestionActivity.this, ExerciseSettingActivity.class));
			break;
		/** 解释控件*/	
		case R.id.llexplainBtn:
			
			// The explain tab toggles on whether the explanation area is currently on screen.
			if(llBestAnswer.isShown()){
				AnalyticsAll.writeClientLogQuameto(this,PageName,"hideexplan");
				hideExpain();
				
			}else{
				AnalyticsAll.writeClientLogQuameto(this,PageName,"showexplan");
				showExplain();
				
			}
			break;
		/** 收藏本题 */
		case R.id.btnCollect:
		case R.id.llCollectBtn:
			// The analytics code records the outcome: "11" uncollected, "01" collected, "00"
			// collect failed.
			Map<String, String> collectMap = new HashMap<String, String>();
			if (question.collect) {
				
				
				SQLiteHelper.deleteCollectionQuestion(question.id,carType,kemuType);
				question.collect = false;
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				tvCollect.setTextColor(getResources().getColor(R.color.tab_buttom_text));
				tvCollect.setText("收藏本题");
				// The background changes only for questions not marked as wrong, because the wrong
				// style takes priority as in setQuestionLayout.
				if(!question.is_show_in_wrong)
				llQuestion.setBackgroundResource(R.drawable.shape_question_one);
				ToatShow("取消收藏成功");
				collectMap.put("collecttype", "11");
			} else {
				 
				
				long rs = SQLiteHelper.updateCollectionQuestionHis(question.id,carType,kemuType);
				// This code treats a return of -1 as failure and then leaves the question
				// uncollected.
				if(rs != -1){
					question.collect = true;
					btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
					tvCollect.setTextColor(getResources().getColor(R.color.tab_text_color));
					tvCollect.setText("取消收藏");
					if(!question.is_show_in_wrong)
					llQuestion.setBackgroundResource(R.drawable.shape_question_three);
					collectMap.put("collecttype", "01");
					ToatShow("本题收藏成功");
				}else{
					collectMap.put("collecttype", "00");
					question.collect = false;
					btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
					tvCollect.setTextColor(getResources().getColor(R.color.tab_buttom_text));
					tvCollect.setText("收藏本题");
					
					ToatShow("本题收藏失败");
				}
				
			}
			AnalyticsAll.writeClientLogQuameto(this,PageName,"collect",collectMap);
			break;	
		/** 显示所有问题列表 */
		case R.id.llNumBtn:
			AnalyticsAll.writeClientLogQuameto(this,PageName,"model");

			btnNum.setBackgroundResource(R.drawable.lianxi_numlist_on);
			tvNum.setTextColor(getResources().getColor(R.color.tab_text_color));
			lookError();
			break;
		/** 排除本题 */
		case R.id.llDelBtn:
			Map<String, String> map = new HashMap<String, String>();
			// The delete action depends on the mode: restore in the removed-questions mode, drop
			// from the wrong list in the error and statistics modes, and exclude the question
			// everywhere else.
			if (title.equals(Constant.ACTION_TITLE_BUTTOM[2])) {
				
				if (questions.size() == 0) {
					intent=new Intent(this,RemoveQuestionActivity.class);
					startActivity(intent);
				} else {
					int rs1 = -1;
					// Success here is judged only by whether deleteRemoveHis throws: 1 for no
					// exception, 0 for an exception.
					try{
					SQLiteHelper.deleteRemoveHis(question, carType,kemuType);
					rs1 = 1;
					}catch(Exception e){
						rs1 = 0;
					}
					if(rs1 == 1 ){
						map.put("removetype", "11");
						ToatShow("本题恢复成功");
					}else{
						map.put("removetype", "10");
						ToatShow("本题恢复失败");
					}
				}
			} else if (title.equals(Constant.ACTION_TITLE_BUTTOM[0] )||title.equals(Constant.ACTION_TITLE_BUTTOM[8])) {
				/**我不在错误中显示*/
				btnDel.setBackgroundResource(R.drawable.lianxi_del_on);
				tvDel.setTextColor(getResources().getColor(R.color.tab_text_color));
				long rs2 = SQLiteHelper.updateDoNotInWrong(question,carType,kemuType);
				if(rs2 != -1){
					map.put("removetype", "e11");
					ToatShow("移除错题成功");
				}else{
					map.put("removetype", "e10");
					ToatShow("移除错题失败");
				}
				btnDel.setBackgroundResource(R.drawable.lianxi_del);
				tvDel.setTextColor(getResources().getColor(R.color.tab_buttom_text));
			} else {
				btnDel.setBackgroundResource(R.drawable.lianxi_del_on);
				tvDel.setTextColor(getResources().getColor(R.color.tab_text_color));
				long rs5 = SQLiteHelper.updateRemoveHis(question, carType,kemuType);
				if(rs5 != -1 ){
					map.put("removetype", "01");
					ToatShow("本题排除成功");
				}else{
					map.put("removetype", "00");
					
					ToatShow("本题排除失败");
				}
				btnDel.setBackgroundResource(R.drawable.lianxi_del);
				tvDel.setTextColor(getResources().getColor(R.color.tab_buttom_text));
				
				
			}
			
			/**不论操作是否成功，都移除本题并切换到相邻题目*/
			if(index >= 0){
				questions.remove(index);
				index--;
			}

			// When the list becomes empty, this goes to nextQuestion, whose backRefishcount(true,
			// false) opens the list page.
			if (questions.size() == (index + 1) && questions.size() != 0) {
				index++;
				lastQuestion();
			} else {
				nextQuestion();
			}
			AnalyticsAll.writeClientLogQuameto(this,PageName,"remove",map);
			break;
		/** 隐藏更多菜单 */
		case R.id.rladd:
			rladd.setVisibility(View.GONE);
			
			break;
			
		case R.id.ivCommit:
			rladd.setVisibility(View.GONE);
			break;
			
		case R.id.ivSet:
			
			AnalyticsAll.writeClientLogQuameto(this,PageName,"set");
			rladd.setVisibility(View.GONE);
			startActivity(new Intent(ChoiceQuestionActivity.this, ExerciseSettingActivity.class));
			break;
		case R.id.ivGame:
			rladd.setVisibility(View.GONE);
			startActivity(new Intent(ChoiceQuestionActivity.this, GameActivity.class));
			break;
		case R.id.ivTabAdd:
			rladd.setVisibility(View.VISIBLE);
			
			break;
			
		case R.id.btnDiscussion:
			// The discussion page for this question is opened in a web view through Jump, with the
			// question's bestAnswerId as the id parameter.
			String bestanswerUrl = "http://forum1.drive-share.example/api/getreplayformobilehtml.asp?id=" + question.bestAnswerId;
			Jump.jump_webview_not_storeTitleDown(mContext, "试题讨论", bestanswerUrl);
			overridePendingTransition(R.anim.in_to_buttom, R.anim.fade_out);
			break;		
		default:
			break;
		}
	}

	/**
	 * 存储解释开关的状态
	 */
	private void storeExplain() {
		// Writes the explain flag under the key that getSetting reads.
		SharedPreferences sharedata = this.getSharedPreferences(
				"user_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putBoolean("exercise_explain", explain);
		editor.commit();
	}
	/**查看大图*/
	private void lookBigImage() {
		
		// Shows the last decoded question bitmap full width in a draggable view, keeping its
		// aspect ratio. Example: 1080 px wide and a 400x300 bitmap give height 810. A tap on the
		// background closes the dialog.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			alertDialog = new AlertDialog.Builder(this).create();
		} else {
			alertDialog = new AlertDialog.Builder(this,
					android.R.style.Theme_Translucent_NoTitleBar)
					.create();
		}
		
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_style_image);

		dragImageView = (DragImageView) window.findViewById(R.id.ImageViewDialog);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) dragImageView
				.getLayoutParams();

		int b_width = bitmap.getWidth();
		int b_height = bitmap.getHeight();

		LinearLayout llbg = (LinearLayout) window.findViewById(R.id.llbg);
		llbg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();			
			}
		});
		
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		linearParams.width = width;
		linearParams.height = width * b_height / b_width;
		dragImageView.setImageBitmap(bitmap);
		dragImageView.setmActivity(this);
		dragImageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					y1 = event.getY();
					x1 = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					
					y2 = event.getY();
					x2 = event.getX();
					// A touch that moves no more than 5 px on both axes counts as a tap and closes
					// the dialog; larger moves are left to DragImageView for dragging.
					if(Math.abs(y1-y2)<=5 && Math.abs(x1-x2)<=5){
						alertDialog.dismiss();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					y2 = event.getY();
					x2 = event.getX();
					if(Math.abs(y1-y2)<=5 && Math.abs(x1-x2)<=5){
						alertDialog.dismiss();
					}
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Clears the saved explainshow flag, so the explanation stays collapsed when the question is
	 * shown again.
	 */
	private void hideExpain() {
		question.explainshow=false;
		llBestAnswer.setVisibility(View.GONE);
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
		tvExplain.setTextColor(getResources().getColor(R.color.tab_buttom_text));
		tvExplain.setText("本题解释");

	}

	private void showExplain() {
		question.explainshow=true;
		llBestAnswer.setVisibility(View.VISIBLE);
		if (question.explain != null) {
			// The regex matches a literal backslash followed by n in the stored text and turns it
			// into a real line break, e.g. "line1\nline2" is shown on two lines.
			String string = question.explain.replaceAll("\\\\n", "\n");
			tvBestAnswer.setText(string);
		}
		
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
		tvExplain.setTextColor(getResources().getColor(R.color.tab_text_color));
		tvExplain.setText("收起解释");

	}

	/**
	 * 查看题目列表
	 */
	private void lookError() {
		// The current list and position are written back to App so the list screen sees this
		// screen's deletions and index.
		Intent intent = new Intent(this, ExerciseModelActivity.class);
		application.setIndex(index);
		application.setQuestions(questions);
		startActivity(intent);
		overridePendingTransition(R.anim.in_to_buttom,R.anim.fade_out);
	}

	/**
	 * Created during construction on the main thread, so the posted runnable runs nextQuestion on
	 * the UI thread.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			nextQuestion();
		}
	};

	
	

	/**
	 * 手势监听的实现和手势识别
	 */
	class MyGestureListener extends SimpleOnGestureListener {
		/**
		 * Swipes are ignored while the more menu is visible. A swipe needs over 100 px of
		 * horizontal travel that is larger than the vertical travel; leftward goes forward,
		 * rightward goes back. Example: x from 500 to 350 with dy 40 gives nextQuestion.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if(!rladd.isShown()){
				float dx = Math.abs(e1.getX() - e2.getX());
				float dy = Math.abs(e1.getY() - e2.getY());
				// x轴移动大于100，也就是说明是水平滑动
				if (e1.getX() - e2.getX() > 100
						&& Math.abs(velocityX) > 0 && dx > dy) {
					// 向左滑动
					// 显示下一题
					nextQuestion();
				} else if (e2.getX() - e1.getX() > 100
						&& Math.abs(velocityX) > 0 && dx > dy) {
					// 向右滑动
					// 显示上一题
					lastQuestion();
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the loaded sound clips; the pool is rebuilt by initMusic on the next create or
		// resume.
		if (soundPool != null) soundPool.release();
		super.onDestroy();
	}

	public boolean storeVideoFile(String name) {
		// Assets cannot be played by VideoView by path, so the file is copied into app storage
		// under the same name and played from there; both streams close on failure too.
		try (InputStream is = this.getResources().getAssets().open(name);
				FileOutputStream os = this.openFileOutput(name, MODE_PRIVATE)) {
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 at the end of the asset, and each chunk of up to 1024 bytes is
			// written as read.
			while ((len = is.read(buffer)) > -1) {
				os.write(buffer, 0, len);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void getSetting() {
		SharedPreferences sp = this.getSharedPreferences("user_info",
				MODE_PRIVATE);
		// Defaults: auto-advance on, show the explanation after answering on, clear the wrong flag
		// on a correct answer off.
		next = sp.getBoolean("exercise_next", true);
		explain = sp.getBoolean("exercise_explain", true);
		move = sp.getBoolean("exercise_move", false);
	}
	
	private void ToatShow(String content){
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	
	}
	
	/**
	 * Down and up coordinates of the big-image touch listener, used to tell a tap from a drag.
	 */
	private float y1, x1, y2, x2;

	
	
	
	/**
	 * 设置ABCD选项布局
	 * 
	 * @param question
	 * @param ll
	 * @param rb
	 * @param choicetype
	 * @param index
	 */
	private void changeSelectItemBgColor(final Question question,
			final RelativeLayout ll, final RadioButton rb, final int choicetype,final int index) {
		
		// The option count decides which row gets the bottom-rounded style; row 1 always gets the
		// top style, e.g. with 4 options row 4 is bottom and rows 2 and 3 are middle.
		final int length = StringUtil.getQuestionLenght(question);

		ll.setVisibility(View.VISIBLE);
		if (index == 1) {
			ll.setBackgroundResource(R.drawable.btn_top_question_selector);
		} else if (length == index) {
			ll.setBackgroundResource(R.drawable.btn_buttom_question_selector);
		} else {
			ll.setBackgroundResource(R.drawable.btn_mid_question_selector);
		}

		rb.setVisibility(View.VISIBLE);
		
		switch (index) {
		case 1:
			rb.setText("A、" + question.an1);
			break;
		case 2:
			rb.setText("B、" + question.an2);
			break;
		case 3:
			rb.setText("C、" + question.an3);
			break;
		case 4:
			rb.setText("D、" + question.an4);
			break;
		case 5:
			rb.setText("E、" + question.an5);
			break;
		case 6:
			rb.setText("F、" + question.an6);
			break;
		case 7:
			rb.setText("G、" + question.an7);
			break;
		}
		
		// Multi-choice rows use the checkbox-style drawable; true/false and single-choice rows use
		// the radio drawable.
		switch (choicetype) {
		case 3:
			rb.setButtonDrawable(R.drawable.radio_button);
			break;
		default:
			rb.setButtonDrawable(R.drawable.radio);
			break;
		}

		rb.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {
				// Once answered, the touch is consumed, so the options of that question can no
				// longer be changed.
				if(question.my_answer != null){
					return true;
				}
				switch (motionEvent.getAction()) {
				/** 手指按下 */
				case MotionEvent.ACTION_DOWN:
					rb.setTextColor(getResources().getColor(R.color.white));
					if (index == 1) {
						ll.setBackgroundResource(R.drawable.lianxi_select_first_on);
					} else if (length == index) {
						ll.setBackgroundResource(R.drawable.lianxi_select_last_on);
					} else {
						ll.setBackgroundResource(R.drawable.lianxi_select_middles_on);
					}
					break;
				/** 手指抬起 */
				case MotionEvent.ACTION_UP:
					rb.setTextColor(getResources().getColor(
							R.color.normal_text));
					if (index == 1) {
						ll.setBackgroundResource(R.drawable.lianxi_select_first);
					} else if (length == index) {
						ll.setBackgroundResource(R.drawable.lianxi_select_last);
					} else {
						ll.setBackgroundResource(R.drawable.lianxi_select_middles);
					}
					// Releasing a finger over the row commits the tap: type 3 toggles the digit in
					// answer, and every other type submits it at once. Returning false lets the
					// RadioButton process the touch too.
					switch (choicetype) {				
					case 3:
						setMyAnswerWhithMultChoice(rb, Integer.toString(index));
						break;
					case 2:
						setMyAnswerWhithSingelChoice(rb, Integer.toString(index));
						break;
					default:
						setMyAnswerWhithSingelChoice(rb, Integer.toString(index));
						break;
					}
					break;
				// A cancelled touch only restores the normal look and records no answer.
				case MotionEvent.ACTION_CANCEL:
					rb.setTextColor(getResources().getColor(
							R.color.normal_text));
					if (index == 1) {
						ll.setBackgroundResource(R.drawable.lianxi_select_first);
					} else if (length == index) {
						ll.setBackgroundResource(R.drawable.lianxi_select_last);
					} else {
						ll.setBackgroundResource(R.drawable.lianxi_select_middles);
					}
					break;
				}
				return false;
			}
		});
	}
}
