/*
 * Supplies square numbered cells for a seven-column grid of questions and colors each one by its
 * answer state. The constructor sizes every cell once from the screen width and a spacing
 * dimension. getView reuses recycled cells through a ViewHolder tag and reapplies size,
 * background, text color and the one-based number each time, so no look carries over from another
 * row.
 */
package com.quameto.xueche.activity.exam.examDo;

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
public class ExamExerciseModelAdapter extends BaseAdapter {

	private List<Question> questions = new ArrayList<Question>();
	private LayoutInflater layoutInflator;
	private int spacing;
	private int COLUMNS = 7;
	private int width;
	private int colorWhite;
	private int colorBlack;

	public ExamExerciseModelAdapter(Context context, List<Question> questions) {
		layoutInflator = LayoutInflater.from(context);
		this.questions = questions;
		spacing = context.getApplicationContext().getResources()
				.getDimensionPixelSize(R.dimen.exercis_model);

		int windowWidth = context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		// Seven columns leave eight gaps, counting both edges. With a 1080-pixel screen and
		// 10-pixel spacing, the gaps take 80 pixels, and (1080 - 80) / 7 gives 142 pixels per cell
		// after integer division.
		int allSpacing = spacing * (COLUMNS + 1);
		// 每个控件的大小
		width = (windowWidth - allSpacing) / COLUMNS;
		colorWhite = context.getResources().getColor(R.color.white);
		colorBlack = context.getResources().getColor(R.color.black);
	}

	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	public Object getItem(int position) {
		// A null or empty list yields null. A non-empty list is indexed directly, so an
		// out-of-range position still throws.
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
		// Width and height both take the computed size, which makes each cell square.
		layoutParams.height = layoutParams.width = width;
		// Unanswered questions get shape_bg_three with black text. If my_answer is set, it picks
		// shape_bg_one when it matches answerTrue and shape_bg_two when it does not. Without
		// my_answer, last_answer is checked the same way, except that a wrong last answer shows
		// shape_bg_two only when is_show_in_wrong is set.
		if (!question.done) {
			holder.tvView.setBackgroundResource(R.drawable.shape_bg_three);
			holder.tvView.setTextColor(colorBlack);
		} else {
			if (question.my_answer != null) {
				if (question.my_answer.equals(question.answerTrue)) {
					holder.tvView.setBackgroundResource(R.drawable.shape_bg_one);
					holder.tvView.setTextColor(colorWhite);
				} else {
					holder.tvView.setBackgroundResource(R.drawable.shape_bg_two);
					holder.tvView.setTextColor(colorWhite);
				}
			} else {
				if (question.last_answer != null) {
					if (question.last_answer.equals(question.answerTrue)) {
						holder.tvView
								.setBackgroundResource(R.drawable.shape_bg_one);
						holder.tvView.setTextColor(colorWhite);
					}
					// The three last_answer checks are mutually exclusive, so exactly one
					// background applies.
					if (!question.last_answer.equals(question.answerTrue)
							&& question.is_show_in_wrong) {
						holder.tvView
								.setBackgroundResource(R.drawable.shape_bg_two);
						holder.tvView.setTextColor(colorWhite);
					}
					if (!question.last_answer.equals(question.answerTrue)
							&& !question.is_show_in_wrong) {
						holder.tvView
								.setBackgroundResource(R.drawable.shape_bg_three);
						holder.tvView.setTextColor(colorBlack);
					}
				}else{
					// A question marked done with neither answer recorded falls back to the
					// unanswered look.
					holder.tvView
					.setBackgroundResource(R.drawable.shape_bg_three);
					holder.tvView.setTextColor(colorBlack);
				}
			}
		}
		holder.tvView.setText((position + 1) + "");
		return convertView;
	}

	class ViewHolder {
		TextView tvView;
	}
}
