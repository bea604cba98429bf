/*
 * Builds the exam-result answer sheet as a grid of numbered square cells, one for each question in
 * the list. The constructor sizes each cell so that seven columns and their gaps fit the screen
 * width. getView reuses recycled cells through a ViewHolder stored in the view's tag. It colors
 * each cell by whether my_answer matches answerTrue, or by whether it is missing.
 */
package com.quameto.xueche.activity.exam.resoult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.data.Question;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ResoultModelAdapter extends BaseAdapter {

	private List<Question> questions = new ArrayList<Question>();
	private LayoutInflater layoutInflator;
	private int spacing;
	private int width;
	private int COLUMNS = 7;
	private int colorWhite;
	private int colorBlack;

	public ResoultModelAdapter(Context context,List<Question> questions) {
		layoutInflator = LayoutInflater.from(context);
		this.questions = questions;
		spacing = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.exercis_model);
		// Cell side is the screen width minus eight gaps, shared among seven columns with integer
		// division; for example a 720 px screen with 10 px spacing gives (720 - 80) / 7 = 91 px.
		width = (context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - (COLUMNS + 1) * spacing) / COLUMNS;
		colorWhite = context.getResources().getColor(R.color.white);
		colorBlack = context.getResources().getColor(R.color.black);
	}

	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	public Object getItem(int position) {
		// Returns null for a null or empty list; any other index outside the list throws from
		// List.get.
		return (questions == null || questions.size() == 0) ? null : questions.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The framework only asks for positions below getCount, so a null list never reaches this
		// unguarded get.
		Question question = questions.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflator.inflate(R.layout.question_item, null);
			holder.tvView = (TextView) convertView.findViewById(R.id.textView11);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tvView.getLayoutParams();
		// Mutates the existing params object so the cell becomes a width by width square.
		lp.height = lp.width = width;
			
		// Three states: a correct answer gets shape_bg_one, a wrong answer shape_bg_two, and no
		// answer the neutral shape_bg_three with black text.
		if (question.my_answer != null) {
			if (question.my_answer.equals(question.answerTrue)) { 
				holder.tvView.setBackgroundResource(R.drawable.shape_bg_one);
				holder.tvView.setTextColor(colorWhite);
			} else {
				holder.tvView.setBackgroundResource(R.drawable.shape_bg_two);
				holder.tvView.setTextColor(colorWhite);
			}
		} else {
			holder.tvView.setBackgroundResource(R.drawable.shape_bg_three);
			holder.tvView.setTextColor(colorBlack);
		}
		// Labels are 1-based, so position 0 shows "1".
		holder.tvView.setText((position + 1) + "");
		return convertView;
	}

	class ViewHolder {
		TextView tvView;
	}

}
