/*
 * Shows the practice-mode answer sheet for the question set and current position held by App, with
 * a "current/total" header. Tapping a cell records that position, opens ChoiceQuestionActivity on
 * it and closes this screen with a slide-out animation.
 */
package com.quameto.xueche.activity.exerciseModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.activity.ChoiceQuestionActivity;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Question;

import java.util.List;

/**
 * 练习模式答题卡 Activity
 */
public class ExerciseModelActivity extends UmAnalyticsActivity {

	private GridView gridView;
	private ExerciseModelAdapter adapter;
	
	private List<Question> questions;

	private int index;// 当前题目位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handData must run first because initView reads questions and index.
		handData();
		initView();

	}

	private void handData() {
		App app = (App) this.getApplicationContext();
		questions = app.getQuestions();
		index = app.getIndex();
	}

	private void initView() {
		setContentView(R.layout.layout_exercise_model);
		findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.out_to_buttom);
			}
		});
		TextView textView = (TextView) findViewById(R.id.textView1);
		// Position is 0-based, so index 4 in a 30-question set shows "5/30".
		textView.setText((index + 1) + "/" + questions.size());
		gridView = (GridView) findViewById(R.id.gridview1);
		adapter = new ExerciseModelAdapter(this, questions);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ExerciseModelActivity.this, ChoiceQuestionActivity.class);
				// The chosen position is written both to the static field and to App, so the next
				// screen can read it from either place.
				ChoiceQuestionActivity.index = position;
				((App) getApplicationContext()).setIndex(position);
				startActivity(intent);
				// Finishing here removes the sheet from the back stack, so going back from the
				// question does not reopen it.
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.out_to_buttom);
			}
		});
		// Scrolls the grid so the current question's cell is in view.
		gridView.setSelection(index);
	}
}
