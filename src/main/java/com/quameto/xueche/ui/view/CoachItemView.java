/*
 * Binds a Coach to a list row: avatar, name with a gender icon, car info, and a star rating with
 * its score text. onFinishAddView looks up the child views once; onReceiveData fills them and
 * reset clears the text and the rating. The avatar loads through a Fresco controller whose request
 * adds a w query with the pixel width of 50dp and decodes at that size.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.Coach;
import com.quameto.xueche.util.Tools;
import com.talmera.common.ui.adapter.ListBaseAdapter;
import com.talmera.common.ui.view.BaseCustomLayout;

public class CoachItemView extends BaseCustomLayout implements ListBaseAdapter.AdapterItem<Coach>{

    private static final String TAG = "CoachItemView";

    private SimpleDraweeView mUserIcon;

    private TextView mUserName;

    private RatingBar mStar;

    private TextView mStarNum;

    private TextView mCarInfo;

    public CoachItemView(Context context) {
        super(context);
    }

    public CoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] getStyleId() {
        return R.styleable.CoachItemView;
    }

    @Override
    protected void onTypedArrayCreated(TypedArray a) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coach_item;
    }

    @Override
    protected void onFinishAddView() {
        mUserIcon = (SimpleDraweeView) findViewById(R.id.head);
        mUserName = (TextView) findViewById(R.id.tv_name);
        mStar = (RatingBar) findViewById(R.id.rb_star);
        mCarInfo = (TextView) findViewById(R.id.tv_car_info);
        mStarNum = (TextView) findViewById(R.id.tv_star_num);
    }

    @Override
    public void onReceiveData(Coach data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getPhotourl())) {
            // Appends ?w= and the pixel value of 50dp to the photo URL and resizes decoding to a
            // 50dp square. If dpToPx(50) returns 100, the URL ends in ?w=100 and decoding targets
            // 100x100.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getPhotourl() + "?w=" + Tools.dpToPx(50)))
                    .setResizeOptions(new ResizeOptions(Tools.dpToPx(50), Tools.dpToPx(50)))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(mUserIcon.getController())
                    .setImageRequest(imageRequest)
                    .build();
            mUserIcon.setController(controller);
        } else {
            // Without a photo the placeholder shows, not a recycled row's earlier coach.
            mUserIcon.setImageURI((Uri) null);
        }
        mUserName.setText(data.getName());
        mCarInfo.setText(data.getCarinfo());
        // Only "男" gets the man icon; any other value, null included, gets the other icon.
        if ("男".equals(data.getSex())) {
            mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coach_item_man, 0);
        } else {
            mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coach_item_weman, 0);
        }
        if (!TextUtils.isEmpty(data.getStar())) {
            // A star of "4.5" sets the rating to 4.5 and shows "4.5分". Float.valueOf throws
            // NumberFormatException for text that is not a number. An empty star leaves the rating
            // and its text as they were.
            mStar.setRating(Float.valueOf(data.getStar()));
            mStarNum.setText(data.getStar() + "分");
        }
    }

    @Override
    public void reset() {
        mUserName.setText("");
        mCarInfo.setText("");
        mStar.setRating(0.0f);
        mStarNum.setText("");
    }

}
