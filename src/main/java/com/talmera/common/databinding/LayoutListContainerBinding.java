/*
 * Data-binding class for layout_list_container that exposes the pull-to-refresh list and the
 * empty-view frame as public fields. The constructor places views into a three-slot array using
 * the ids registered in the static block. No variables are declared, so a rebind only clears the
 * dirty flags. Instances come from the inflate overloads, which go through DataBindingUtil, or
 * from bind, which checks the root's layout tag first.
 */
package com.talmera.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmera.common.R;

/**
 * Binding for layout_list_container: the pull-to-refresh list and the frame holding its empty view.
 */
public class LayoutListContainerBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves only the root and the ids registered below.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array read by the constructor.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }
    /**
     * All bits set until the constructor's invalidateAll lowers it to 0x1, and executeBindings
     * then resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout emptyView;
    public final com.handmark.pulltorefresh.library.PullToRefreshListView list;
    private final android.widget.FrameLayout mboundView0;

    public LayoutListContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, the others come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (android.widget.FrameLayout) bindings[2];
        this.list = (com.handmark.pulltorefresh.library.PullToRefreshListView) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that bind checked on the root; setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which for this layout only resets the
        // flags.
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
            // True from construction until the first executeBindings, since only invalidateAll
            // raises the flags.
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
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags under the lock is all a rebind does here, and
            // afterwards hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutListContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutListContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutListContainerBinding>inflate(inflater, R.layout.layout_list_container, root, attachToRoot, bindingComponent);
    }
    public static LayoutListContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutListContainerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the root without XML layout params; bind then checks the
        // tag and builds the binding directly.
        return bind(inflater.inflate(R.layout.layout_list_container, null, false), bindingComponent);
    }
    public static LayoutListContainerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutListContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The data-binding build writes this tag on the layout's root, so a view from any other
        // layout fails here with its actual tag in the message.
        if (!"layout/layout_list_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListContainerBinding(bindingComponent, view);
    }
}
