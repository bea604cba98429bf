/*
 * Builds the practice answer sheet as square numbered cells, seven columns across the screen. Each
 * cell's color follows a precedence. An answer given this session (my_answer) decides right or
 * wrong first. Without one, the wrong-question flag forces the wrong style, then a correct
 * last_answer from before shows as right. Anything else stays neutral.
 */
package com.quameto.xueche.activity.exerciseModel;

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

/**
 * 练习模式 答题卡 Adapter
 */
@SuppressLint("ResourceAsColor")
public class ExerciseModelAdapter extends BaseAdapter {

	private List<Question> questions = new ArrayList<Question>();
	private LayoutInflater layoutInflator;
	private int spacing;
	private int width;
	private int COLUMNS = 7;
	private int colorWhite;
	private int colorBlack;

	public ExerciseModelAdapter(Context context, List<Question> questions) {
		layoutInflator = LayoutInflater.from(context);
		this.questions = questions;
		spacing = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.exercis_model);
		// Seven columns need eight gaps; with a 1080 px screen and 12 px spacing, (1080 - 96) / 7
		// = 140 px per cell.
		width = (context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - (COLUMNS + 1) * spacing) / COLUMNS;
		colorWhite = context.getResources().getColor(R.color.white);
		colorBlack = context.getResources().getColor(R.color.black);
	}

	@Override
	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	@Override
	public Object getItem(int position) {
		return (questions == null || questions.size() == 0) ? null : questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only positions below getCount are requested, so a null list never reaches here.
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
		// Changes the existing params in place so the text view becomes a square of the computed
		// side.
		lp.height = lp.width = width;
		if (question.my_answer != null) { // 已经答过的题目显示 对、错
			if (question.my_answer.equals(question.answerTrue)) { // 此题做对
				holder.tvView.setBackgroundResource(R.drawable.shape_bg_one);
				holder.tvView.setTextColor(colorWhite);
			} else { // 此题做错
				holder.tvView.setBackgroundResource(R.drawable.shape_bg_two);
				holder.tvView.setTextColor(colorWhite);
			}
		} else { // 本次没有答过的题目，按错题标记和上次答案显示
			// The wrong-question flag outranks last_answer, so a flagged question shows
			// shape_bg_two even if its last answer was correct.
			if (question.is_show_in_wrong) {
				holder.tvView.setBackgroundResource(R.drawable.shape_bg_two);
				holder.tvView.setTextColor(colorWhite);
			} else {
				// A correct earlier answer shows shape_bg_one. An incorrect earlier answer on an
				// unflagged question falls to the neutral shape_bg_three, so it looks the same as
				// one never answered.
				if (question.last_answer != null) {
					if (question.last_answer.equals(question.answerTrue)) { 
						holder.tvView.setBackgroundResource(R.drawable.shape_bg_one);
						holder.tvView.setTextColor(colorWhite);
					} else { 
						if (question.is_show_in_wrong) {
							holder.tvView.setBackgroundResource(R.drawable.shape_bg_two);
							holder.tvView.setTextColor(colorWhite);
						} else {
							holder.tvView.setBackgroundResource(R.drawable.shape_bg_three);
							holder.tvView.setTextColor(colorBlack);
						}
					}
				} else {
					holder.tvView.setBackgroundResource(R.drawable.shape_bg_three);
					holder.tvView.setTextColor(colorBlack);
				}
			}
		}
		// 1-based label: position 0 shows "1".
		holder.tvView.setText((position + 1) + "");
		return convertView;
	}

	/**
	 * Caches the cell's TextView in the view tag, so recycled cells skip findViewById.
	 */
	class ViewHolder {
		TextView tvView;
	}

}
