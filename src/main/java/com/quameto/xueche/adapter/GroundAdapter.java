/*
 * Lists training grounds as numbered rows from item_ground and highlights the one selected row.
 * setData replaces the entries and setSelectedPosition moves the highlight. Both trigger a redraw,
 * so getView recolours every visible row from mSelectedPosition.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.GroundList;

import java.util.ArrayList;
import java.util.List;

public class GroundAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroundList.GroundEntity> mList = new ArrayList<GroundList.GroundEntity>();
    /**
     * Minus one means nothing is selected, because no position ever equals it.
     */
    private int mSelectedPosition = -1;

    public GroundAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GroundList.GroundEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ground, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_ground_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_ground_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroundList.GroundEntity ground = getItem(position);
        // The colour is set on every bind, both selected and plain, so a recycled view never keeps
        // an old highlight.
        convertView.setBackgroundColor(mContext.getResources().getColor(
                        position == mSelectedPosition ? R.color.coach_detail_button_pressed : R.color.white));
        // Numbers rows from one, so position 2 with area name "X" shows "3. X".
        holder.title.setText((position + 1) + ". " + ground.getAreaname());
        holder.content.setText(ground.getAddressname());
        return convertView;
    }

    /**
     * Copies the given entries into the adapter's own list; the selection index is not reset, so
     * it may point at a different ground afterwards.
     */
    public void setData(List<GroundList.GroundEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Pass minus one to clear the highlight; any index outside the list highlights nothing.
     */
    public void setSelectedPosition(int selectedPosition){
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView title;
        TextView content;
    }
}
