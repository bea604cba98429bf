/*
 * Adapts a list of City objects to set_list_item rows showing each city's name. refresh swaps in a
 * whole new list, such as the cities of another province, and redraws.
 */
package com.quameto.xueche;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameto.xueche.data.City;

import java.util.List;

/**
 * City list of Activity_City_Set, showing the cities of the chosen province.
 */
public class City_Set_Adapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Replaced as a whole by refresh. It must not be null, since getCount calls size on it.
     */
    private List<City> citys;

    public City_Set_Adapter(Context context, List<City> citys) {
        this.inflater = LayoutInflater.from(context);
        this.citys = citys;
    }

    /** Shows this list of cities. */
    public void refresh(List<City> citys) {
        this.citys = citys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return citys.size();
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change meaning when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row passed back by the ListView is reused; only its text is reset, which is all a row
        // shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.set_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(citys.get(position).name);
        return convertView;
    }
}
