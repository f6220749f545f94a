/*
 * Shows one payment choice by copying the title, subtitle and amount of its PaymentModel variable
 * into three text views. setItem stores the model, sets bit 0x1 and asks for a rebind.
 * executeBindings takes and clears the bits under the lock; when bit 0x1 or the full-refresh bit
 * 0x2 is set, it reads the model and writes all three texts. The views are found through their
 * binding tags, so no id table is needed. The static inflate and bind methods build instances
 * after checking the root's layout tag.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.BR;
import com.evdevo.R;

/**
 * A row of the top-up choices: the package's title, subtitle and amount.
 */
public class ItemPaymentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 3 are the views tagged binding_1 to binding_3; the others
        // are found by id. mapBindings is sized 4 to fit them.
        sIncludes = null;
        // No view is looked up by id here.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private com.evdevo.model.PaymentModel mItem;

    public ItemPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.tvAmount = (android.widget.TextView) bindings[3];
        this.tvSubtitle = (android.widget.TextView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.mboundView0.setTag(null);
        // Clears the binding tags through which mapBindings found these views.
        this.tvAmount.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2, so the first pass runs even with no item and sets all three
        // texts to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; another id returns false and leaves the model as it was.
        if (BR.item == variableId) {
            setItem((com.evdevo.model.PaymentModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.evdevo.model.PaymentModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: from 0x2 after construction this gives 0x3; mask 0x3 still matches, and the
            // pass reads the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public com.evdevo.model.PaymentModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed: the superclass got a field count of 0, so nothing here calls
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These start as null so that, when the model is null, all three views are given null
        // text.
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        java.lang.String itemAmount = null;
        com.evdevo.model.PaymentModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // The model is read anew on each pass, so a change inside the same PaymentModel
                // object shows only after setItem or invalidateAll is called again.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.amount; no amount shows no text
                    itemAmount = item.getAmount() != null ? String.valueOf(item.getAmount()) : null;
                }
            // TextViewBindingAdapter.setText leaves a view untouched when its text is unchanged,
            // so a repeated pass costs little.
            TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
            TextViewBindingAdapter.setText(this.tvSubtitle, itemSubtitle);
            TextViewBindingAdapter.setText(this.tvAmount, itemAmount);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemPaymentBinding>inflate(inflater, R.layout.item_payment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_payment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout passes; a view from another layout, or one already
        // bound whose tag the constructor cleared, throws.
        if (!"layout/item_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPaymentBinding(bindingComponent, view);
    }
}
