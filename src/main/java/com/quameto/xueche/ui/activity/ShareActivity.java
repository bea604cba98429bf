/*
 * Shows a list of share targets and, when one is tapped, passes the same content text, download
 * link, title and app logo to the matching UtilsShare method. An inner adapter builds the list by
 * pairing the string array share_items with the drawable array share_icons by position. Both
 * arrays and the click switch therefore depend on the same order. Positions 0 to 4 each map to one
 * share call, and any other position does nothing.
 */
package com.quameto.xueche.ui.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.util.UtilsShare;
import com.talmera.common.ui.activity.BaseFragmentActivity;

public class ShareActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;


    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.share_to_friends);
    }

    @Override
    public void onFinishCreateView() {
        // The adapter and the click listener are attached once the layout exists.
        mListView = (ListView) findViewById(R.id.lv_share);

        mListView.setAdapter(new ShareAdapter());
        mListView.setOnItemClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_share_to_friends;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions must match the order of share_items, so adding or reordering entries in
        // that array needs a matching change here.
        switch (position) {
            case 0://微信好友
                UtilsShare.ShareWeixinPersonalUseLocalResBmp(this,getString(R.string.share_content), "http://www.driving-app.example/common/app_download",
                        getString(R.string.share_title), R.drawable.ic_share_app_logo);
                break;
            case 1://微信朋友圈

                UtilsShare.ShareWeixinUseLocalResBmp(this,getString(R.string.share_content), "http://www.driving-app.example/common/app_download",
                        getString(R.string.share_title), R.drawable.ic_share_app_logo);
                break;
            case 2://QQ好友

                UtilsShare.ShareQQUseLocalResBmp(this,getString(R.string.share_content), "http://www.driving-app.example/common/app_download",
                        getString(R.string.share_title), R.drawable.ic_share_app_logo);
                break;
            case 3://QQ空间
                UtilsShare.ShareQzoneUseLocalResBmp(this,getString(R.string.share_content), "http://www.driving-app.example/common/app_download",
                        getString(R.string.share_title), R.drawable.ic_share_app_logo);
                break;
            case 4://手机短信
                // This target takes a single string: the share_mms text with the download link
                // appended, with no title or logo.
                UtilsShare.shareToMMS(this,getString(R.string.share_mms) + "http://www.driving-app.example/common/app_download");//拼接短信字符串
                break;
        }
    }


    /**
     * The adapter reads both resource arrays once, in its constructor. getCount uses only items,
     * so icons needs an entry at every index of items.
     */
    private class ShareAdapter extends BaseAdapter {

        private String[] items;   //text的内容

        private TypedArray icons; //引用drawable布局的图片数组

        public ShareAdapter(){
            items = getResources().getStringArray(R.array.share_items);
            icons = getResources().obtainTypedArray(R.array.share_icons);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // A row is inflated only when no recycled view is offered, and the holder stored as
            // its tag saves the findViewById lookups on reuse.
            if(convertView == null){

                convertView = LayoutInflater.from(ShareActivity.this).inflate(R.layout.item_share, null);

                holder = new ViewHolder();

                holder.mText = (TextView) convertView.findViewById(R.id.tv_item_text);

                holder.mImage = (ImageView) convertView.findViewById(R.id.iv_icon);

                convertView.setTag(holder);

            }else{

                holder = (ViewHolder) convertView.getTag();
            }

            // Text and icon are set on every call, because a recycled row still shows the data of
            // its previous position.
            holder.mText.setText(items[position]);

            Drawable drawable = icons.getDrawable(position);

            holder.mImage.setImageDrawable(drawable);

            return convertView;
        }

    }



    /**
     * This caches a row's two child views and is stored as the row's tag.
     */
    private class ViewHolder {

        ImageView mImage;
        TextView mText;

}
}
