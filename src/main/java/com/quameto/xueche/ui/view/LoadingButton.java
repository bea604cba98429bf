/*
 * Turns a text button into a spinner and back with property animations. startLoading disables the
 * view and records the text's size. It then shrinks the text to the square size from
 * fromDipToPx(50) while fading the text out, and 50 ms later it fades in, grows and endlessly
 * rotates the spinner image. cancelLoading waits one duration, stops that spin and runs the
 * reverse: the text grows back to the recorded size and fades in, while the spinner fades out and
 * turns backwards. The view is enabled again when the spinner's set ends. Both phases share the
 * recorded size and mLoadingSet, so cancelLoading must follow a startLoading.
 */
package com.quameto.xueche.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.talmera.common.util.DeviceInfoUtils;

public class LoadingButton extends FrameLayout{
    private TextView mBtn_text;
    private ImageView mLoading_bg;
    /**
     * Length in milliseconds of every animator here, and also the delay cancelLoading waits before
     * restoring.
     */
    private final int DURATION = 600;
    private Context mContext;
    /**
     * Text size recorded when loading starts and used as the restore's end size; both stay 0 until
     * then.
     */
    private int mBtnTxtWidth = 0;
    private int mBtnTxtHeight = 0;
    /**
     * The spinner's set of the last startLoading; its rotation repeats until cancelled.
     */
    private AnimatorSet mLoadingSet;

    public LoadingButton(Context context) {
        super(context);
        init(context);
    }

