/*
 * Binds the landscape form of activity_new_order with the same slot layout as the portrait form.
 * The public constructor maps the view tree into four slots, passes bottom, btnCancel and the card
 * binding up to the base class, and starts a full rebind. One long dirty mask, touched only under
 * this object's lock, is set by invalidateAll and onFieldChange and cleared by executeBindings.
 * Each pass hands off to the card.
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
 * activity_new_order in landscape. The layout binds no expressions, so a pass only runs the
 * included order card.
 */
public class ActivityNewOrderBindingLandImpl extends ActivityNewOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slot 1 is the view tagged binding_1; slot 2 holds the included
        // binding; the others are found by id. mapBindings is sized 4 to fit them.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
                new String[] {"item_new_order"},
                new int[] {2},
                new int[] {R.layout.item_new_order});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityNewOrderBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor receives the mapped array, so mapBindings can run before the
        // super call that needs its slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNewOrderBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the card binding is field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.evdevo.databinding.ItemNewOrderBinding) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.bottom.setTag(null);
        this.mboundView0.setTag(null);
        // Slot 0 is the root: its layout tag is cleared first, then setRootTag records this
        // binding on it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1: bit 0x2 already stands for rebinding
                // everything.
                mDirtyFlags = 0x2L;
        }
        // Without this call the card's views would not be refreshed by the full rebind;
        // requestRebind follows so one pass is scheduled.
        itemNewOrder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True when only the card is dirty, e.g. this mask 0 but the card invalidated, because the
        // card runs in this binding's pass.
        if (itemNewOrder.hasPendingBindings()) {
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
        itemNewOrder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0, the card, is handled; every other id yields false and schedules
                // nothing.
                return onChangeItemNewOrder((com.evdevo.databinding.ItemNewOrderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemNewOrder(com.evdevo.databinding.ItemNewOrderBinding ItemNewOrder, int fieldId) {
        // Field id BR._all means the whole included binding changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The OR leaves a pending 0x2 in place; true makes the base class request a
                    // pass.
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
            // Clearing while holding the lock means a bit set during the pass survives for the
            // next one.
            mDirtyFlags = 0;
        }
        // Runs regardless of which bits were set, so the card's pending bindings execute on every
        // pass.
        executeBindingsOn(itemNewOrder);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemNewOrder
        flag 1 (0x2L): null
    flag mapping end*/
}
