/*
 * Binds the app_bar_drawer layout, whose root holds the toolbar and an included content_drawer
 * layout. The binding keeps no variables of its own. Invalidation, pending checks, the lifecycle
 * owner and each binding pass are forwarded to the included drawer binding, so the drawer is
 * refreshed along with this binding. The drawer binding is observed as local field 0.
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

public class AppBarDrawerBindingV16Impl extends AppBarDrawerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include under root slot 0 is bound as content_drawer into slot 1, and the toolbar
        // takes slot 2, giving three slots in all.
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

    public  AppBarDrawerBindingV16Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the views first and hands the array to the private constructor, because the super
        // call must come before any other statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private  AppBarDrawerBindingV16Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            // 0x2 is the all-bit. The drawer is invalidated as well, so both bindings rebind.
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
        // Pending work in the drawer also counts, so the result covers both bindings.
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
        // Passes the same owner to the drawer, so both bindings observe the same lifecycle.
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
        // Only a whole-binding change in the drawer sets 0x1. Any other field id returns false.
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
        // Runs the drawer's pending bindings within this pass. The flag snapshot is not read
        // further.
        executeBindingsOn(layoutContentDrawer);
    }
}
