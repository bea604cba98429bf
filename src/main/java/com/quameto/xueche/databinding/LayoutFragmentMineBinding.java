/*
 * Binding for the layout_fragment_mine layout, whose root is a ScrollView. The constructor maps
 * twelve id-bearing views plus the root into an array and keeps them in final fields, such as the
 * header image, the phone text and the button rows. The static inflate and bind methods all reach
 * that constructor. A single dirty-flag long under the instance lock marks pending rebinds:
 * invalidateAll sets it, requestRebind schedules executeBindings, and that only clears it.
 */
package com.quameto.xueche.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quameto.xueche.R;

public class LayoutFragmentMineBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout btnFeedback;
    public final RelativeLayout btnKefu;
    public final TextView btnLogout;
    public final RelativeLayout btnPay;
    public final RelativeLayout btnProxy;
    public final RelativeLayout btnQqgroup;
    public final RelativeLayout btnRecommend;
    public final RelativeLayout btnShare;
    public final RelativeLayout btnVersion;
    public final SimpleDraweeView head;
    private final ScrollView mboundView0;
    public final TextView phone;
    public final TextView tvVersion;
    /**
     * Initial -1 sets every bit, so hasPendingBindings reports true even before the constructor's
     * invalidateAll reduces it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each id gets a fixed array slot from 1 to 12; slot 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.btn_kefu, 3);
        sViewsWithIds.put(R.id.btn_pay, 4);
        sViewsWithIds.put(R.id.btn_recommend, 5);
        sViewsWithIds.put(R.id.btn_qqgroup, 6);
        sViewsWithIds.put(R.id.btn_share, 7);
        sViewsWithIds.put(R.id.btn_feedback, 8);
        sViewsWithIds.put(R.id.btn_proxy, 9);
        sViewsWithIds.put(R.id.btn_version, 10);
        sViewsWithIds.put(R.id.tv_version, 11);
        sViewsWithIds.put(R.id.btn_logout, 12);
    }

    public LayoutFragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Thirteen slots hold the root plus twelve views; for example R.id.btn_logout maps to 12
        // and is cast to TextView, while the other btn fields are RelativeLayout casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnFeedback = (RelativeLayout) bindings[8];
        this.btnKefu = (RelativeLayout) bindings[3];
        this.btnLogout = (TextView) bindings[12];
        this.btnPay = (RelativeLayout) bindings[4];
        this.btnProxy = (RelativeLayout) bindings[9];
        this.btnQqgroup = (RelativeLayout) bindings[6];
        this.btnRecommend = (RelativeLayout) bindings[5];
        this.btnShare = (RelativeLayout) bindings[7];
        this.btnVersion = (RelativeLayout) bindings[10];
        this.head = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the root's layout tag once mapping is done, so passing this view to bind again
        // throws.
        this.mboundView0.setTag(null);
        this.phone = (TextView) bindings[2];
        this.tvVersion = (TextView) bindings[11];
        // Stores this binding on the root view so the data binding library can look it up from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll and executeBindings, so a flag set on
        // another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, so no value can be set on this binding through the generic
     * setter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // unused
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, because the super call passed 0, so any id returns
        // false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; the local copy is taken but no view is updated from it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutFragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutFragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate picks the binding for this layout id and inflates into the given
        // parent.
        return (LayoutFragmentMineBinding)DataBindingUtil.<LayoutFragmentMineBinding>inflate(inflater, R.layout.layout_fragment_mine, root, attachToRoot, bindingComponent);
    }
    public static LayoutFragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutFragmentMineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the tag check applies on this path.
        return bind(inflater.inflate(R.layout.layout_fragment_mine, null, false), bindingComponent);
    }
    public static LayoutFragmentMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutFragmentMineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the exact tag of this layout; any other tag, including null on an already bound
        // root, raises RuntimeException.
        if (!"layout/layout_fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFragmentMineBinding(bindingComponent, view);
    }
}
