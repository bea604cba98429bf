/*
 * Shows a training ground on a Baidu map. The ground comes from the "map_ground_info" intent
 * extra. The MapView is created in code and added to a container. If the ground has both
 * coordinates, the view is centred on them at zoom 16 and a marker showing the ground's address is
 * added; otherwise the map opens with default options and no marker. Pause, resume and destroy are
 * passed on to the MapView, and the apply button opens MainActivity with page_code 1.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.GroundinfoEntity;
import com.quameto.xueche.bean.LocationEntity;
import com.talmera.common.ui.activity.BaseActivity;

public class BaiduMapActivity extends BaseActivity {
    private static final String LTAG = BaiduMapActivity.class.getSimpleName();
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private FrameLayout mMapContainer;

    /**
     * Builds the marker icon by inflating a layout, setting the address text and turning the view
     * into a bitmap.
     */
    private void initLocationFlag(GroundinfoEntity groundinfoEntity, LatLng p) {
        View view = View.inflate(this, R.layout.map_flag, null);
        ((TextView) view.findViewById(R.id.location_dec)).setText(groundinfoEntity.getAddress());
        // Asks for a layout pass before fromView captures the view, so the new address text is
        // part of the bitmap.
        view.requestLayout();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(p)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is created in code, not by layout inflation, so each lifecycle call has to
        // be passed on to it by hand.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onFinishCreateView() {
        mMapContainer = (FrameLayout) findViewById(R.id.map_container);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaiduMapActivity.this, MainActivity.class);
                intent.putExtra("page_code", 1);
                startActivity(intent);
            }
        });


        // The caller must supply this extra; the ground and its location are used without any null
        // checks.
        GroundinfoEntity groundinfoEntity = (GroundinfoEntity) getIntent().getSerializableExtra("map_ground_info");
        LocationEntity location = groundinfoEntity.getLocation();
        LatLng latLng = null;
        // Both strings must be non-empty. They are then parsed with Double.valueOf, which throws
        // NumberFormatException on text that is not a number.
        if(!TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLon())){
             latLng=new LatLng(Double.valueOf(location.getLat()),Double.valueOf(location.getLon()));
            mMapView = new MapView(this,
                    new BaiduMapOptions().mapStatus(
                            new MapStatus.Builder().target(latLng).zoom(16).build()));
        }else{
            // Without coordinates the map opens on the SDK's default view.
            mMapView = new MapView(this, new BaiduMapOptions());
        }
        // The map is added to the container first, and only then is its BaiduMap fetched for the
        // marker.
        mMapContainer.addView(mMapView);
        mBaiduMap = mMapView.getMap();
        // a marker needs a position, so skip it when the ground has no coordinates
        if (latLng != null) {
            initLocationFlag(groundinfoEntity,latLng);
        }
    }

    @Override
    public String getTitleText() {
        return "训练场地";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_map;
    }

    @Override
    public boolean hasBack() {
        return true;
    }
}
