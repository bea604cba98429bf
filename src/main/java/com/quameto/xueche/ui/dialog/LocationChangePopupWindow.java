/*
 * Shows a drop-down popup with two city choices and stores the tapped choice as the current city
 * ID. The constructor inflates the layout, sends both text views' clicks to onClick and colors
 * them from the ID held by LocationManager. A click goes through setCityID, which updates the
 * field, writes the ID to LocationManager and recolors the views, and then the popup closes.
 */
package com.quameto.xueche.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.util.LocationManager;

public class LocationChangePopupWindow implements View.OnClickListener {

    private TextView mViewHangzhou, mViewChangsha;
    private PopupWindow mWindow;

    private Context mContext;
    private String mCityID;
    private LocationManager mLocationManager;

    public LocationChangePopupWindow(Context context) {
        mContext = context;
        mLocationManager = LocationManager.getInstance(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_location, null);
        mViewHangzhou = (TextView) view.findViewById(R.id.tv_location_hangzhou);
        mViewChangsha = (TextView) view.findViewById(R.id.tv_location_changsha);
        mViewHangzhou.setOnClickListener(this);
        mViewChangsha.setOnClickListener(this);
        mWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup or the back key dismiss it.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        setTextColor();
    }

    public void setTextColor() {
        String cityID = mLocationManager.getCityID();
        // Any ID other than these two leaves both colors as they were; for "79" the Hangzhou view
        // turns orange and the Changsha view takes the common text color.
        switch (cityID) {
            case "414":
                mViewChangsha.setTextColor(mContext.getResources().getColor(R.color.recommend_orange));
                mViewHangzhou.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                break;
            case "79":
                mViewHangzhou.setTextColor(mContext.getResources().getColor(R.color.recommend_orange));
                mViewChangsha.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_hangzhou:
                setCityID("79");
                break;
            case R.id.tv_location_changsha:
                setCityID("414");
                break;
            default:
                break;
        }
        // The popup closes after any click, even one from a view not matched above.
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * @return cityID
     */
    public String getCityID() {
        // Stays null until setCityID runs; it does not read LocationManager.
        return mCityID;
    }

    /**
     * @param cityID the cityID to set
     */
    public void setCityID(String cityID) {
        this.mCityID = cityID;
        // LocationManager must hold the new ID before recoloring, because setTextColor reads the
        // ID from there.
        mLocationManager.setCityID(cityID);
        setTextColor();
    }

    public void show(View v) {
        // Avoids calling showAsDropDown again while the popup is already visible.
        if (!mWindow.isShowing()) {
            mWindow.showAsDropDown(v);
        }
    }
}
