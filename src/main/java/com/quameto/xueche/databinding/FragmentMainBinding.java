/*
 * Binding for the fragment_main layout. The constructor maps the tagged views into an array once
 * and keeps them in final fields, so callers reach the banner, the two RecyclerViews and the
 * buttons without findViewById. Every static inflate and bind path ends in that constructor. One
 * dirty-flag long, guarded by the instance lock, tracks pending rebinds: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.quameto.xueche.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.talmera.common.ui.view.NewBanner;

public class FragmentMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout btnConsole;
    public final LinearLayout btnKefu;
    public final TextView btnSeeAllCoach;
    private final LinearLayout mboundView0;
    public final RecyclerView rvIcons;
    public final RecyclerView rvPrefectCoach;
    public final NewBanner scrollBanner;
    public final TextView tvKefu;
    public final TextView tvNumber;
    /**
     * Starts as -1, all bits set, so the binding counts as pending from creation; invalidateAll
     * then narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
        // numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_banner, 1);
        sViewsWithIds.put(R.id.rv_icons, 2);
        sViewsWithIds.put(R.id.btn_console, 3);
        sViewsWithIds.put(R.id.tv_number, 4);
        sViewsWithIds.put(R.id.btn_kefu, 5);
        sViewsWithIds.put(R.id.tv_kefu, 6);
        sViewsWithIds.put(R.id.rv_prefect_coach, 7);
        sViewsWithIds.put(R.id.btn_see_all_coach, 8);
    }

    public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Size 9 covers the root plus the eight ids above; for example R.id.tv_number maps to 4,
        // so bindings[4] is cast to TextView for tvNumber.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnConsole = (LinearLayout) bindings[3];
        this.btnKefu = (LinearLayout) bindings[5];
        this.btnSeeAllCoach = (TextView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root after mapping, so a later bind call on this same view
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.rvIcons = (RecyclerView) bindings[2];
        this.rvPrefectCoach = (RecyclerView) bindings[7];
        this.scrollBanner = (NewBanner) bindings[1];
        this.tvKefu = (TextView) bindings[6];
        this.tvNumber = (TextView) bindings[4];
        // Associates this binding with the root view so the data binding library can find it from
        // the view later.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // unused
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so every id falls to the default and
        // reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole effect; afterwards hasPendingBindings
        // returns false, and no view is written here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMainBinding)DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_main, null, false), bindingComponent);
    }
    public static FragmentMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_main carries this tag; a view from another layout, or
        // one already bound and so tagged null, throws.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
