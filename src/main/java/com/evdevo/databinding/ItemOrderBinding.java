/*
 * Binds one order row. It locates seventeen views and exposes most of them as public fields for
 * the adapter to fill. It wires three click listeners, for submit, map and dismiss, from its
 * variables onto the overlay's two buttons and the dismiss image. Each setter stores its listener,
 * sets its own bit in mDirtyFlags and asks for a rebind; executeBindings then takes and clears the
 * bits under the lock and resets only the listeners whose bit, or the full-refresh bit 0x8, is
 * set. The static inflate and bind methods build instances, and bind refuses any view whose tag
 * does not name this layout.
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
 * A row of the orders list. The row shows the order; over it lies a hidden panel with the actions
 * take, map and dismiss, whose listeners are the three variables. AdapterOrder fills the texts and
 * shows the panel of the selected row.
 */
public class ItemOrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 3 are the views tagged binding_1 to binding_3; the others
        // are found by id. mapBindings is sized 17 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the array from mapBindings; the constructor's casts use the same
        // numbers, so a change here must be matched there.
        sViewsWithIds.put(R.id.rowFG, 4);
        sViewsWithIds.put(R.id.green_circle, 5);
        sViewsWithIds.put(R.id.text_address_start, 6);
        sViewsWithIds.put(R.id.red_circle, 7);
        sViewsWithIds.put(R.id.text_address_finish, 8);
        sViewsWithIds.put(R.id.layout_comment, 9);
        sViewsWithIds.put(R.id.text_comment, 10);
        sViewsWithIds.put(R.id.layout_distance, 11);
        sViewsWithIds.put(R.id.text_distance, 12);
        sViewsWithIds.put(R.id.text_car_type, 13);
        sViewsWithIds.put(R.id.image_multiplier, 14);
        sViewsWithIds.put(R.id.text_price, 15);
        sViewsWithIds.put(R.id.blurContainer, 16);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout blurContainer;
    @NonNull
    public final android.widget.ImageView dismiss;
    @NonNull
    public final android.widget.ImageView greenCircle;
    @NonNull
    public final android.widget.ImageView imageMultiplier;
    @NonNull
    public final android.widget.FrameLayout itemOrder;
    @NonNull
    public final android.widget.LinearLayout layoutComment;
    @NonNull
    public final android.widget.LinearLayout layoutDistance;
    /**
     * Slot 1, the button tagged binding_1; executeBindings gives it the submit listener.
     */
    @NonNull
    private final android.widget.Button mboundView1;
    /**
     * Slot 2, the button tagged binding_2; it gets the map listener.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    public final android.widget.ImageView redCircle;
    @NonNull
    public final android.widget.LinearLayout rowFG;
    @NonNull
    public final android.widget.TextView textAddressFinish;
    @NonNull
    public final android.widget.TextView textAddressStart;
    @NonNull
    public final android.widget.TextView textCarType;
    @NonNull
    public final android.widget.TextView textComment;
    @NonNull
    public final android.widget.TextView textDistance;
    @NonNull
    public final android.widget.TextView textPrice;
    // variables
    @Nullable
    private android.view.View.OnClickListener mOnSubmitOrderClicked;
    @Nullable
    private android.view.View.OnClickListener mOnDismissOrderClicked;
    @Nullable
    private android.view.View.OnClickListener mOnMapClicked;

    public ItemOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Built after super here, because the views are assigned in this class rather than passed
        // up to the superclass.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.blurContainer = (android.widget.LinearLayout) bindings[16];
        this.dismiss = (android.widget.ImageView) bindings[3];
        this.greenCircle = (android.widget.ImageView) bindings[5];
        this.imageMultiplier = (android.widget.ImageView) bindings[14];
        this.itemOrder = (android.widget.FrameLayout) bindings[0];
        this.layoutComment = (android.widget.LinearLayout) bindings[9];
        this.layoutDistance = (android.widget.LinearLayout) bindings[11];
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.redCircle = (android.widget.ImageView) bindings[7];
        this.rowFG = (android.widget.LinearLayout) bindings[4];
        this.textAddressFinish = (android.widget.TextView) bindings[8];
        this.textAddressStart = (android.widget.TextView) bindings[6];
        this.textCarType = (android.widget.TextView) bindings[13];
        this.textComment = (android.widget.TextView) bindings[10];
        this.textDistance = (android.widget.TextView) bindings[12];
        this.textPrice = (android.widget.TextView) bindings[15];
        // Clears the tags by which these views were found; for itemOrder, the root, that is the
        // layout tag, so a later bind on the same view throws.
        this.dismiss.setTag(null);
        this.itemOrder.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x8 in place of the all-ones initial value, so the first pass sets
        // all three listeners, even to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches each of the masks 0x9, 0xc and 0xa, so a full refresh reapplies all
                // three listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit, whether for a single listener or the full refresh, counts as
                // pending until executeBindings clears it.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.onSubmitOrderClicked == variableId) {
            setOnSubmitOrderClicked((android.view.View.OnClickListener) variable);
        }
        else if (BR.onDismissOrderClicked == variableId) {
            setOnDismissOrderClicked((android.view.View.OnClickListener) variable);
        }
        else if (BR.onMapClicked == variableId) {
            setOnMapClicked((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOnSubmitOrderClicked(@Nullable android.view.View.OnClickListener OnSubmitOrderClicked) {
        this.mOnSubmitOrderClicked = OnSubmitOrderClicked;
        synchronized(this) {
            // Bit 0x1 is checked only by mask 0x9, so only mboundView1's listener is reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onSubmitOrderClicked);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnSubmitOrderClicked() {
        return mOnSubmitOrderClicked;
    }

    public void setOnDismissOrderClicked(@Nullable android.view.View.OnClickListener OnDismissOrderClicked) {
        this.mOnDismissOrderClicked = OnDismissOrderClicked;
        synchronized(this) {
            // Bit 0x2 reaches only mask 0xa, the dismiss image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onDismissOrderClicked);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnDismissOrderClicked() {
        return mOnDismissOrderClicked;
    }

    public void setOnMapClicked(@Nullable android.view.View.OnClickListener OnMapClicked) {
        this.mOnMapClicked = OnMapClicked;
        synchronized(this) {
            // Example: flags 0x4 AND 0xc give 0x4, a hit, while 0x9 and 0xa give 0, so only
            // mboundView2 gets the new map listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onMapClicked);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnMapClicked() {
        return mOnMapClicked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step means a setter called during this
            // pass sets its bit anew and is bound next time rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are read after the bits are taken, so a value set in between may be
        // applied now and again on the next pass, but is never skipped.
        android.view.View.OnClickListener onSubmitOrderClicked = mOnSubmitOrderClicked;
        android.view.View.OnClickListener onDismissOrderClicked = mOnDismissOrderClicked;
        android.view.View.OnClickListener onMapClicked = mOnMapClicked;

        // Each mask is one listener bit plus 0x8, the full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setOnClickListener(onSubmitOrderClicked);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setOnClickListener(onMapClicked);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.dismiss.setOnClickListener(onDismissOrderClicked);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onSubmitOrderClicked
        flag 1 (0x2L): onDismissOrderClicked
        flag 2 (0x4L): onMapClicked
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_order and builds the binding for its root.
        return DataBindingUtil.<ItemOrderBinding>inflate(inflater, R.layout.item_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then passes the root to bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_order, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the tag differs, for example on a view from another layout, or on this
        // layout's root once it has been bound, since the constructor cleared that tag.
        if (!"layout/item_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderBinding(bindingComponent, view);
    }
}
