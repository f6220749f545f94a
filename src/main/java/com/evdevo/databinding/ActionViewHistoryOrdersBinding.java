/*
 * Lets the drawer's order history item show a count: DrawerMenuActivity inflates this action view
 * and writes the number into ordersCount. The constructor maps the FrameLayout root and the
 * TextView, clears the root's layout tag, sets the single dirty flag and asks for a rebind. With
 * no variables and no observed fields, each pass only resets the flags, so the text changes only
 * when a caller sets it. The static methods are the only way in, and bind demands the exact layout
 * tag "layout/action_view_history_orders_0".
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.BR;
import com.evdevo.R;

/**
 * Action view of the drawer's order history item: the badge with today's order count.
 * DrawerMenuActivity shows and fills it.
 */
public class ActionViewHistoryOrdersBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the others are found by id. mapBindings is sized 2 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.orders_count maps to slot 1, so bindings[1] below is the count TextView.
        sViewsWithIds.put(R.id.orders_count, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView ordersCount;

    public ActionViewHistoryOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.ordersCount = (android.widget.TextView) bindings[1];
        // Clearing the tag means a later direct bind() on this root sees a null tag and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means everything; assigning it replaces the all-ones
                // start value.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted and the value dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear share the lock invalidateAll uses, so a racing invalidate is either
            // consumed here or kept for the next pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static ActionViewHistoryOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActionViewHistoryOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout params and receives the view only when attachToRoot is true.
        return DataBindingUtil.<ActionViewHistoryOrdersBinding>inflate(inflater, R.layout.action_view_history_orders, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActionViewHistoryOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActionViewHistoryOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means no layout params from outside; the tag check in bind then runs on
        // the fresh view.
        return bind(inflater.inflate(R.layout.action_view_history_orders, null, false), bindingComponent);
    }
    @NonNull
    public static ActionViewHistoryOrdersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActionViewHistoryOrdersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/action_view_history_orders_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionViewHistoryOrdersBinding(bindingComponent, view);
    }
}
