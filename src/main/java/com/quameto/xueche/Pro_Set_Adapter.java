/*
 * Adapts the province list to set_list_item rows. The row whose index was last passed to refresh
 * gets a different background and text color.
 */
package com.quameto.xueche;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameto.xueche.data.Pro;

import java.util.List;

/**
 * Province list of Activity_City_Set; the chosen province (refresh) is marked.
 */
public class Pro_Set_Adapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Pro> pros;
    /**
     * The start value -1 matches no position, so no row is marked until refresh is called.
     */
    private int selected = -1;

    public Pro_Set_Adapter(Context context, List<Pro> pros) {
        this.inflater = LayoutInflater.from(context);
        this.pros = pros;
    }

    /** Marks the province at index as chosen (-1: none). */
    public void refresh(int index) {
        selected = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pros.size();
    }

    @Override
    public Object getItem(int position) {
        return pros.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.set_list_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item_name);
        tv.setText(pros.get(position).name);
        boolean chosen = position == selected;
        // Both colors are set on every call, not only on the chosen row, because a reused row may
        // still carry the marked look from another position.
        convertView.setBackgroundColor(chosen ? Color.parseColor("#EEEEEE") : Color.WHITE);
        tv.setTextColor(chosen ? Color.parseColor("#3BA5E6") : Color.parseColor("#333333"));
        return convertView;
    }
}
