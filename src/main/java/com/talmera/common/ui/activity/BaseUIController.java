/*
 * Inflates activity_base, fills the title bar from the screen's BaseActivityUI answers and a
 * BaseUIParams style, and inflates the screen's content layout into sub_activity_content. The
 * result then becomes the activity's content view. initActivity must run first, because setTitle,
 * getRightView and getRootView work on views it creates. onDestroy removes the click listeners it
 * set.
 */
package com.talmera.common.ui.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmera.common.R;
import com.talmera.common.ui.BaseActivityUI;
import com.talmera.common.ui.IBaseUIController;

/**
 * Builds a base screen from activity_base: the title bar styled by BaseUIParams, then the screen's
 * own content inside sub_activity_content.
 */
public class BaseUIController implements IBaseUIController {
    private Activity mActivity;
    private BaseActivityUI mUI;
    private BaseUIParams mParams;
    /**
     * Null until initActivity runs.
     */
    private View mRootView;
    private TextView mTitleView;
    private View mRightView;

    public BaseUIController(Activity activity, BaseActivityUI ui) {
        mActivity = activity;
        mUI = ui;
    }

    @Override
    public void initActivity() {
        mParams = mUI.getBaseUIParams();
        if (mParams == null) {
            // With no style from the screen, the defaults below are used, and getBaseUIParams
            // returns them too.
            mParams = new DefaultParams();
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with no parent; setContentView at the end attaches it.
        mRootView = inflater.inflate(R.layout.activity_base, null);
        View titleContainer = mRootView.findViewById(R.id.title_container);
        View diver = mRootView.findViewById(R.id.title_diver);
        mTitleView = (TextView) mRootView.findViewById(R.id.title);
        // With the bar hidden, the back button and right view are never set up, so getRightView
        // stays null, while setTitle still writes to the hidden title view.
        if (mUI.isActionBarVisible()) {
            initTitleBar(inflater, titleContainer, diver);
        } else {
            titleContainer.setVisibility(View.GONE);
            diver.setVisibility(View.GONE);
        }
        // A content id of 0 leaves sub_activity_content empty for the screen to fill itself.
        if (mUI.getContentViewId() != 0) {
            ViewGroup content = (ViewGroup) mRootView.findViewById(R.id.sub_activity_content);
            inflater.inflate(mUI.getContentViewId(), content, true);
        }
        mActivity.setContentView(mRootView);
    }

    private void initTitleBar(LayoutInflater inflater, View titleContainer, View diver) {
        // A height of 0 keeps the default title height.
        int height = mParams.getTitleHeight() > 0 ? mParams.getTitleHeight()
                : mActivity.getResources().getDimensionPixelSize(R.dimen.public_title_height);
        // Set before the root is attached, so the new height applies at the first layout with no
        // extra request.
        titleContainer.getLayoutParams().height = height;
        titleContainer.setBackgroundColor(mParams.getTitleBgColor());

        ImageView back = (ImageView) mRootView.findViewById(R.id.back);
        if (mUI.hasBack()) {
            // A back drawable of 0 keeps the image the layout already gives the back view.
            if (mParams.getBackDrawable() != 0) {
                back.setImageResource(mParams.getBackDrawable());
            }
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen gets the first chance at back; the activity finishes only when it
                    // returns false.
                    if (!mUI.onActionbarBackPressed()) {
                        mActivity.finish();
                    }
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }

        mTitleView.setText(mUI.getTitleText());
        mTitleView.setTextColor(mParams.getTitleTextColor());

        diver.setVisibility(mUI.isTitleBarDiverVisiable() ? View.VISIBLE : View.GONE);
        diver.setBackgroundColor(mParams.getTitleDiverColor());

        int rightViewId = mUI.getTitleRightViewId();
        if (rightViewId != 0) {
            ViewGroup rightContainer = (ViewGroup) mRootView.findViewById(R.id.right_view);
            // Inflated against the right_view container for its layout params, then added
            // explicitly; the view is kept for getRightView and onDestroy.
            mRightView = inflater.inflate(rightViewId, rightContainer, false);
            rightContainer.addView(mRightView);
            View.OnClickListener listener = mUI.getTitleRightViewOnClickListener();
            if (listener != null) {
                mRightView.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        // Before initActivity the title view is null, and the call does nothing.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public View getRightView() {
        return mRightView;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public BaseUIParams getBaseUIParams() {
        return mParams;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Drops the click listeners so nothing keeps calling into the finished screen.
        if (mRootView != null) {
            mRootView.findViewById(R.id.back).setOnClickListener(null);
        }
        if (mRightView != null) {
            mRightView.setOnClickListener(null);
        }
    }

    /**
     * The framework's own title style, used when neither the app nor the screen gives one.
     */
    private class DefaultParams implements BaseUIParams {
        @Override
        public int getBackDrawable() {
            return R.drawable.back_selector;
        }

        @Override
        public int getTitleBgColor() {
            // Each color is read from resources on every call, not cached.
            return mActivity.getResources().getColor(R.color.common_top_bg);
        }

        @Override
        public int getTitleDiverColor() {
            return mActivity.getResources().getColor(R.color.common_driver);
        }

        @Override
        public int getTitleTextColor() {
            return mActivity.getResources().getColor(R.color.title_text);
        }

        @Override
        public int getTitleHeight() {
            return 0;
        }
    }
}
