/*
 * Shrinks the whole view slightly while a finger is down and restores full size on release or
 * cancel, leaving click handling to FrameLayout.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quameto.xueche.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * 按钮处理
 */
public class ScaleClickButton extends FrameLayout {
    private static final String TAG = "ScaleClickButton";
    /**
     * Pixels taken off each dimension while pressed; a field initializer runs after the super
     * constructor, so resources are available here.
     */
    private int mScaleOffset = getResources().getDimensionPixelSize(R.dimen.scale_offset);

    public ScaleClickButton(Context context) {
        super(context);
    }

    public ScaleClickButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each axis loses the same number of pixels: a width of 200 and an offset of 10
                // give 190/200 = 0.95.
                ViewHelper.setScaleX(this, (float) (getWidth() - mScaleOffset) / getWidth());
                ViewHelper.setScaleY(this, (float) (getHeight() - mScaleOffset) / getHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewHelper.setScaleX(this, 1);
                ViewHelper.setScaleY(this, 1);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
