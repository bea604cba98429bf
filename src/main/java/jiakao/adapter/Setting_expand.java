/*
 * Expandable-list adapter over the shared Data.v_settingitem. Each group draws as a blank spacer,
 * and each child row is inflated from setting_item and filled with that row's icon resource and
 * text. Counts and items are read from the list on every call, so after the list changes the
 * adapter must be told with notifyDataSetChanged.
 */
package jiakao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.xueche.R;

import jackl.tool.Tool;
import jiakao.data.Data;
import jiakao.stru.Setting_item;

/**
 * The settings list: each group of Data.v_settingitem is a gap, its rows an icon and a text.
 */
public class Setting_expand extends BaseExpandableListAdapter {

    private final Activity activity;

    public Setting_expand(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return Data.v_settingitem.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return Data.v_settingitem.get(groupPosition).v_single.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return Data.v_settingitem.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return Data.v_settingitem.get(groupPosition).v_single.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * False because the ids are only positions, which shift when groups or rows are added or
     * removed.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled spacer is returned unchanged, since every group looks the same.
        View gap = convertView;
        if (gap == null) {
            gap = new View(activity);
            // Height is 12 times Tool.scale, e.g. a 720 px wide screen gives scale 1.5 and an 18
            // px gap; before Tool.init_scale runs, scale is 1 and the gap is 12 px.
            gap.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (12 * Tool.scale)));
        }
        return gap;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.setting_item, parent, false);
        }
        // Icon and text are set every time, because a recycled row may still show another item.
        Setting_item.Item_single item = Data.v_settingitem.get(groupPosition).v_single.get(childPosition);
        ((ImageView) row.findViewById(R.id.iv_setting_icon)).setImageResource(item.drawable_id);
        ((TextView) row.findViewById(R.id.tv_setting_text)).setText(item.text);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True so the rows take clicks; the groups are only gaps.
        return true;
    }
}
