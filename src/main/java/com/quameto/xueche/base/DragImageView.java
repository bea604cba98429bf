/*
 * Lets the user pan an image with one finger and pinch-zoom it with two by editing the image
 * matrix of a MATRIX-scaled ImageView. A layout change, or the first touch when the scale type is
 * not yet MATRIX, fits the image to the view's width, centres it vertically and records that scale
 * as baseScale. Each gesture snapshots matrix into savedMatrix, and every move rebuilds matrix
 * from that snapshot, so offsets and factors count from the gesture's start. After each change
 * keepInside clamps the translation, using bounds that are the larger of the view and the
 * activity's display.
 */
package com.quameto.xueche.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view the user can drag with one finger and zoom with two. The image is kept between
 * its fitted size and four times that, and is not dragged further out than the screen of the
 * activity given to setmActivity.
 */
public class DragImageView extends ImageView {

    /**
     * Multiplies baseScale, so zoom runs from baseScale to four times it; for a 1080 px wide view
     * and a 540 px wide image, baseScale is 2 and the top is 8.
     */
    private static final float MAX_SCALE = 4f;

    private Activity mActivity;
    /**
     * matrix is the one shown, savedMatrix the snapshot taken at a gesture's start, and values a
     * scratch array reused to read scale and translation without allocating on each move.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final float[] values = new float[9];

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * The gesture in progress; only DRAG and ZOOM moves change the image, so after a finger lifts,
     * moves do nothing until a new first touch.
     */
    private int mode = NONE;

    private float startX, startY;
    private float startDistance;
    private float midX, midY;
    private float baseScale = 1f;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The activity whose screen bounds the dragging. */
    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitImage();
        }
    }

    /** Scales the image to the view's width and centres it. */
    private void fitImage() {
        Drawable d = getDrawable();
        // With no drawable, a zero intrinsic width or a view not yet laid out, the scale below
        // would divide by zero or come out as 0, so fitting waits.
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        // For a 1080 px wide view and a 720x480 image, baseScale is 1.5, the image becomes
        // 1080x720, and in a 1920 px tall view dy is (1920 - 720) / 2 = 600; a taller image gives
        // a negative dy, still centred.
        baseScale = (float) getWidth() / d.getIntrinsicWidth();
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        float dy = (getHeight() - d.getIntrinsicHeight() * baseScale) / 2;
        matrix.postTranslate(0, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // When the drawable was set after layout, the fit did not run, so it runs here before
        // matrix and baseScale are used.
        if (getScaleType() != ScaleType.MATRIX) {
            fitImage();
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Moves are measured from this point against the snapshot, not added up event by
            // event.
            savedMatrix.set(matrix);
            startX = event.getX();
            startY = event.getY();
            mode = DRAG;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            startDistance = distance(event);
            // A spread of 10 px or less is ignored, since a tiny startDistance would make later
            // factors huge; the mode then stays as it was.
            if (startDistance > 10f) {
                savedMatrix.set(matrix);
                // The pinch pivots on the midpoint of the first two fingers, fixed at the moment
                // the second finger lands.
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                mode = ZOOM;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                keepInside();
                setImageMatrix(matrix);
            } else if (mode == ZOOM && event.getPointerCount() > 1) {
                float newDistance = distance(event);
                if (newDistance > 10f) {
                    matrix.set(savedMatrix);
                    float factor = newDistance / startDistance;
                    matrix.getValues(values);
                    // Clamps the result to the allowed range. With baseScale 1.5 (top 6) and a
                    // saved scale of 2, a factor of 3.5 would give 7, so it becomes 6 / 2 = 3; a
                    // factor of 0.5 would give 1.0, so it becomes 1.5 / 2 = 0.75.
                    float scale = values[Matrix.MSCALE_X] * factor;
                    if (scale < baseScale) {
                        factor = baseScale / values[Matrix.MSCALE_X];
                    } else if (scale > baseScale * MAX_SCALE) {
                        factor = baseScale * MAX_SCALE / values[Matrix.MSCALE_X];
                    }
                    matrix.postScale(factor, factor, midX, midY);
                    keepInside();
                    setImageMatrix(matrix);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        // Lifting any finger ends the gesture; the finger still down does not resume dragging.
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_CANCEL:
            mode = NONE;
            break;
        }
        // Returning true keeps the following events of the gesture coming to this view.
        return true;
    }

    /** Keeps the image from leaving the screen (or the view, without an activity). */
    private void keepInside() {
        Drawable d = getDrawable();
        matrix.getValues(values);
        // The scale is uniform, so the X scale serves for both axes.
        float scale = values[Matrix.MSCALE_X];
        float imageW = d.getIntrinsicWidth() * scale;
        float imageH = d.getIntrinsicHeight() * scale;
        int boundW = getWidth();
        int boundH = getHeight();
        if (mActivity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The larger of the view and the display is used, so an activity can only widen the
            // bounds.
            boundW = Math.max(boundW, dm.widthPixels);
            boundH = Math.max(boundH, dm.heightPixels);
        }
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        float dx = 0, dy = 0;
        // An image smaller than the bound keeps x in [0, boundW - imageW] and stays wholly inside.
        // A larger one keeps x in [boundW - imageW, 0], leaving no gap at either edge. For
        // example, with boundW 1080, imageW 1620 and x = 100, x is pulled back to 0, so dx = -100.
        if (imageW <= boundW) {
            dx = Math.max(0, Math.min(x, boundW - imageW)) - x;
        } else {
            dx = Math.min(0, Math.max(x, boundW - imageW)) - x;
        }
        if (imageH <= boundH) {
            dy = Math.max(0, Math.min(y, boundH - imageH)) - y;
        } else {
            dy = Math.min(0, Math.max(y, boundH - imageH)) - y;
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * The straight-line distance between pointers 0 and 1.
     */
    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
