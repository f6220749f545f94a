/*
 * Binds the app_bar_drawer layout, whose root holds the toolbar and an included content_drawer
 * layout, and has no variables of its own. Invalidation, pending checks, the lifecycle owner and
 * each binding pass are forwarded to the included drawer binding, so the drawer stays in step with
 * this binding. The drawer binding is observed as local field 0.
 */
package com.evdevo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;

public class AppBarDrawerBindingV17Impl extends AppBarDrawerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include under root slot 0 becomes the content_drawer binding in slot 1, and the
        // toolbar takes slot 2, giving three slots in all.
        sIncludes.setIncludes(0
            , new String[]{"content_drawer"}
            , new int[]{1}
            , new int[]{R.layout.content_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;

    public  AppBarDrawerBindingV17Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the views first and passes the array on, because the super call must be the private
        // constructor's first statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private  AppBarDrawerBindingV17Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ContentDrawerBinding) bindings[1]
            , (Toolbar) bindings[2]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the all-bit 0x2 and invalidates the drawer too, so both bindings rebind.
            mDirtyFlags = 0x2L;
        }
        layoutContentDrawer.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included drawer also makes this report true.
        if (layoutContentDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
         // Returns true for any id and stores nothing.
         return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the drawer, so both bindings share one lifecycle.
        layoutContentDrawer.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutContentDrawer((ContentDrawerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutContentDrawer(ContentDrawerBinding LayoutContentDrawer, int fieldId) {
        // Only a whole-binding change in the drawer sets 0x1. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the drawer's pending bindings as part of this pass. The flag snapshot is not read
        // further.
        executeBindingsOn(layoutContentDrawer);
    }
}
