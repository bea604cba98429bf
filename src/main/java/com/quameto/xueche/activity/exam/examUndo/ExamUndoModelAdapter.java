/*
 * Builds square numbered cells for a seven-column question grid with only two looks: shape_bg_four
 * once a question has a my_answer, and shape_bg_three before that. Cell size is the screen width
 * minus the spacing, computed once in the constructor, and getView recycles cells through a
 * ViewHolder tag.
 */
package com.quameto.xueche.activity.exam.examUndo;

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
public class ExamUndoModelAdapter extends BaseAdapter {

	private List<Question> questions = new ArrayList<Question>();
	private LayoutInflater layoutInflator;
	private int spacing;
	private int COLUMNS = 7;
	private int width;

	public ExamUndoModelAdapter(Context context, List<Question> questions) {
		layoutInflator = LayoutInflater.from(context);
		this.questions = questions;
		spacing = context.getApplicationContext().getResources()
				.getDimensionPixelSize(R.dimen.exercis_model);

		int windowWidth = context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		// Eight gaps surround seven columns. For example, a 720-pixel screen with 8-pixel spacing
		// loses 64 pixels to gaps, leaving (720 - 64) / 7 = 93 pixels per cell, rounded down.
		int allSpacing = spacing * (COLUMNS + 1);
		// 每个控件的大小
		width = (windowWidth - allSpacing) / COLUMNS;
	}

	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	public Object getItem(int position) {
		// Returns null for a null or empty list instead of indexing into it.
		return questions == null || questions.size() == 0 ? null : questions
				.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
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
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvView
				.getLayoutParams();
		layoutParams.height = layoutParams.width = width;
		// The background is reset on every call because a recycled cell may carry another
		// question's look. The text color is left as the layout sets it.
		if (question.my_answer != null) {
			holder.tvView.setBackgroundResource(R.drawable.shape_bg_four);
		} else {
			holder.tvView.setBackgroundResource(R.drawable.shape_bg_three);
		}
		holder.tvView.setText((position + 1) + "");
		return convertView;
	}

	class ViewHolder {
		TextView tvView;
	}
}
