/*
 * Pager adapter that reads the shared Data.v_mainad list on every call: getCount gives its size,
 * and each page is a new full-size ImageView showing the ad's decoded bitmap. Tapping a page opens
 * the ad's url in the web screen under the ad's title. Because getItemPosition always answers
 * POSITION_NONE, a notifyDataSetChanged after the list changes drops and rebuilds every page
 * instead of keeping stale ones.
 */
package jiakao.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jiakao.data.Data;
import jiakao.stru.MainAd;
import jiakao.tool.Jump;

/**
 * Pages of the ad pager, one picture per ad in Data.v_mainad; a tap opens the ad's page.
 */
public class Main_add_Viewpager extends PagerAdapter {

    private final Activity activity;

    public Main_add_Viewpager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Data.v_mainad.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The ad is held in a final local, so a tap opens the ad this page was built for even if
        // the list is later replaced.
        final MainAd ad = Data.v_mainad.get(position);
        ImageView iv = new ImageView(activity);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(ad.bmp);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad with a null or empty url still shows, but a tap on it does nothing.
                if (!TextUtils.isEmpty(ad.url)) {
                    Jump.jump_webview(activity, ad.title, ad.url);
                }
            }
        });
        container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt when the ad list changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