    public LoadingButton(Context context,AttributeSet attributeSet){
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_btn_loading, this);
        mBtn_text = (TextView) findViewById(R.id.btn_txt);
        mLoading_bg = (ImageView) findViewById(R.id.loading_bg);
        mContext = context;
    }

    public void setBtnTxt(String txt){
        mBtn_text.setText(txt);
    }

    public void cancelLoading(){
        clearAnimation();
        // The restore begins DURATION ms after the call, the same length as the shrink, so a
        // shrink still running when this is called has ended by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // clearAnimation leaves property animators running, so the endless spin is
                // cancelled here, before the restore turns the spinner back.
                mLoadingSet.cancel();
                startRestoreAnimation();
            }
        },DURATION);
    }

    public void startLoading(){
        // Stays disabled until the restore's spinner set ends, so the button ignores clicks while
        // loading.
        setEnabled(false);
        startLoadingAnimation();
    }

    private void startLoadingAnimation(){
        // Read before any resize, so these are the laid-out size; before the first layout both are
        // 0.
        mBtnTxtWidth = mBtn_text.getWidth();
        mBtnTxtHeight = mBtn_text.getHeight();

        // Both evaluators change this same LayoutParams object and set it again on every frame.
        final FrameLayout.LayoutParams layoutParams = (LayoutParams) mBtn_text.getLayoutParams();

        AnimatorSet shrinkSet = new AnimatorSet();
        final AnimatorSet spinSet = new AnimatorSet();
        mLoadingSet = spinSet;

        // Built through ValueAnimator.ofObject with no target, so the evaluator's side effect does
        // the resizing: each frame it writes the interpolated int into the text's width and
        // applies the params again. IntEvaluator gives start + fraction × (end − start), so going
        // from 300 px to 150 px at fraction 0.5 gives 225 px.
        ValueAnimator scale_width = ObjectAnimator.ofObject(new IntEvaluator() {
            @NonNull
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int pwidth = super.evaluate(fraction, startValue, endValue);
                layoutParams.width = pwidth;
                mBtn_text.setLayoutParams(layoutParams);
                return  pwidth;
            }
        },mBtnTxtWidth,DeviceInfoUtils.fromDipToPx(mContext,50));
        ValueAnimator scale_height = ObjectAnimator.ofObject(new IntEvaluator() {
            @NonNull
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int pheight = super.evaluate(fraction, startValue, endValue);
                layoutParams.height = pheight;
                mBtn_text.setLayoutParams(layoutParams);
                return pheight;
            }
        },mBtnTxtHeight,DeviceInfoUtils.fromDipToPx(mContext,50));
        ValueAnimator alpha_disapear = ObjectAnimator.ofFloat(mBtn_text,"alpha",1,0);

        ValueAnimator alpha_apear = ObjectAnimator.ofFloat(mLoading_bg,"alpha",0,1);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mLoading_bg, "rotation", 0, 360);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLoading_bg, "scaleX", 0.2f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLoading_bg, "scaleY", 0.2f, 1);

        alpha_apear.setDuration(DURATION);
        rotation.setDuration(DURATION);
        alpha_disapear.setDuration(DURATION);
        scale_width.setDuration(DURATION);
        scale_height.setDuration(DURATION);
        scaleY.setDuration(DURATION);
        scaleX.setDuration(DURATION);

        rotation.setRepeatMode(ValueAnimator.RESTART);
        // Repeats forever so the spinner keeps turning until the restore cancels it.
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        shrinkSet.play(scale_width).with(scale_height).with(alpha_disapear);
        shrinkSet.start();

        // The spinner set starts 50 ms after the shrink, and the image is made visible in the same
        // step.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                spinSet.play(alpha_apear).with(rotation).with(scaleX).with(scaleY);
                spinSet.start();
                mLoading_bg.setVisibility(VISIBLE);
            }
        },50);
    }

    private void startRestoreAnimation(){
        final FrameLayout.LayoutParams layoutParams = (LayoutParams) mBtn_text.getLayoutParams();

        AnimatorSet restoreSet = new AnimatorSet();
        AnimatorSet spinnerSet = new AnimatorSet();

        // Same frame-by-frame resize as in startLoadingAnimation, run from the fromDipToPx(50)
        // square back to the recorded width.
        ValueAnimator scale_width = ObjectAnimator.ofObject(new IntEvaluator() {
            @NonNull
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int pwidth = super.evaluate(fraction, startValue, endValue);
                layoutParams.width = pwidth;
                mBtn_text.setLayoutParams(layoutParams);
                return  pwidth;
            }
        },DeviceInfoUtils.fromDipToPx(mContext,50),mBtnTxtWidth);
        ValueAnimator scale_height = ObjectAnimator.ofObject(new IntEvaluator() {
            @NonNull
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int pheight = super.evaluate(fraction, startValue, endValue);
                layoutParams.height = pheight;
                mBtn_text.setLayoutParams(layoutParams);
                return pheight;
            }
        },DeviceInfoUtils.fromDipToPx(mContext,50),mBtnTxtHeight);

        ValueAnimator alpha_disapear = ObjectAnimator.ofFloat(mLoading_bg,"alpha",1,0);
        ValueAnimator alpha_apear = ObjectAnimator.ofFloat(mBtn_text,"alpha",0,1);
        // Turns the spinner from 360 back to 0 once, with no repeat.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mLoading_bg, "rotation", 360, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLoading_bg, "scaleX", 0.2f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLoading_bg, "scaleY", 0.2f, 1);

        // The view is enabled again only on a normal end; onAnimationCancel does not call
        // setEnabled.
        spinnerSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        alpha_apear.setDuration(DURATION);
        rotation.setDuration(DURATION);
        alpha_disapear.setDuration(DURATION);
        scale_width.setDuration(DURATION);
        scale_height.setDuration(DURATION);
        scaleY.setDuration(DURATION);
        scaleX.setDuration(DURATION);

        spinnerSet.playTogether(alpha_disapear,rotation,scaleX,scaleY);
        // The text resize, the text fade-in and the nested spinner set all begin together, and
        // each lasts DURATION.
        restoreSet.play(scale_width).with(scale_height).with(alpha_apear).with(spinnerSet);
        restoreSet.start();
    }

    /**
     * The background goes on the inner text view, the part that shrinks.
     */
    public void setButtonBackground(int resid){
        mBtn_text.setBackgroundResource(resid);
    }

    /**
     * The background goes on the spinner image, the part that fades in and rotates.
     */
    public void setButtonLoadingBackground(int resid){
        mLoading_bg.setBackgroundResource(resid);
    }
}
