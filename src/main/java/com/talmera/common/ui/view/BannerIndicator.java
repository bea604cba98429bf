package com.talmera.common.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmera.common.R;
import com.talmera.common.util.DeviceInfoUtils;

/**
 * The row of dots under a banner: indicator_current for the page shown, indicator_other for the
 * rest. Hidden when there are fewer than two pages.
 */
class BannerIndicator extends LinearLayout {

    private final int mMargin;

    BannerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 3dp on each side, so dots sit 6dp apart.
        mMargin = DeviceInfoUtils.fromDipToPx(context, 3);
    }

    /**
     * Makes one dot per page, the first one current.
     */
    void setCount(int count) {
        // Old dots go first, so a second call does not add to the row.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = mMargin;
            lp.rightMargin = mMargin;
            addView(dot, lp);
        }
        // No dots for 0; a single dot is hidden.
        setVisibility(count > 1 ? VISIBLE : GONE);
        setCurrent(0);
    }

    void setCurrent(int index) {
        // An index outside 0 to count - 1 shows every dot as other.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? R.drawable.indicator_current
                    : R.drawable.indicator_other);
        }
    }

    /**
     * Layout params that put the row at the bottom centre of a FrameLayout.
     */
    static android.widget.FrameLayout.LayoutParams bottomParams(Context context) {
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8dp above the bottom edge.
        lp.bottomMargin = DeviceInfoUtils.fromDipToPx(context, 8);
        return lp;
    }
}
