/*
 * Presents a bottom-anchored, full-width grid of share targets and, when one is tapped, hands the
 * share text, link and app logo to UtilsShare for that target before closing. The type array
 * drives everything: ShareAdapter reads it for the item count and for each cell's icon, label and
 * tag, and onItemClick switches on that tag. The setters store per-target titles and texts, and
 * any left null falls back to a string resource, some formatted with mUnicode and the URL. The
 * Dialog is built on the first show, and each show also refreshes the grid so a list changed
 * through setTypes appears.
 */
package com.quameto.xueche.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.util.UtilsShare;

public class ShareDialog implements OnClickListener, OnItemClickListener {

    /**
     * Item type codes. Each one appears in mTypeArray, becomes a cell's tag and selects the share
     * call in onItemClick.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_FRANDCIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_SMS = 4;

    /**
     * Upper bound on grid columns; shorter type lists get one column per item.
     */
    private static final int NUM_COLUMNS = 3;

    private Dialog mDialog;
    private Activity mContext;

    private View mMainView;
    private GridView mGridView;

    private String mUrl = "http://www.download.example/common/app_download";//$NON-NLS-1$
    /**
     * Type codes in display order. The array reference is kept as given, and null gives an empty
     * grid.
     */
    private int[] mTypeArray;
    
    private String mUnicode;
    
    private ShareAdapter mAdapter;
    
    //texts that replace the default share strings when set
    private String mWeixinContent, mWeixinTitle,mQQContent,mQQTitle,mFriendCircleContent,mMMSContent;
    
    //if type not set ,use default array to present all dialog item
    private static int[] TYPE_DEFAULT= {TYPE_WEIXIN,TYPE_FRANDCIRCLE,TYPE_QQ,TYPE_SMS};

    public ShareDialog(Activity context,  int... typeList) {
        mContext = context;
        mTypeArray = typeList;
        initView();
    }
    
    public ShareDialog(Activity context) {
        // Passes the static default array, the same one for every instance, so all four targets
        // are listed.
        this(context, TYPE_DEFAULT);
    }
    
    public void setUnicode(String unicode) {
        mUnicode = unicode;
    }

    private void initView() {
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_dialog, null);
        mGridView = (GridView) mMainView.findViewById(R.id.gv_share);
        mAdapter= new ShareAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mMainView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show() {

        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.dialogFullscreen);
            Window window = mDialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(mMainView);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(lp);
        }

        if (!mContext.isFinishing() && !mDialog.isShowing()) {
            // Shrinks the grid to the item count so few items fill the width. Two types give two
            // columns, four types give three columns over two rows, and null gives three columns.
            if (mTypeArray != null && mTypeArray.length < NUM_COLUMNS) {
                mGridView.setNumColumns(mTypeArray.length);
            }else {
                mGridView.setNumColumns(NUM_COLUMNS);
            }
            //notify data change
            if (mAdapter != null) {
                // Makes the adapter re-read mTypeArray, which setTypes may have replaced since the
                // last show. Calling setTypes while the dialog is already up does not refresh the
                // grid.
                mAdapter.notifyDataSetChanged();
            }
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && !mContext.isFinishing()) {
            mDialog.dismiss();
        }
    }
    
    public void setTypes(int...list) {
        mTypeArray= list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
    
    public void setShareUrl(String url) {
        mUrl= url;
    }
    
    /**
     * Sets only mQQTitle and mWeixinTitle; the other targets keep their own text.
     */
    public void setShareTitle(String title) {
        mQQTitle= title;
        mWeixinTitle= title;
    }
    
    /**
     * Covers three targets but not mMMSContent, which has its own setter.
     */
    public void setShareContent(String content) {
        mQQContent= content;
        mWeixinContent= content;
        mFriendCircleContent= content;
    }
    
    public void setWeixinContent(String content) {
        mWeixinContent= content;
    }
    
    public void setWeixinTitle(String title) {
        mWeixinTitle= title;
    }
    public void setFriendCircleContent(String content) {
        mFriendCircleContent = content;
    }
    
    public void setQQTitle(String title) {
        mQQTitle= title;
    }
    
    public void setQQContent(String content) {
        mQQContent= content;
    }
    
    public void setMMSContent(String content) {
        mMMSContent = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // getView set the tag to this cell's boxed type code, so it is unboxed here to choose the
        // share call.
        switch ((Integer) view.getTag()) {
            case TYPE_WEIXIN:
                UtilsShare.ShareWeixinPersonalUseLocalResBmp(mContext,
                        mWeixinContent == null ? mContext.getString(R.string.recommend_share_weixin, mUnicode) : mWeixinContent, mUrl,
                        mWeixinTitle == null ? mContext.getString(R.string.recommend_share_title) : mWeixinTitle, R.drawable.ic_share_app_logo);
                break;
            case TYPE_FRANDCIRCLE:
                UtilsShare.ShareWeixinUseLocalResBmp(mContext,
                        mFriendCircleContent == null ? mContext.getString(R.string.recommend_share_friendcircle) : mFriendCircleContent, mUrl,
                        mFriendCircleContent == null ? mContext.getString(R.string.recommend_share_title) : mFriendCircleContent, R.drawable.ic_share_app_logo);
                break;
            case TYPE_QQ:
                UtilsShare.ShareQQUseLocalResBmp(mContext,
                        mQQContent == null ? mContext.getString(R.string.recommend_share_qq, mUnicode) :mQQContent,
                                mUrl, mQQTitle == null ? mContext.getString(R.string.recommend_share_title) : mQQTitle, R.drawable.ic_share_app_logo);
                break;
            case TYPE_SMS:
                // The SMS fallback text is formatted with both mUnicode and the share URL. A
                // custom mMMSContent is sent as it stands, without the URL added.
                UtilsShare.shareToMMS(mContext, mMMSContent == null ? mContext.getString(R.string.recommend_share_sms, mUnicode, mUrl) : mMMSContent);
                break;
        }
        // Closes after a tap on any type, provided the dialog is still showing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    
    /**
     * Adapter over mTypeArray that reads the outer fields directly, so it shows the current array
     * each time it is notified.
     */
    private class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTypeArray== null ? 0: mTypeArray.length;
        }

        @Override
        public Object getItem(int position) {
            return mTypeArray== null ? null : mTypeArray[position];
        }

        @Override
        public long getItemId(int position) {
            return mTypeArray== null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Reuses a recycled cell when the grid offers one. Icon, text and tag are all set
            // again below, so the reused cell gets this position's values.
            if (convertView == null) {
                textView= (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_share_dialog_item, null);
            }else {
                textView= (TextView) convertView;
            }
            Drawable drawable= null;
            int text= 0;
            switch (mTypeArray[position]) {
                case TYPE_WEIXIN:
                    drawable= mContext.getResources().getDrawable(R.drawable.ic_dialog_share_weixin);
                    text= R.string.weixin;
                    break;
                case TYPE_FRANDCIRCLE:
                    drawable= mContext.getResources().getDrawable(R.drawable.ic_dialog_share_frendcircle);
                    text= R.string.friend_circle;
                    break;
                case TYPE_QQ:
                    drawable= mContext.getResources().getDrawable(R.drawable.ic_dialog_share_qq);
                    text= R.string.qq;
                    break;
                case TYPE_SMS:
                    drawable= mContext.getResources().getDrawable(R.drawable.ic_dialog_share_sms);
                    text= R.string.sms;
                    break;
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // natural size first; without this the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
            textView.setText(text);
            // Stores the type code that onItemClick reads back to choose the share call.
            textView.setTag(mTypeArray[position]);
            return textView;
        }
        
    }

}
