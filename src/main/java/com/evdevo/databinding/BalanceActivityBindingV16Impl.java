/*
 * Concrete binding for the balance_activity layout, with no variables or observable fields. The
 * public constructor maps the inflated tree into four slots, and the private constructor casts
 * them into the parent's fields. After that the binding only tracks one dirty bit, which
 * invalidation sets and each binding pass clears.
 */
package com.evdevo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

public class BalanceActivityBindingV16Impl extends BalanceActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 3 are the views found by id; slot 0 is the root, which becomes mainContent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evdevo.R.id.toolbar, 1);
        sViewsWithIds.put(com.evdevo.R.id.balanceSwipeRefresh, 2);
        sViewsWithIds.put(com.evdevo.R.id.listView, 3);
    }

    public BalanceActivityBindingV16Impl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BalanceActivityBindingV16Impl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has a field to report and always returns
        // false.
        super(bindingComponent, root, 0
                , (SwipeRefreshLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (CoordinatorLayout) bindings[0]
                , (Toolbar) bindings[1]
        );
        this.mainContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag; setting it keeps hasPendingBindings true until
                // executeBindings clears it.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock; with no bound expressions, the pass only clears
            // the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
