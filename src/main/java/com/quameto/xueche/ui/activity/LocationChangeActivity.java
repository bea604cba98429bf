/*
 * Lets the user pick one of four cities. setTextColor highlights the row whose city ID matches the
 * ID stored in LocationManager, and onClick stores the ID for the tapped row and closes the
 * screen. The IDs written in onClick are the same strings setTextColor switches on, so a row
 * picked here is the one highlighted next time. getBaseUIParams restyles the title bar with a grey
 * background and a close icon in place of the back button.
 */
package com.quameto.xueche.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.util.LocationManager;
import com.talmera.common.ui.IBaseUIController;
import com.talmera.common.ui.activity.BaseActivity;

public class LocationChangeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shared instance fetched in onFinishCreateView; it supplies the current ID and receives the
     * new one.
     */
    LocationManager mLocationManager;
    private TextView mTvChangsha;
    private TextView mTvHangzhou;
    private TextView mTvXiamen;
    private TextView mTvKunming;

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "切换城市";
    }

    @Override
    public void onFinishCreateView() {
        mLocationManager = LocationManager.getInstance(this);
        mTvChangsha = (TextView) findViewById(R.id.tv_changsha);
        mTvHangzhou = (TextView) findViewById(R.id.tv_hangzhou);
        mTvXiamen = (TextView) findViewById(R.id.tv_xiamen);
        mTvKunming = (TextView) findViewById(R.id.tv_kunming);
        // Runs once when the view is created; the colours are not refreshed while the screen stays
        // open.
        setTextColor();
    }

    @Override
    public IBaseUIController.BaseUIParams getBaseUIParams(){
        return new IBaseUIController.BaseUIParams() {
            @Override
            public int getTitleBgColor() {
                return getResources().getColor(R.color.grey_fa);
            }

            @Override
            public int getTitleTextColor() {
                return getResources().getColor(R.color.grey_4a);
            }

            @Override
            public int getBackDrawable() {
                return R.drawable.ic_location_close;
            }

            @Override
            public int getTitleHeight() {
                return 0;
            }

            @Override
            public int getTitleDiverColor() {
                return 0;
            }
        };
    }

    private void setTextColor(){
        // getCityID must not return null here, since a switch on a null String throws
        // NullPointerException. Each case gives its own row title_bar_text_color and the other
        // three location_name_text_color; an unmatched ID leaves all four as the layout set them.
        switch (mLocationManager.getCityID()){
            // 414 + "" is a compile-time constant, which a String case label requires; it equals
            // "414", the value onClick stores for the changsha button.
            case 414 + "":
                mTvChangsha.setTextColor(getResources().getColor(R.color.title_bar_text_color));
                mTvHangzhou.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvXiamen.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvKunming.setTextColor(getResources().getColor(R.color.location_name_text_color));
                break;
            case 79 + "":
                mTvChangsha.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvHangzhou.setTextColor(getResources().getColor(R.color.title_bar_text_color));
                mTvXiamen.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvKunming.setTextColor(getResources().getColor(R.color.location_name_text_color));
                break;
            case 606 + "":
                mTvChangsha.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvHangzhou.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvXiamen.setTextColor(getResources().getColor(R.color.title_bar_text_color));
                mTvKunming.setTextColor(getResources().getColor(R.color.location_name_text_color));
                break;
            case 541 + "":
                mTvChangsha.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvHangzhou.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvXiamen.setTextColor(getResources().getColor(R.color.location_name_text_color));
                mTvKunming.setTextColor(getResources().getColor(R.color.title_bar_text_color));
                break;
            default:break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_activity_change_city;
    }

    /**
     * The layout's btn_* rows call this through android:onClick; any click ends the screen
     * whether or not a city was set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_hangzhou:
                // These strings must match the case labels in setTextColor, or no row is
                // highlighted on the next visit.
                mLocationManager.setCityID(79 + "");
                break;
            case R.id.btn_changsha:
                mLocationManager.setCityID(414 + "");
                break;
            case R.id.btn_xiamen:
                mLocationManager.setCityID(606 + "");
                break;
            case R.id.btn_kunming:
                mLocationManager.setCityID(541 + "");
                break;
            default:break;
        }
        finish();
    }


}
