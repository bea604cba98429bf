package com.talmera.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 自定义布局基类：构造时把getLayoutId()的布局加到自己里面，读取样式属性，再回调onFinishAddView
 */
public abstract class BaseCustomLayout extends FrameLayout {

    public BaseCustomLayout(Context context) {
        this(context, null);
    }

    public BaseCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor: a subclass's own fields are not yet set when getLayoutId,
        // getStyleId, onTypedArrayCreated and onFinishAddView run, and its field initialisers run
        // afterwards, overwriting what these set.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        int[] styleId = getStyleId();
        if (styleId != null) {
            // attrs is null when built from code, so only default values are read.
            TypedArray a = context.obtainStyledAttributes(attrs, styleId);
            try {
                onTypedArrayCreated(a);
            } finally {
                a.recycle();
            }
        }
        onFinishAddView();
    }

    /**
     * The layout added into this view.
     */
    protected abstract int getLayoutId();

    /**
     * Called once the layout has been added; find the child views here.
     */
    protected abstract void onFinishAddView();

    /**
     * The styleable read from this view's attributes; null (the default) reads none.
     */
    protected int[] getStyleId() {
        return null;
    }

    /**
     * Gives the attributes read with getStyleId(); the array is recycled afterwards.
     */
    protected void onTypedArrayCreated(TypedArray a) {
    }
}
