/*
 * Binds a second arrangement of the ride screen. Its layout adds guideline2 and barrier2 and has
 * no map FrameLayout, but it includes the same address, counter and bottom sub-layouts.
 * mapBindings fills a 10-slot array from the static tables, and the constructor passes the
 * resulting views to the shared superclass. mDirtyFlags is guarded by the binding's lock and holds
 * the included-binding change bits and an invalidate-all bit. Invalidation, pending checks,
 * lifecycle owner and execution are forwarded to the three includes.
 */
package com.evdevo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;

public class RideActivityBindingLandImpl extends RideActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 to 3 receive the item_address, item_counter and
        // ride_activity_bottom includes, and slots 4 to 9 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
                new String[] {"item_address", "item_counter", "ride_activity_bottom"},
                new int[] {1, 2, 3},
                new int[] {R.layout.item_address,
                        R.layout.item_counter,
                        R.layout.ride_activity_bottom});
        // Id-only views with their slots. The order differs from the other ride layout: slot 4
        // holds a Guideline, and slots 5 and 6 hold where_am_i_btn and swipe_btn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline2, 4);
        sViewsWithIds.put(R.id.where_am_i_btn, 5);
        sViewsWithIds.put(R.id.swipe_btn, 6);
        sViewsWithIds.put(R.id.btn_expand, 7);
        sViewsWithIds.put(R.id.btn_order_notification, 8);
        sViewsWithIds.put(R.id.barrier2, 9);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public RideActivityBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array built by mapBindings must use these same tables, or the casts in the private
        // constructor would read the wrong views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RideActivityBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches local field ids 0 to 2 in onFieldChange. Here the Barrier fills the first
        // view argument and the Guideline is supplied, while the two nulls fill arguments this
        // layout has no view for, one of them the FrameLayout slot.
        super(bindingComponent, root, 3
            , (android.support.constraint.Barrier) bindings[9]
            , null
            , (com.evdevo.databinding.RideActivityBottomBinding) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.support.constraint.Guideline) bindings[4]
            , (com.evdevo.databinding.ItemAddressBinding) bindings[1]
            , (com.evdevo.databinding.ItemCounterBinding) bindings[2]
            , null
            , (com.evdevo.views.OrderSwipeButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root tag, already used by mapBindings, is cleared before setRootTag links this
        // binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass will fill everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 means rebind all. Plain assignment wipes the include bits 0x1, 0x2 and 0x4
                // because the full pass covers them.
                mDirtyFlags = 0x80L;
        }
        // Invalidating the includes as well makes the next pass refresh all three.
        itemAddress.invalidateAll();
        itemCounter.invalidateAll();
        bottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are checked first while holding the lock. Each include is then asked
            // in turn, and the first pending one ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemAddress.hasPendingBindings()) {
            return true;
        }
        if (itemCounter.hasPendingBindings()) {
            return true;
        }
        if (bottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. BR.onDiscardClick and BR.onUserInfoClick match the bottom
        // binding's ids for the discard and user-info listeners. A value of the wrong type throws ClassCastException.
        if (BR.item == variableId) {
            setItem((com.evdevo.model.Order) variable);
        }
        else if (BR.onOrderClick == variableId) {
            setOnOrderClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.onDiscardClick == variableId) {
            setOnDiscardClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.onUserInfoClick == variableId) {
            setOnUserInfoClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdevo.model.Order Item) {
        this.mItem = Item;
    }
    @Override
    public void setOnOrderClick(@Nullable android.view.View.OnClickListener OnOrderClick) {
        this.mOnOrderClick = OnOrderClick;
    }
    @Override
    public void setOnDiscardClick(@Nullable android.view.View.OnClickListener OnDiscardClick) {
        this.mOnDiscardClick = OnDiscardClick;
    }
    @Override
    public void setOnUserInfoClick(@Nullable android.view.View.OnClickListener OnUserInfoClick) {
        this.mOnUserInfoClick = OnUserInfoClick;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the includes observe under the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        itemAddress.setLifecycleOwner(lifecycleOwner);
        itemCounter.setLifecycleOwner(lifecycleOwner);
        bottomView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the item counter, 1 the item address and 2 the bottom view. Any other id returns
        // false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeItemCounter((com.evdevo.databinding.ItemCounterBinding) object, fieldId);
            case 1 :
                return onChangeItemAddress((com.evdevo.databinding.ItemAddressBinding) object, fieldId);
            case 2 :
                return onChangeBottomView((com.evdevo.databinding.RideActivityBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemCounter(com.evdevo.databinding.ItemCounterBinding ItemCounter, int fieldId) {
        // Field id BR._all means the whole included binding changed. Returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 marks the counter; the methods below use 0x2 for the address and 0x4 for
                    // the bottom view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAddress(com.evdevo.databinding.ItemAddressBinding ItemAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomView(com.evdevo.databinding.RideActivityBottomBinding BottomView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A locked swap takes the current flags and zeroes them, so bits set during the pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Pending bindings of the includes run in a fixed order: address, counter, bottom view.
        executeBindingsOn(itemAddress);
        executeBindingsOn(itemCounter);
        executeBindingsOn(bottomView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
