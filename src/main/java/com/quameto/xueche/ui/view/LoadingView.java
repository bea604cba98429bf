/*
 * Switches an overlay between an animated loading indicator and a retry panel. initView inflates
 * layout_loading into this layout and starts the animated drawable through Fresco. showLoading and
 * showRetry each make the overlay visible and show one of the two panels. A tap on the retry panel
 * goes back to loading and then notifies the registered listener.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;

/**
 * application's loading progressbar
 */
public class LoadingView extends RelativeLayout implements View.OnClickListener{

    private View mLoading;

    private View mRetry;

    /**
     * When null, a retry tap only switches back to the loading panel.
     */
    RetryBtnClickedListener mListener;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_loading, this);
        mLoading = findViewById(R.id.ll_loading);
        mRetry = findViewById(R.id.ll_retry);
        SimpleDraweeView loadingIcon = (SimpleDraweeView) findViewById(R.id.iv_loading);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(drawableToFrescoUri(R.drawable.loading))
                .build();
        loadingIcon.setController(controller);
        mRetry.setOnClickListener(this);
    }

    public void showRetry() {
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(GONE);
        mRetry.setVisibility(VISIBLE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mRetry.setVisibility(View.GONE);
    }

    public void setOnRetryBtnClickedListener(RetryBtnClickedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The loading panel is shown before the callback, so a listener that calls showRetry on
        // failure leaves the retry panel showing.
        showLoading();
        if (null != mListener) {
            mListener.onClick();
        }
    }

    /**
     * Builds a URI with scheme res and the resource id as its path, the form Fresco reads as a
     * local resource, so the drawable loads through the same image pipeline as other images.
     */
    public static Uri drawableToFrescoUri(int resId) {
        return new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build();
    }

    public interface RetryBtnClickedListener {
        public void onClick();
    }

}
