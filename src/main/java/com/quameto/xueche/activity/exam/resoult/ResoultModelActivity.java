/*
 * Lists the questions of a finished exam as a grid, with cells from ResoultModelAdapter, under a
 * "current/total" header taken from the App object's index. Tapping a cell reopens
 * ViewScoreActivity at that question by setting its static index and the App index, then closes
 * this grid. The close button only finishes. handData must fill questions and index before
 * initView reads them.
 */
package com.quameto.xueche.activity.exam.resoult;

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

public class ResoultModelActivity extends UmAnalyticsActivity {

	private GridView gridView;
	private ResoultModelAdapter adapter;
	private List<Question> questions;// 题目
	private App application;
	private int index;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// The index is zero-based, so index 4 of 100 questions reads "5/100".
		textView1.setText((index + 1) + "/" + questions.size());
		gridView = (GridView) findViewById(R.id.gridview1);
		adapter = new ResoultModelAdapter(this, questions);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				Intent intent1 = new Intent(ResoultModelActivity.this,
						ViewScoreActivity.class);
				// Both values are set before startActivity, so they are in place when
				// ViewScoreActivity is created.
				ViewScoreActivity.index = position;
				application.setQuestions(questions);
				application.setIndex(position);
				startActivity(intent1);
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.out_to_buttom);
			};
		});
		// Scrolls the grid so the current question's cell is shown.
		gridView.setSelection(index);
	}
}
