/*
 * Displays the same question-number grid layout as the answered-exam picker, but the cells come
 * from ExamUndoModelAdapter and a tap opens ChoiceExamUndoFirstActivity. handData pulls the shared
 * question list and current index from the App object, and initView then uses them for the
 * "current/total" header and the starting scroll position. On a tap, the chosen position is
 * written to the target's static index and to the App index, and then this screen finishes.
 */
package com.quameto.xueche.activity.exam.examUndo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.data.Question;

import java.util.List;

public class ExamUndoModelActivity extends Activity {

	private GridView gridView;
	private ExamUndoModelAdapter adapter;
	private List<Question> questions;// 题目
	private App application;
	private int index;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handData();
		// initView depends on the list and index that handData loads.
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
		textView1.setText((index + 1) + "/" + questions.size());
		gridView = (GridView) findViewById(R.id.gridview1);
		adapter = new ExamUndoModelAdapter(this, questions);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				Intent intent1 = new Intent(ExamUndoModelActivity.this,
						ChoiceExamUndoFirstActivity.class);
				App application = (App) getApplicationContext();
				application.setQuestions(questions);
				ChoiceExamUndoFirstActivity.index = position;
				application.setIndex(position);
				startActivity(intent1);
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.out_to_buttom);
			};
		});
		// Scrolls the grid so the current question's cell is in view.
		gridView.setSelection(index);
	}
}
