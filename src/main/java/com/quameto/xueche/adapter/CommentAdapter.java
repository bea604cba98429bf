/*
 * Shows a list of user comments, each with phone, day, star rating and text, in rows from
 * item_comment. Rows reuse views through a ViewHolder kept in the view tag. Callers replace the
 * contents with setData or append a page with addData, and both refresh the list.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.CommentList;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and fills it by copying entries in; the caller's list is never
     * stored.
     */
    private List<CommentList.CommentEntity> mCommentList = new ArrayList<CommentList.CommentEntity>();
    /**
     * Caps the comment text height; zero or a negative value leaves the row's layout setting
     * untouched.
     */
    private final int mContentLines;
    private Context mContext;

    class ViewHolder {
        TextView mobile;
        TextView date;
        RatingBar rating;
        TextView content;
    }

    public CommentAdapter(Context context, int contentLines) {
        mContext = context;
        mContentLines = contentLines;
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public CommentList.CommentEntity getItem(int position) {
        return mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view gets its child views looked up once and cached in the tag; a recycled row
        // reuses the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
            holder.mobile = (TextView) convertView.findViewById(R.id.item_comment_mobile);
            holder.date = (TextView) convertView.findViewById(R.id.item_comment_time);
            holder.rating = (RatingBar) convertView.findViewById(R.id.item_comment_rating);
            holder.content = (TextView) convertView.findViewById(R.id.item_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Because of this check, a recycled row keeps whatever max-lines value it already had when
        // the cap is zero or negative.
        if (mContentLines > 0) {
            holder.content.setMaxLines(mContentLines);
        }

        CommentList.CommentEntity comment = getItem(position);
        holder.mobile.setText(comment.getUserphone());
        holder.date.setText(comment.getDay());
        holder.rating.setRating(comment.getRate());
        holder.content.setText(comment.getComment());
        return convertView;
    }

    /**
     * Clears the list and then goes through addData, so an empty argument leaves an empty list and
     * still refreshes the view.
     */
    public void setData(List<CommentList.CommentEntity> commentList) {
        mCommentList.clear();
        addData(commentList);
    }

    /**
     * Appends after existing entries, so calling this twice with the same page shows duplicates; a
     * null list throws NullPointerException.
     */
    public void addData(List<CommentList.CommentEntity> commentList) {
        mCommentList.addAll(commentList);
        notifyDataSetChanged();
    }
}
