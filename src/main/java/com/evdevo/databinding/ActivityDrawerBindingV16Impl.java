/*
 * Binds the layout-v16 form of activity_drawer: the DrawerLayout root, the included app bar and
 * the NavigationView found by id, handed up to ActivityDrawerBinding. After construction it clears
 * the root's tag and invalidates both itself and the app bar. Every call that affects rebinding
 * (invalidateAll, hasPendingBindings, setLifecycleOwner) is forwarded to the app bar binding, and
 * an app bar change reaches this binding through onFieldChange.
 */
package com.evdevo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;

/**
 * activity_drawer as the layout-v16 folder holds it. The layout binds no expressions, so a pass
 * only runs the included app bar.
 */
public class ActivityDrawerBindingV16Impl extends ActivityDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slot 1 holds the included binding; the others are found by id.
        // mapBindings is sized 3 to fit them.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits directly under view 0; the child tagged "app_bar_drawer" is bound as
        // R.layout.app_bar_drawer and stored in slot 1.
        sIncludes.setIncludes(0,
                new String[] {"app_bar_drawer"},
                new int[] {1},
                new int[] {R.layout.app_bar_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
    }

    public ActivityDrawerBindingV16Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Chaining to this() lets mapBindings run before super(), whose arguments are cast from
        // the array it returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDrawerBindingV16Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.evdevo.databinding.AppBarDrawerBinding) bindings[1]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.support.design.widget.NavigationView) bindings[2]
            );
        // Clearing the root's tag means a repeated bind on this view no longer matches a layout
        // form.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for everything, as opposed to 0x1, which tracks only app bar
                // changes.
                mDirtyFlags = 0x2L;
        }
        appBarDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while the app bar still has work, even after its own
        // flags are clear.
        if (appBarDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so both observe under one lifecycle.
        appBarDrawer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarDrawer((com.evdevo.databinding.AppBarDrawerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarDrawer(com.evdevo.databinding.AppBarDrawerBinding AppBarDrawer, int fieldId) {
        // Field id BR._all means the whole included binding changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Slot 0 is the app bar, registered through localFieldCount 1; a whole-binding
                    // change sets flag 0x1.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This runs the app bar's pending pass inside this one.
        executeBindingsOn(appBarDrawer);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarDrawer
        flag 1 (0x2L): null
    flag mapping end*/
}
