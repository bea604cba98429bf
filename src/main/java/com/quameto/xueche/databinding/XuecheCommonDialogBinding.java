/*
 * Binding for the xueche_common_dialog layout. The constructor maps six id-bearing views plus the
 * LinearLayout root into an array and keeps them as final fields: title, divider, content
 * container, content text and two buttons. Static inflate and bind methods lead to that
 * constructor. One dirty-flag long under the instance lock records whether executeBindings still
 * has to run; it has nothing to bind beyond clearing the flag.
 */
package com.quameto.xueche.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameto.xueche.R;

public class XuecheCommonDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView btnCancel;
    public final TextView btnSure;
    private final LinearLayout mboundView0;
    public final FrameLayout rlContent;
    public final View titleDivider;
    public final TextView tvContent;
    public final TextView tvTitle;
    /**
     * -1 marks the binding dirty from the start; invalidateAll later sets it to 1 and
     * executeBindings to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 6 follow the id order below; slot 0 belongs to the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.title_divider, 2);
        sViewsWithIds.put(R.id.rl_content, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
        sViewsWithIds.put(R.id.btn_sure, 6);
    }

    public XuecheCommonDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Seven slots hold the root and six views; for example R.id.title_divider takes slot 2 and
        // is cast to a plain View.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCancel = (TextView) bindings[5];
        this.btnSure = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind on this same view then fails its tag
        // check.
        this.mboundView0.setTag(null);
        this.rlContent = (FrameLayout) bindings[3];
        this.titleDivider = (View) bindings[2];
        this.tvContent = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        // Links this binding to the root view for later lookup by the data binding library.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so hasPendingBindings and executeBindings see it from any thread.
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
        // Zero observable fields were registered in the super call, so the switch can only return
        // false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed together under the lock; nothing else happens, so the
        // views keep whatever the caller sets.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static XuecheCommonDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static XuecheCommonDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (XuecheCommonDialogBinding)DataBindingUtil.<XuecheCommonDialogBinding>inflate(inflater, R.layout.xueche_common_dialog, root, attachToRoot, bindingComponent);
    }
    public static XuecheCommonDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static XuecheCommonDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the layout tag is verified here.
        return bind(inflater.inflate(R.layout.xueche_common_dialog, null, false), bindingComponent);
    }
    public static XuecheCommonDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static XuecheCommonDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only the tag written for this layout; any other tag, or null after a previous
        // binding, throws.
        if (!"layout/xueche_common_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XuecheCommonDialogBinding(bindingComponent, view);
    }
}
