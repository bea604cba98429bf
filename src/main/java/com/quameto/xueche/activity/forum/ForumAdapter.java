/*
 * Backs a list of Note rows, inflating note_item and caching its subviews in a ViewHolder kept in
 * the view tag. The mutator methods append a page, replace the list, or empty it. None of them
 * notifies observers, so the list on screen only updates after the caller triggers
 * notifyDataSetChanged.
 */
package com.quameto.xueche.activity.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.base.bitmamFun.ImageWorker;
import com.quameto.xueche.data.Note;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ForumAdapter extends BaseAdapter {

	private List<Note> notes = new ArrayList<Note>();
	private LayoutInflater layoutInflator;
	private int spacing;
	private int width;
	private ImageWorker mImageWorker;
	private int COLUMNS = 7;
	private int colorWhite;
	private int colorBlack;

	public ForumAdapter(Context context,List<Note> list) {
		layoutInflator = LayoutInflater.from(context);
		this.notes = list;
		spacing = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.exercis_model);
		// With seven columns there are eight spacing gaps; the remainder is divided evenly with
		// integer division.
		width = (context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - (COLUMNS + 1) * spacing) / COLUMNS;
		colorWhite = context.getResources().getColor(R.color.white);
		colorBlack = context.getResources().getColor(R.color.black);
	}

	public int getCount() {
		return notes == null ? 0 : notes.size();
	}

	public Object getItem(int position) {
		// Null for a null or empty list; other out-of-range positions throw from List.get.
		return (notes == null || notes.size() == 0) ? null : notes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Note note = notes.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflator.inflate(R.layout.note_item, null);
			holder.tvView = (TextView) convertView.findViewById(R.id.textView11);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.ivLevel = (ImageView) convertView.findViewById(R.id.ivLevel);
			holder.ivIntegral = (ImageView) convertView.findViewById(R.id.ivIntegral);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		// Only the 1-based position number is written; the other cached views are looked up but
		// not filled here.
		holder.tvView.setText((position + 1) + "");
		return convertView;
	}

	/**
	 * Holds every subview of a note_item row so a recycled row needs no further lookups.
	 */
	class ViewHolder {
		TextView tvView;
		TextView tvContent;
		TextView tvTime;
		TextView tvName;
		ImageView ivHeader;
		ImageView ivLevel;
		ImageView ivIntegral;
	}

	/**
	 * Appends in place to the current list object, which may be the list the constructor received;
	 * a null argument makes addAll throw.
	 */
	public void addItemLast(List<Note> datas) {
		notes.addAll(datas);
	}

	public void addItemTop(List<Note> datas) {
		// clear empties the old list object itself, so any other holder of that list, such as the
		// constructor's caller, sees it emptied before datas is swapped in.
		notes.clear();
		notes = datas;
	}

	public void removeAllData() {
		// Empties the current list in place; the reference is kept, so a later addItemLast appends
		// to it.
		notes.clear();
	}

}
