/*
 * Shows the exam result: a background chosen by score band, plus the candidate's name, the score
 * and the time used, all read from the App object and the user_info preferences. onCreate loads
 * the score data first, then the car, subject and title preferences, and then builds the view. Two
 * press-styled buttons act when the finger is released. One reloads a fresh question set, chosen
 * by the stored title, and restarts the exam. The other passes the finished questions to
 * ViewScoreActivity. The click handler covers back and two share entry points.
 */
package com.quameto.xueche.activity.exam.resoult;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.activity.exam.examDo.ChoiceExamActivity;
import com.quameto.xueche.activity.exam.examUndo.ChoiceExamUndoFirstActivity;
import com.quameto.xueche.base.AnalyticsAll;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.db.Field;
import com.quameto.xueche.db.SQLiteHelper;
import com.quameto.xueche.utils.StringUtil;

import jackl.tool.Utils_share;

import java.util.List;

public class ResoultActivity extends UmAnalyticsActivity implements View.OnClickListener {

	private App application;
	private TextView tvName;
	private TextView tvScore;
	private TextView tvTime;
	private int totalScore;
	private int time;
	private RelativeLayout layout;
	private String name;
	private TextView tvSumit;
	private Button btnSumit;
	private Button btnModel;
	private TextView tvModel;
	private int kemuType;
	private int carType;
	private String title;
	private int index;
	private List<Question> questions;
	/**
	 * Page tag sent with each analytics event from this screen.
	 */
	private String PageName = "ResoultActivity";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handData();
		getTye();
		initView();
	};

	private void initView() {
		setContentView(R.layout.layout_resoult);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.ivTabAdd).setOnClickListener(this);
		
		// The container, button and label share one touch listener, so a press anywhere in the
		// group changes the same button's look.
		findViewById(R.id.llSumit).setOnTouchListener(sumitTouchListener);
		btnSumit = (Button) findViewById(R.id.btnSumit);
		btnSumit.setOnTouchListener(sumitTouchListener);
		tvSumit = (TextView) findViewById(R.id.tvSumit);
		tvSumit.setOnTouchListener(sumitTouchListener);
		findViewById(R.id.llModel).setOnTouchListener(modelTouchListener);
		btnModel = (Button) findViewById(R.id.btnModel);
		btnModel.setOnTouchListener(modelTouchListener);
		tvModel = (TextView) findViewById(R.id.tvModel);
		tvModel.setOnTouchListener(modelTouchListener);

		layout = (RelativeLayout) findViewById(R.id.rlScore);
		tvName = (TextView) findViewById(R.id.tvName);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvTime = (TextView) findViewById(R.id.tvTime);

		// The bands are 100, then 95 to 99, 92 to 94, 91, and 90. Any score below 90 shows the
		// failed background. For example, 93 lands in the third branch and gets success_94.
		if (totalScore == 100) {
			layout.setBackgroundResource(R.drawable.success_100);
		} else if (totalScore > 94) {
			layout.setBackgroundResource(R.drawable.success_96);
		} else if (totalScore > 91) {
			layout.setBackgroundResource(R.drawable.success_94);
		} else if (totalScore > 90) {
			layout.setBackgroundResource(R.drawable.success_91);
		} else if (totalScore == 90) {
			layout.setBackgroundResource(R.drawable.success_90);
		} else {
			layout.setBackgroundResource(R.drawable.failed);
		}
		if (TextUtils.isEmpty(name)) {
			// Default display name when preferences hold no name.
			name = "一点通学员";
		}
		tvName.setText("考生：" + name);
		tvScore.setText("得分：" + totalScore + "分");
		String timeString = StringUtil.getTime(time);
		tvTime.setText("用时：" + timeString);
	}

	private void handData() {
		application = (App) getApplicationContext();
		SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		name = preferences.getString("name", null);
		totalScore = application.getSuccessScore();
		time = application.getUse_time_int();
		questions = application.getQuestions();
	}

	@Override
	public void onClick(View v) {
		// The share text and URL are built before the switch, so every handled click, back
		// included, queries the best stored score.
		String share_result_content = "我是驾考能人，我在驾校一点通轻松考了currscore分!最屌记录maxscore分，你敢来挑战一下吗? ";
		share_result_content = share_result_content.replace("currscore", String.valueOf(totalScore));
		int maxscore = SQLiteHelper.getExamMaxSorce(kemuType, carType);
		share_result_content = share_result_content.replace("maxscore", String.valueOf(maxscore));
		share_result_content = share_result_content.replace("currscore", "100");
		share_result_content = share_result_content.replace("maxscore", "100");
		String Share_result_url = Constant.SHARE_EXAM_RESULT_URL[0];
		// Subject four uses the second share URL, and every other subject uses the first.
		if (kemuType == Field.KEMU_FOUR) {
			Share_result_url = Constant.SHARE_EXAM_RESULT_URL[1];
		}

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_share:
			AnalyticsAll.writeClientLogQuameto(ResoultActivity.this,PageName,"sharetop");
			Utils_share.screen(ResoultActivity.this,true,true,
					share_result_content,Share_result_url,"人人都是驾考神人",false);
			
			break;
		case R.id.ivTabAdd:
			AnalyticsAll.writeClientLogQuameto(ResoultActivity.this,PageName,"share");
			Utils_share.screen(ResoultActivity.this,true,true,
					share_result_content,Share_result_url,"人人都是驾考神人",false);
			break;

		default:
			break;
		}

		
	}

	/**
	 * 重新再来
	 */
	private void reTryAgain() {
		Intent intent;
		// Title ACTION_TITLE[5] reloads a simulated set and reopens ChoiceExamActivity. Every
		// other title goes to ChoiceExamUndoFirstActivity, with a simulated set for [4], a quick
		// set for [8], and the undone-question set otherwise.
		if (title.equals(Constant.ACTION_TITLE[5])) {
			intent = new Intent(ResoultActivity.this, ChoiceExamActivity.class);
			questions = SQLiteHelper.getQuestionsSimu(carType, kemuType);
		} else {
			if (title.equals(Constant.ACTION_TITLE[4])) {
				questions = SQLiteHelper.getQuestionsSimu(carType, kemuType);
			} else if (title.equals(Constant.ACTION_TITLE[8])) {
				questions = SQLiteHelper.getQuestionsQuick(carType, kemuType);
			} else {
				questions = SQLiteHelper.getExamUnDo(carType, kemuType);
			}
			intent = new Intent(ResoultActivity.this,
					ChoiceExamUndoFirstActivity.class);
		}
		App application = (App) getApplicationContext();
		application.setQuestions(questions);
		// index is never assigned in this class, so it stays 0 and the exam restarts at the first
		// question.
		application.setIndex(index);
		startActivity(intent);
		finish();
	}

	private void getTye() {
		SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		// Defaults when unset: car type 0, subject 1, title null.
		carType = preferences.getInt("car_type", 0);
		kemuType = preferences.getInt("kemu_type", 1);
		title = preferences.getString("title", null);
	}

	/**
	 * 查看错题
	 */
	private void lookError() {
		// This screen is not finished here, so going back returns to the result.
		Intent intent = new Intent(this, ViewScoreActivity.class);
		application = (App) getApplicationContext();
		application.setQuestions(questions);
		application.setIndex(index);
		startActivity(intent);
	}

	private View.OnTouchListener modelTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The action runs on ACTION_UP without checking whether the finger is still over the
			// view. ACTION_CANCEL falls to default and leaves the pressed look in place.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showModelPressed();
				break;
			case MotionEvent.ACTION_UP:
				AnalyticsAll.writeClientLogQuameto(ResoultActivity.this,PageName,"error");
				showModelUnPressed();
				break;
			default:
				break;
			}

			// Returning true consumes the gesture, so the views get no click from it.
			return true;
		}

	};

	private View.OnTouchListener sumitTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showSumitPressed();
				break;
			case MotionEvent.ACTION_UP:
				AnalyticsAll.writeClientLogQuameto(ResoultActivity.this,PageName,"re_test");
				showSumitUnPressed();
				
				break;
			default:
				break;
			}
			
			// Unlike the model listener, this one returns false and leaves the event to the view's
			// own touch handling.
			return false;
		}

	};

	/*
	 * 手指放在下面显示的状态
	 */
	protected void showSumitPressed() {
		// The pressed look is the highlight text color and the _on button drawable.
		// showSumitUnPressed reverts both before restarting.
		tvSumit.setTextColor(getResources().getColor(R.color.tab_text_color));
		btnSumit.setBackgroundResource(R.drawable.exam_redo_on);
	}

	/*
	 * 手指离开之后显示的状态
	 */
	protected void showSumitUnPressed() {
		tvSumit.setTextColor(getResources().getColor(R.color.text_color_exam));
		btnSumit.setBackgroundResource(R.drawable.exam_redo);
		// reTryAgain finishes this screen, so this is the last touch it handles.
		reTryAgain();
	}

	/*
	 * 手指放在下面显示的状态
	 */
	protected void showModelPressed() {
		tvModel.setTextColor(getResources().getColor(R.color.tab_text_color));
		btnModel.setBackgroundResource(R.drawable.lianxi_numlist_on);
	}

	/*
	 * 手指离开之后显示的状态
	 */
	protected void showModelUnPressed() {
		tvModel.setTextColor(getResources().getColor(R.color.text_color_exam));
		btnModel.setBackgroundResource(R.drawable.lianxi_numlist);
		lookError();
	}

}
