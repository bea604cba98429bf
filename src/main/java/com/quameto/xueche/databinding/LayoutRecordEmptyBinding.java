/*
 * Binds layout_record_empty: its root LinearLayout and the appointment_rightnow text view, which
 * is exposed as a public field. The constructor maps both views from the root. All static inflate
 * and bind methods end in that constructor, with bind checking the root's layout tag first. No
 * variables are bound, so invalidateAll and executeBindings only set and clear the dirty flag that
 * hasPendingBindings reads.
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
 * Binding for layout_record_empty, the empty record list with its booking button.
 */
public class LayoutRecordEmptyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * One id mapped to slot 1, matching the cast of bindings[1] in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array read by the constructor.
        sViewsWithIds.put(R.id.appointment_rightnow, 1);
    }
    /**
     * All bits set so the binding is pending from creation. invalidateAll in the constructor sets
     * it to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView appointmentRightnow;
    private final android.widget.LinearLayout mboundView0;

    public LayoutRecordEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, the others come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // If the view with this id in the layout is not a TextView, this cast throws
        // ClassCastException.
        this.appointmentRightnow = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which only clears the flag again.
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
            // Reports pending while the flag is nonzero, from construction until executeBindings
            // runs.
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
        synchronized (this) {
            // Takes and resets the flag under the lock shared with invalidateAll. No view is
            // written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutRecordEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutRecordEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRecordEmptyBinding>inflate(inflater, R.layout.layout_record_empty, root, attachToRoot, bindingComponent);
    }
    public static LayoutRecordEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutRecordEmptyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the root through bind, so its tag is checked.
        return bind(inflater.inflate(R.layout.layout_record_empty, null, false), bindingComponent);
    }
    public static LayoutRecordEmptyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutRecordEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from another layout, or with no tag, throws here before any cast is attempted.
        if (!"layout/layout_record_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRecordEmptyBinding(bindingComponent, view);
    }
}
