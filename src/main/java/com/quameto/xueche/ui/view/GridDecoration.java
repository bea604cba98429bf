package com.quameto.xueche.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid of spanCount columns: the space goes between the cells and between the
 * rows, none at the outer edges.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public GridDecoration(int spacePx, int spanCount) {
        mSpace = spacePx;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        // Each column gives up the same width in total, so the cells stay equal.
        outRect.left = column * mSpace / mSpanCount;
        // With space 12 and 3 columns, left/right are 0/8, 4/4 and 8/0. Each gap is 12 and each
        // cell loses 8.
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        // The first row gets no top space, and no row gets bottom space.
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
