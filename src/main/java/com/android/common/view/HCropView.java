package com.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame laid over a shown bitmap. The frame starts centred on the bitmap; dragging inside it
 * moves it, dragging a corner resizes it, never past the bitmap's bounds nor below the minimum
 * size. All rectangles are in this view's coordinates, which the caller makes the same as the
 * image view's.
 */
public class HCropView extends View {
    /**
     * Drag modes say which edges follow the finger, or the whole frame for DRAG_MOVE.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_LEFT_TOP = 2;
    private static final int DRAG_RIGHT_TOP = 3;
    private static final int DRAG_LEFT_BOTTOM = 4;
    private static final int DRAG_RIGHT_BOTTOM = 5;

    /** Bounds of the shown bitmap. */
    private final RectF bitmapRect = new RectF();
    /** The crop frame. */
    private final RectF frameRect = new RectF();
    private float minWidth;
    private float minHeight;

    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;

    private int dragMode = DRAG_NONE;
    private float lastX;
    private float lastY;

    /**
     * @param bitmapRect  bounds of the shown bitmap
     * @param frameWidth  starting frame width
     * @param frameHeight starting frame height
     * @param minHeight   smallest frame height
     * @param minWidth    smallest frame width
     */
    public HCropView(Context context, RectF bitmapRect, float frameWidth, float frameHeight,
                     float minHeight, float minWidth) {
        super(context);
        // The corner hit radius and stroke are in dp, so they keep their size on any screen
        // density.
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 24 * density;
        shadePaint.setColor(0x99000000);
        shadePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(0xffffffff);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(Math.max(1, 2 * density));
        // init takes minHeight before minWidth, in the same order as this constructor.
        init(bitmapRect, frameWidth, frameHeight, minHeight, minWidth);
    }

    /**
     * Sets new bitmap bounds and sizes and centres the frame on the bitmap again; the frame and
     * minimum sizes are capped at the bitmap's size.
     */
    public void init(RectF bitmapRect, float frameWidth, float frameHeight, float minHeight, float minWidth) {
        this.bitmapRect.set(bitmapRect);
        float maxWidth = bitmapRect.width();
        float maxHeight = bitmapRect.height();
        // Example: bitmap 300x200, frame 400x100 and minimum 50x150 give minimum 50x150 and frame
        // 300x150, placed 25 down from the bitmap's top.
        this.minWidth = Math.min(Math.max(minWidth, 0), maxWidth);
        this.minHeight = Math.min(Math.max(minHeight, 0), maxHeight);
        float width = Math.min(Math.max(frameWidth, this.minWidth), maxWidth);
        float height = Math.min(Math.max(frameHeight, this.minHeight), maxHeight);
        float left = bitmapRect.left + (maxWidth - width) / 2;
        float top = bitmapRect.top + (maxHeight - height) / 2;
        frameRect.set(left, top, left + width, top + height);
        // Any drag in progress is dropped, since its corner belonged to the old frame.
        dragMode = DRAG_NONE;
    }

    /** The crop frame. */
    public RectF getRectF() {
        // Returns a copy; changing it does not move the frame.
        return new RectF(frameRect);
    }

    /** The bounds of the shown bitmap. */
    public RectF getBitmapRectF() {
        return new RectF(bitmapRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Top and bottom strips span the full width, and the side strips only the frame's height,
        // so no area is shaded twice.
        canvas.drawRect(0, 0, w, frameRect.top, shadePaint);
        canvas.drawRect(0, frameRect.bottom, w, h, shadePaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect.right, frameRect.top, w, frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                // Touches off the frame fall through to the views below (the buttons).
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (dragMode != DRAG_NONE) {
                    resizeTo(x, y);
                }
                // Resizing uses absolute positions, but the last point is kept for the next move
                // step.
                lastX = x;
                lastY = y;
                invalidate();
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = dragMode != DRAG_NONE;
                dragMode = DRAG_NONE;
                return handled;
            default:
                return dragMode != DRAG_NONE;
        }
    }

    private int hitTest(float x, float y) {
        // Corners are tested before the inside, so a touch near a corner resizes. The zone also
        // reaches cornerRadius past the frame, and on small frames the earlier corner wins.
        if (near(x, y, frameRect.left, frameRect.top)) {
            return DRAG_LEFT_TOP;
        } else if (near(x, y, frameRect.right, frameRect.top)) {
            return DRAG_RIGHT_TOP;
        } else if (near(x, y, frameRect.left, frameRect.bottom)) {
            return DRAG_LEFT_BOTTOM;
        } else if (near(x, y, frameRect.right, frameRect.bottom)) {
            return DRAG_RIGHT_BOTTOM;
        } else if (frameRect.contains(x, y)) {
            return DRAG_MOVE;
        }
        return DRAG_NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= cornerRadius && Math.abs(y - py) <= cornerRadius;
    }

    /** Moves the frame, keeping it inside the bitmap. */
    private void moveBy(float dx, float dy) {
        // These limits keep both edges inside the bitmap: left moves at most to bitmap.left, right
        // at most to bitmap.right.
        dx = clamp(dx, bitmapRect.left - frameRect.left, bitmapRect.right - frameRect.right);
        dy = clamp(dy, bitmapRect.top - frameRect.top, bitmapRect.bottom - frameRect.bottom);
        frameRect.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y); the opposite corner stays. */
    private void resizeTo(float x, float y) {
        if (dragMode == DRAG_LEFT_TOP || dragMode == DRAG_LEFT_BOTTOM) {
            // The left edge stays between the bitmap edge and minWidth short of the fixed right
            // edge.
            frameRect.left = clamp(x, bitmapRect.left, frameRect.right - minWidth);
        } else {
            frameRect.right = clamp(x, frameRect.left + minWidth, bitmapRect.right);
        }
        if (dragMode == DRAG_LEFT_TOP || dragMode == DRAG_RIGHT_TOP) {
            frameRect.top = clamp(y, bitmapRect.top, frameRect.bottom - minHeight);
        } else {
            frameRect.bottom = clamp(y, frameRect.top + minHeight, bitmapRect.bottom);
        }
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
