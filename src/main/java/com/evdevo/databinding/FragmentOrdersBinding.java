/*
 * Wraps the fragment_orders layout, which has no data variables. The constructor finds the
 * CoordinatorLayout root, the layoutBehavior LinearLayout and the RecyclerView, and exposes them
 * as public fields for the caller to fill. The static inflate and bind methods create the binding,
 * and bind rejects views not inflated from this layout. mDirtyFlags only records whether a pass is
 * pending; executeBindings clears it and updates no view.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;

public class FragmentOrdersBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two child views are found by id into slots 1 and 2, and slot 0 is the root, three slots
     * in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_behavior, 1);
        sViewsWithIds.put(R.id.recycleview, 2);
    }

    /**
     * Field declarations placed below the constructor still initialize before its body runs, so
     * mDirtyFlags is -1L until invalidateAll sets it to 0x1. Only the root's tag is cleared here;
     * the two children are mapped by id.
     */
    public FragmentOrdersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.layoutBehavior = (android.widget.LinearLayout) bindings[1];
        this.recycleview = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.LinearLayout layoutBehavior;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleview;
    /**
     * A single bit, 0x1, means a pass is pending; there is no variable whose change could be
     * recorded.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentOrdersBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_orders, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and runs bind, so the layout tag is checked on the result.
     */
    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.fragment_orders, null, false), component);
    }

    @NonNull
    public static FragmentOrdersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException when the root's tag is not the fragment_orders layout tag, for
     * instance on a view inflated from fragment_payment.
     */
    @NonNull
    public static FragmentOrdersBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/fragment_orders_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrdersBinding(component, view);
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so no field change is ever handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only consumes the pending flag, after which hasPendingBindings returns false; no view is
     * touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
