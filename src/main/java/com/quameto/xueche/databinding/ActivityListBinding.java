/*
 * Binds the activity_list layout by looking up three views once, in the constructor: the root
 * FrameLayout, the list container and the loading view. The last two are exposed as fields. Every
 * static inflate and bind path ends in the constructor, after bind has checked the root's layout
 * tag. No variables or observable fields are declared, so the dirty flag is the only state.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.quameto.xueche.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.xueche.R;

/**
 * Binding for activity_list: the list container and the loading view over it.
 */
public class ActivityListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array. Each number must match the index cast in the
     * constructor and stay below the count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array read by the constructor.
        sViewsWithIds.put(R.id.list_container, 1);
        sViewsWithIds.put(R.id.layout_loading, 2);
    }
    /**
     * Starts with every bit set, so the binding counts as pending from the start. The
     * constructor's invalidateAll then narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final com.quameto.xueche.ui.view.LoadingView layoutLoading;
    public final android.widget.FrameLayout listContainer;
    private final android.widget.FrameLayout mboundView0;

    public ActivityListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, the others come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutLoading = (com.quameto.xueche.ui.view.LoadingView) bindings[2];
        this.listContainer = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, now that the root has been mapped into slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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
        // No variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the same lock as invalidateAll. With no expressions to
        // evaluate, a rebind only resets the pending state and writes no view.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityListBinding>inflate(inflater, R.layout.activity_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_list, null, false), bindingComponent);
    }
    public static ActivityListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag (printed as null), throws here instead of
        // being cast to the wrong fields.
        if (!"layout/activity_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityListBinding(bindingComponent, view);
    }
}
