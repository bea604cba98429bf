/*
 * Feeds a list of Article entries into a ListView, inflating one row per entry and reusing rows
 * through a ViewHolder kept in each row's tag. Each row shows a 1-based index on a background
 * picked in turn from nine drawables, plus the entry's title and sinfo, and shows tv_down only
 * when isclass is 1. refreshData replaces the contents of the held list and tells the list to
 * redraw.
 */
package com.quameto.xueche.activity.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.data.Article;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseAdapter{
	private LayoutInflater layoutInflator;
    private List<Article> titles = new ArrayList<Article>();
    /*=============设置背景的图片资源id=================*/
    public final int res[]={R.drawable.shape_article_bg_one,R.drawable.shape_article_bg_two,R.drawable.shape_article_bg_three,R.drawable.shape_article_bg_four
    ,R.drawable.shape_article_bg_five,R.drawable.shape_article_bg_six,R.drawable.shape_article_bg_seven,R.drawable.shape_article_bg_eight,R.drawable.shape_article_bg_nine};
    /**
     * Caches res.length so that getView can cycle through the backgrounds with a modulo.
     */
    private int size;
    /*==================构造器=========================*/
    public ArticleAdapter(Context context,List<Article> titles){
    layoutInflator=LayoutInflater.from(context);
    // Keeps the caller's list object itself, so the activity and this adapter share one list and
    // refreshData changes it for both.
    this.titles=titles;
    this.size=res.length;
    }
    public int getCount() {
    	return titles == null ? 0 : titles.size();
    }
    public Object getItem(int position) {
    	// Returns null for an empty list, but a position out of range on a non-empty list still
    	// throws from get.
    	return (titles == null || titles.size() == 0) ? null : titles.get(position);
    }
    public long getItemId(int position) {
    	return position;
    }
	public View getView(int position, View convertView, ViewGroup parent){
		Article title = titles.get(position);
		ViewHolder holder;
		// A row is inflated only when the list offers no recycled view; otherwise the holder in
		// the tag gives the cached children, so every field below must be set again on each call.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = layoutInflator.inflate(R.layout.article_list_item, null);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_down = (TextView) convertView.findViewById(R.id.tv_down);
			holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.lv_sub_article = (ListView) convertView.findViewById(R.id.lv_sub_article);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, position 10 uses res[10 % 9] = res[1], the second background, while the
		// number shows 11.
		holder.tv_number.setBackgroundResource(res[position%size]);
		holder.tv_number.setText((position+1)+"");
		holder.tv_title.setText(title.title);
		holder.tv_subtitle.setText(title.sinfo);
		// Both branches set visibility because a recycled row keeps whatever state its previous
		// entry left.
		if (title.isclass==1) {
			holder.tv_down.setVisibility(View.VISIBLE);
		}else {
			holder.tv_down.setVisibility(View.GONE);
		}
		return convertView;
	}
    class ViewHolder{
		TextView tv_number,tv_title,tv_subtitle,tv_down;
		ListView lv_sub_article;
    
    }
    public void refreshData(ArrayList<Article> data) {
		titles.clear();
		titles.addAll(data);
		notifyDataSetChanged();
   }
}
