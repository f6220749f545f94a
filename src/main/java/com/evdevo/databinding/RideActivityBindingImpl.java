/*
 * Builds the ride screen's view binding over a ConstraintLayout root that includes three
 * sub-layouts: an address item, a counter item and a bottom panel. The static tables tell
 * mapBindings where each view lands in a 10-slot array, and the constructor hands those views to
 * the superclass. Dirty state lives in mDirtyFlags, guarded by the binding's own lock.
 * Invalidation, pending checks, lifecycle owner and execution are each passed on to the three
 * included bindings, and executeBindings runs them after clearing this binding's flags.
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

public class RideActivityBindingImpl extends RideActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots in all: slot 0 is the root, slots 1 to 3 receive the item_address,
        // item_counter and ride_activity_bottom bindings included under slot 0, and slots 4 to 9
        // are filled from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
                new String[] {"item_address", "item_counter", "ride_activity_bottom"},
                new int[] {1, 2, 3},
                new int[] {R.layout.item_address,
                        R.layout.item_counter,
                        R.layout.ride_activity_bottom});
        // Views reached only by id, each mapped to the bindings slot that the private constructor
        // casts; a slot number changed here must also change in those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 4);
        sViewsWithIds.put(R.id.swipe_btn, 5);
        sViewsWithIds.put(R.id.where_am_i_btn, 6);
        sViewsWithIds.put(R.id.btn_expand, 7);
        sViewsWithIds.put(R.id.btn_order_notification, 8);
        sViewsWithIds.put(R.id.barrier4, 9);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public RideActivityBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 10-entry array that the private constructor
        // reads, using the same include and id tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RideActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observed fields, matching ids 0 to 2 in onFieldChange. The
        // nulls fill superclass arguments this layout has no view for: it supplies a FrameLayout
        // at slot 4 and a Barrier at slot 9 but no Guideline. Each argument's position must follow
        // the superclass parameter order.
        super(bindingComponent, root, 3
            , null
            , (android.support.constraint.Barrier) bindings[9]
            , (com.evdevo.databinding.RideActivityBottomBinding) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , null
            , (com.evdevo.databinding.ItemAddressBinding) bindings[1]
            , (com.evdevo.databinding.ItemCounterBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (com.evdevo.views.OrderSwipeButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // mapBindings has already read the root's tag, so it is cleared; setRootTag then attaches
        // this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all views and includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit. Assigning it rather than or-ing drops any 0x1,
                // 0x2 or 0x4 include bits, which a full rebind covers anyway.
                mDirtyFlags = 0x80L;
        }
        // Each include is invalidated too, so the next pass refreshes all three of them.
        itemAddress.invalidateAll();
        itemCounter.invalidateAll();
        bottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked under the lock first. The includes are asked
            // only when it is clean, and any one of them that is pending makes the whole binding
            // pending.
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
        // BR.onDiscardClick and BR.onUserInfoClick are the same ids the bottom binding uses. Any
        // other id returns false so the caller knows it was not taken. A value of the wrong type
        // throws ClassCastException.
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
        // Each include gets the same owner, so its observation follows the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        itemAddress.setLifecycleOwner(lifecycleOwner);
        itemCounter.setLifecycleOwner(lifecycleOwner);
        bottomView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an include was registered under: 0 is the item counter, 1 the
        // item address and 2 the bottom view. Any other id reports no change.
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
                    // Bit 0x1 records a counter change; 0x2 and 0x4 below do the same for the
                    // address and the bottom view.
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
            // Reading and clearing happen in one locked step, so a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings in a fixed order: address, counter, then the bottom
        // view.
        executeBindingsOn(itemAddress);
        executeBindingsOn(itemCounter);
        executeBindingsOn(bottomView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
