/*
 * Binds one class entry to a list row: icon, name, description and price. onFinishAddView finds
 * the child views once, and reset and onReceiveData then write them. A null entry changes nothing.
 */
package com.quameto.xueche.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;
import com.quameto.xueche.bean.ClassType;
import com.talmera.common.ui.adapter.ListBaseAdapter;
import com.talmera.common.ui.view.BaseCustomLayout;

/**
 * 班级
 *
 * Row view for one class entry in a ListBaseAdapter list. Rows are reused, so reset must clear
 * every field.
 */
public class ClassItemView extends BaseCustomLayout implements ListBaseAdapter.AdapterItem<ClassType.ClassesEntity>{

    private static final String TAG = ClassItemView.class.getSimpleName();

    private SimpleDraweeView mImage;

    private TextView mTitle;

    private TextView mDescription;

    private TextView mPrice;

    public ClassItemView(Context context) {
        super(context);
    }

    public ClassItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_class;
    }

    @Override
    protected void onFinishAddView() {
        mImage = (SimpleDraweeView) findViewById(R.id.item_class_image);
        mTitle = (TextView) findViewById(R.id.item_class_title);
        mDescription = (TextView) findViewById(R.id.item_class_description);
        mPrice = (TextView) findViewById(R.id.item_class_price);
    }

    @Override
    public void reset() {
        // Puts back the layout's placeholder image, so a recycled row does not keep the previous
        // entry's picture.
        mImage.setImageURI((Uri) null);
        mTitle.setText("");
        mDescription.setText("");
        mPrice.setText("");
    }

    @Override
    public void onReceiveData(ClassType.ClassesEntity data) {
        if (data != null) {
            // An empty iconimg leaves the image as it was, for example the placeholder that reset
            // restored.
            if (!TextUtils.isEmpty(data.iconimg)) {
                mImage.setImageURI(Uri.parse(data.iconimg));
            }
            // A null or empty name or description becomes empty text. A description "A" is shown
            // as "（A）".
            mTitle.setText(TextUtils.isEmpty(data.classname) ? "" : data.classname);
            mDescription.setText(TextUtils.isEmpty(data.description) ? "" : "（" + data.description + "）");
            // Price is shown as its plain string value, so 1200 becomes "1200".
            mPrice.setText(String.valueOf(data.price));
        }
    }

}
