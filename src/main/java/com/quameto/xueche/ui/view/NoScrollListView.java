package com.quameto.xueche.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for use inside a ScrollView; it never scrolls by
 * itself.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The mode takes the top two bits of a MeasureSpec, hence the shift by two. The height
        // comes out as all rows together.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
