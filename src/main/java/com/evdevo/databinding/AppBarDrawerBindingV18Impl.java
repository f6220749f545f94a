/*
 * Binds the app bar drawer layout: a root CoordinatorLayout holding a toolbar and an included
 * content_drawer layout whose own binding is nested here. The public constructor maps the view
 * tree into a three-slot array, and the private constructor casts each slot into a field before
 * invalidating everything. Dirty state lives in mDirtyFlags under the object's lock. Invalidation,
 * pending checks, lifecycle owners and binding passes also reach the nested ContentDrawerBinding,
 * so it is refreshed together with this one.
 */
package com.evdevo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevo.BR;

public class AppBarDrawerBindingV18Impl extends AppBarDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots, one per entry in the bindings array: 0 is the root, 1 the include and 2 the
        // toolbar; the include at slot 1 sits inside the view at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"content_drawer"},
                new int[]{1},
                new int[]{com.evdevo.R.layout.content_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evdevo.R.id.toolbar, 2);
    }

    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public AppBarDrawerBindingV18Impl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppBarDrawerBindingV18Impl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the nested binding, watched as local field id 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (com.evdevo.databinding.ContentDrawerBinding) bindings[1]
                , (android.support.v7.widget.Toolbar) bindings[2]
        );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full rebind; during construction it overwrites the all-ones
            // starting value set by the field initializer.
            mDirtyFlags = 0x2L;
        }
        layoutContentDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending if the include still has unapplied changes, even when this binding's own
        // flags are clear.
        if (layoutContentDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutContentDrawer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutContentDrawer((com.evdevo.databinding.ContentDrawerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutContentDrawer(com.evdevo.databinding.ContentDrawerBinding LayoutContentDrawer, int fieldId) {
        // Only field id BR._all, a change to the whole included binding, marks it dirty. Other ids
        // return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Flags are read and cleared under the lock, so a change marked during the pass sets bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutContentDrawer);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LayoutContentDrawer
        flag 1 (0x2L): null
    flag mapping end*/
}
