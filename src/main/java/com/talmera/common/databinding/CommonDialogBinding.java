/*
 * Binds the views of the common_dialog layout: a root LinearLayout holding a content text, a
 * single confirm button, and a row with cancel and confirm buttons. The constructor calls
 * mapBindings to find each id-bearing view by the slot number recorded in sViewsWithIds, and keeps
 * each one in a final field. The layout declares no binding variables. The dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings therefore only marks and clears state and
 * never writes to a view. The inflate overloads and bind hand the inflated root to this class, and
 * bind first checks the root's layout tag.
 */
package com.talmera.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the five ids take slots 1 to 5; for example, dialog_cancel lands in bindings[4].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.talmera.common.R.id.dialog_content, 1);
        sViewsWithIds.put(com.quameto.xueche.R.id.dialog_sure_only, 2);
        sViewsWithIds.put(com.talmera.common.R.id.dialog_sure_and_cancel, 3);
        sViewsWithIds.put(com.quameto.xueche.R.id.dialog_cancel, 4);
        sViewsWithIds.put(com.quameto.xueche.R.id.dialog_sure, 5);
    }
    /**
     * Starts at -1, with all bits set, so a new binding counts as pending until executeBindings
     * first clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView dialogCancel;
    public final android.widget.TextView dialogContent;
    public final android.widget.TextView dialogSure;
    public final android.widget.LinearLayout dialogSureAndCancel;
    public final android.widget.TextView dialogSureOnly;
    private final android.widget.LinearLayout mboundView0;

    public CommonDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-bearing views listed in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dialogCancel = (android.widget.TextView) bindings[4];
        this.dialogContent = (android.widget.TextView) bindings[1];
        this.dialogSure = (android.widget.TextView) bindings[5];
        this.dialogSureAndCancel = (android.widget.LinearLayout) bindings[3];
        this.dialogSureOnly = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the root carried, which is the tag bind checks before
        // construction.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the flag is set, so the pass it schedules finds work to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so every id is rejected with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Takes and clears the dirty flags under the lock. Since this layout binds no values,
        // nothing is written to the views afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static CommonDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommonDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommonDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.quameto.xueche.R.layout.common_dialog, root, attachToRoot, bindingComponent);
    }
    public static CommonDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommonDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.quameto.xueche.R.layout.common_dialog, null, false), bindingComponent);
    }
    public static CommonDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommonDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from common_dialog carries this tag. Any other tag, including null,
        // throws, and the message includes that tag.
        if (!"layout/common_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonDialogBinding(bindingComponent, view);
    }
}
