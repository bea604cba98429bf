/*
 * Stand-in for the Baidu map SDK's MapView, written for this project: a plain view with no map
 * tiles. It owns one BaiduMap (status, overlays, listeners) and draws the markers' pictures around
 * the map centre on a light background, so a screenshot shows where they are.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final String TAG = "MapView";
    private static final int BACKGROUND = 0xFFF2EFE9;

    private BaiduMap mBaiduMap;

    public MapView(Context context) {
        this(context, (BaiduMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        init(options);
    }

    private void init(BaiduMapOptions options) {
        // Only logs; the real MapView throws when the SDK was not initialized.
        if (!SDKInitializer.isInitialized()) {
            Log.e(TAG, "SDKInitializer.initialize has not been called");
        }
        MapStatus status = options != null && options.mMapStatus != null
                ? options.mMapStatus : new MapStatus.Builder().build();
        mBaiduMap = new BaiduMap(this, status);
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND);
    }

    /** The map of this view; null after onDestroy. */
    public BaiduMap getMap() {
        return mBaiduMap;
    }

    /**
     * Empty here; the real MapView resumes and pauses its map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Releases the map: its overlays are dropped and getMap returns null. */
    public void onDestroy() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap = null;
        }
    }

    /**
     * Draws each marker's picture with its bottom centre at the marker's point, placed by a plain
     * Web-Mercator-like scale around the centre (256 px for the world at zoom 0).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBaiduMap == null) {
            return;
        }
        MapStatus status = mBaiduMap.getMapStatus();
        double pxPerDegree = 256.0 * Math.pow(2, status.zoom) / 360.0;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (Overlay overlay : mBaiduMap.getOverlaysForTest()) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap bitmap = marker.getIcon().getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            LatLng p = marker.getPosition();
            float x = cx + (float) ((p.longitude - status.target.longitude) * pxPerDegree);
            float y = cy - (float) ((p.latitude - status.target.latitude) * pxPerDegree);
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight(), null);
        }
    }
}
