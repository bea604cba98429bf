/*
 * Shows the questions held in the App object as a grid of numbered cells under a "current/total"
 * header, and jumps to ChoiceExamActivity at the tapped question. handData reads the shared list
 * and current index before initView builds the screen, because initView needs both. A tap stores
 * the new position both in ChoiceExamActivity's static index and in the App, then closes this
 * screen with the same fade and slide animation as the close button.
 */
package com.quameto.xueche.activity.exam.examDo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Question;

import java.util.List;

public class ExamExerciseModelActivity extends UmAnalyticsActivity {

	private GridView gridView;
	private ExamExerciseModelAdapter adapter;
	private List<Question> questions;// 题目
	private App application;
	private int index;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView reads questions and index, so the data has to be loaded first.
		handData();
		initView();
	};

	private void handData() {
		application = (App) getApplicationContext();
		questions = application.getQuestions();
		index = application.getIndex();
	}

	private void initView() {
		setContentView(R.layout.layout_exercise_model);
		findViewById(R.id.imageView2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.fade_in,
								R.anim.out_to_buttom);
					}
				});
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		// The index is zero-based, so index 0 of a 100-question list shows "1/100".
		textView1.setText((index + 1) + "/" + questions.size());
		gridView = (GridView) findViewById(R.id.gridview1);
		adapter = new ExamExerciseModelAdapter(this, questions);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				Intent intent1 = new Intent(ExamExerciseModelActivity.this,
						ChoiceExamActivity.class);
				application.setQuestions(questions);
				ChoiceExamActivity.index = position;
				application.setIndex(position);
				startActivity(intent1);
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.out_to_buttom);
			};
		});
		gridView.setSelection(index);
	}
}
