/*
 * Lists training grounds near the stored location and marks each one on a map with a numbered pin.
 * Once the network result arrives, setData fills the adapter and mMarkerList in the same order, so
 * list row i and marker i describe the same ground. mMarker tracks the highlighted pin. Both the
 * list click and the marker click turn the old pin blue, turn the new one red, move the adapter
 * selection and pan the map. The MapView lifecycle is forwarded from onResume, onPause and
 * onDestroy.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.quameto.xueche.R;
import com.quameto.xueche.adapter.GroundAdapter;
import com.quameto.xueche.bean.GroundList;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.util.LocationManager;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.activity.BaseActivity;
import com.talmera.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroundListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle key under which each marker stores its list index, so a tapped marker can be mapped
     * back to its row.
     */
    private static final String MARKER_POSITION = "marker_position";

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ListView mListView;

    private GroundAdapter mAdapter;
    /**
     * Filled in setData in list order, so index i matches adapter row i.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * The marker currently drawn red. It is null until setData has run with a non-empty list.
     */
    private Marker mMarker;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "训练场地";
    }

    @Override
    public void onFinishCreateView() {
        mMapView = (MapView) findViewById(R.id.activity_ground_list_map);
        mBaiduMap = mMapView.getMap();
        mListView = (ListView) findViewById(R.id.activity_ground_list_list);
        findViewById(R.id.activity_ground_list_apply).setOnClickListener(this);
        mAdapter = new GroundAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous pin's index comes from its extra bundle, so its icon can be rebuilt
                // in blue with the right number before the tapped row's pin turns red.
                mAdapter.setSelectedPosition(position);
                Marker marker = mMarkerList.get(position);
                int prePosition = mMarker.getExtraInfo().getInt(MARKER_POSITION, 0);
                mMarker.setIcon(getMarkerIcon(prePosition, false));
                marker.setIcon(getMarkerIcon(position, true));
                mMarker = marker;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
            }
        });

        SimpleNetWorkModel<GroundList> netWorkModel = new SimpleNetWorkModel<>(this, GroundList.class);
        LocationManager manager = LocationManager.getInstance(this);
        String cityId = manager.getCityID();
        // Coordinates and city come from the LocationManager singleton and are sent as strings.
        String lat = String.valueOf(manager.getLocation().lat);
        String lon = String.valueOf(manager.getLocation().lon);

        netWorkModel.updateDatas(ParamsFactory.createGroundListParams(lat, lon, cityId),
                new NetWorkModel.UpdateListener<GroundList>() {
            @Override
            public void finishUpdate(GroundList result) {
                // A null or empty result returns early, leaving the list, the map and mMarkerList
                // empty.
                if (result == null || result.getList() == null || result.getList().size() == 0) {
                    return;
                }
                setData(result);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(GroundListActivity.this, error.getMsg());
            }
        });
    }

    private void setData(GroundList data) {
        mAdapter.setData(data.getList());
        // The first ground starts selected, and the map is centred on it at zoom 16 before the
        // pins are added.
        mAdapter.setSelectedPosition(0);
        GroundList.GroundEntity entity = data.getList().get(0);
        LatLng latlng = new LatLng(entity.getLat(), entity.getLon());

        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latlng)
                .zoom(16)
                .build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

        for (int i = 0; i < data.getList().size(); i++) {
            GroundList.GroundEntity tmptEntity = data.getList().get(i);
            LatLng point = new LatLng(tmptEntity.getLat(), tmptEntity.getLon());
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(getMarkerIcon(i, i == 0));
            final Marker marker = (Marker) mBaiduMap.addOverlay(option);
            // The index is stored on the marker itself, because the click listener receives only
            // the Marker.
            Bundle bundle = new Bundle();
            bundle.putInt(MARKER_POSITION, i);
            marker.setExtraInfo(bundle);
            mMarkerList.add(marker);
        }
        // The first pin becomes the highlighted one, matching the red icon and the adapter
        // selection set above.
        mMarker = mMarkerList.get(0);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                int prePosition = mMarker.getExtraInfo().getInt(MARKER_POSITION, 0);
                mMarker.setIcon(getMarkerIcon(prePosition, false));
                int position = marker.getExtraInfo().getInt(MARKER_POSITION, 0);
                marker.setIcon(getMarkerIcon(position, true));
                mMarker = marker;
                // setSelection scrolls the list so the tapped pin's row is visible, and
                // setSelectedPosition updates the row highlight.
                mListView.setSelection(position);
                mAdapter.setSelectedPosition(position);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
                return false;
            }
        });
    }


    /**
     * Inflates a new flag layout on every call and renders it to a bitmap. For position 2 with
     * isSelected false, this gives a blue pin labelled "3".
     */
    private BitmapDescriptor getMarkerIcon(int position, boolean isSelected) {
        View view = View.inflate(this, R.layout.map_list_flag, null);
        TextView textView = (TextView) view.findViewById(R.id.map_list_flag_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.map_list_flag_background);
        textView.setText(String.valueOf(position + 1));
        imageView.setImageResource(isSelected ? R.drawable.ic_map_mark_red : R.drawable.ic_map_mark_blue);
        // Asks for layout after the text and image change, before the view is turned into a
        // bitmap.
        view.requestLayout();
        return BitmapDescriptorFactory.fromView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ground_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_ground_list_apply:
                Intent intent = new Intent(this, MainActivity.class);
                // page_code 1, the same value the "signup" button in HomeWebviewActivity sends.
                intent.putExtra("page_code", 1);
                startActivity(intent);
                break;
        }
    }
}
