/*
 * Shows the current city in a title bar and opens LocationChangeActivity when that label is
 * tapped. onFinishCreateView finds the label, registers for city changes and draws the city stored
 * in LocationManager at once. Later changes arrive through changeLocation, which uses the same
 * changeLocationName as the first draw. The listener stays registered until onDestroyView.
 */
package com.quameto.xueche.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.ui.activity.LocationChangeActivity;
import com.quameto.xueche.util.LocationManager;
import com.talmera.common.ui.fragment.BaseFragment;

/**
 * 自定义TitlebarFragment
 *
 */
public class TitleBarFragment extends BaseFragment implements View.OnClickListener, LocationManager.LocationChangeListener {

    private TextView mTvLocation;
    private LocationManager mLocationManager;

    @Override
    public void onFinishCreateView() {
        mTvLocation = (TextView) getRootView().findViewById(R.id.tv_location);
        mTvLocation.setOnClickListener(this);
        // Registers with the shared LocationManager so that later city changes relabel this title
        // bar; onDestroyView removes the listener.
        mLocationManager = LocationManager.getInstance(getActivity());
        mLocationManager.addLocationChangeListener(this);
        // Draws the stored city right away, so the label is filled before any change is reported.
        changeLocationName(mLocationManager.getCityID());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so the shared manager stops calling a fragment whose view is gone.
        mLocationManager.removeLocationListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_titlebar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                Intent intent = new Intent(getActivity(), LocationChangeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void changeLocation(String cityID) {
        changeLocationName(cityID);
    }

    /**
     * Maps a city id string to a name resource. Any id without its own case uses the default
     * branch, which shows the same name as "79".
     */
    private void changeLocationName(String cityID) {
        switch (cityID) {
            case "414":
                mTvLocation.setText(R.string.city_name_changsha);
                break;
            case "79":
                mTvLocation.setText(R.string.city_name_hangzhou);
                break;

            case "541":
                mTvLocation.setText(R.string.city_name_kunming);
                break;

            case "606":
                mTvLocation.setText(R.string.city_name_xiamen);
                break;

            default:
                mTvLocation.setText(R.string.city_name_hangzhou);
                break;
        }
    }
}
