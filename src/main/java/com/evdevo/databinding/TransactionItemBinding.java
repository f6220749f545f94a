/*
 * Binds one TransactionItem to a balance row's views. A binding is made through inflate or bind,
 * and the constructor looks up the row's views once, keeping them in final fields. setModel and
 * invalidateAll only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object's lock, then writes the model's strings into the text views
 * and passes the model to the icon and font adapters. mDirtyFlags is the only state shared between
 * the caller's thread and the binding pass, so every access to it is synchronized.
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
import com.evdevo.utils.BindingAdapters;

/**
 * A row of the balance for a transaction of an order: icon, the order's addresses, comment, time
 * and amount.
 */
public class TransactionItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 6 are the views tagged binding_1 to binding_6; the others
        // are found by id. mapBindings is sized 9 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_address_start, 7);
        sViewsWithIds.put(R.id.layout_address_finish, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivPayment;
    @NonNull
    public final android.widget.LinearLayout layoutAddressFinish;
    @NonNull
    public final android.widget.LinearLayout layoutAddressStart;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvAddressFinish;
    @NonNull
    public final android.widget.TextView tvAddressStart;
    @NonNull
    public final android.widget.TextView tvComment;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvValue;
    // variables
    @Nullable
    private com.evdevo.model.TransactionItem mModel;

    public TransactionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 9 views, indexed by the slot numbers given in the static block; each cast below
        // depends on that numbering matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivPayment = (android.widget.ImageView) bindings[1];
        // The two address containers come from sViewsWithIds rather than binding tags, so their
        // tags are not cleared below.
        this.layoutAddressFinish = (android.widget.LinearLayout) bindings[8];
        this.layoutAddressStart = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.tvAddressFinish = (android.widget.TextView) bindings[3];
        this.tvAddressStart = (android.widget.TextView) bindings[2];
        this.tvComment = (android.widget.TextView) bindings[4];
        this.tvDate = (android.widget.TextView) bindings[5];
        this.tvValue = (android.widget.TextView) bindings[6];
        // Clears the tags that were used only to find the views, so they do not keep the binding
        // markers.
        this.ivPayment.setTag(null);
        this.mboundView0.setTag(null);
        this.tvAddressFinish.setTag(null);
        this.tvAddressStart.setTag(null);
        this.tvComment.setTag(null);
        this.tvDate.setTag(null);
        this.tvValue.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Forces a first pass that writes every view even before any model is set; the texts are
        // then set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is harmless: executeBindings tests 0x1 and 0x2
                // together under the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this is true from construction until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable exists here; any other id returns false, so the caller can tell
        // the variable is not part of this layout.
        if (BR.model == variableId) {
            setModel((com.evdevo.model.TransactionItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is accepted; the next pass then clears every text and passes null to both
     * adapters. The views change only on that later pass, not within this call.
     */
    public void setModel(@Nullable com.evdevo.model.TransactionItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public com.evdevo.model.TransactionItem getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super constructor was given 0), so field
        // changes never trigger a rebind; only setModel or invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock means a setModel that arrives during this
        // pass sets new bits, which lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelComment = null;
        java.lang.String modelTime = null;
        java.lang.String modelValue = null;
        java.lang.String modelStart = null;
        java.lang.String modelFinish = null;
        com.evdevo.model.TransactionItem model = mModel;

        // Example: the constructor leaves 0x2 and setModel ORs in 0x1, giving 0x3; 0x3 & 0x3 is
        // non-zero, so all views are written once.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no model, the five strings stay null and the text views are cleared.
                if (model != null) {
                    // read model.comment
                    modelComment = model.getComment();
                    // read model.time()
                    modelTime = model.time();
                    // read model.value()
                    modelValue = model.value();
                    // read model.start()
                    modelStart = model.start();
                    // read model.finish()
                    modelFinish = model.finish();
                }
            // The adapter receives the whole model, possibly null, rather than a single property.
            BindingAdapters.setIcon(this.ivPayment, model);
            TextViewBindingAdapter.setText(this.tvAddressStart, modelStart);
            TextViewBindingAdapter.setText(this.tvAddressFinish, modelFinish);
            TextViewBindingAdapter.setText(this.tvComment, modelComment);
            TextViewBindingAdapter.setText(this.tvDate, modelTime);
            TextViewBindingAdapter.setText(this.tvValue, modelValue);
            // The font is applied after the value text has been set.
            BindingAdapters.setFont(this.tvValue, model);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.transaction_item through DataBindingUtil, which returns this binding
        // for the new root.
        return DataBindingUtil.<TransactionItemBinding>inflate(inflater, R.layout.transaction_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the result through the tag
        // check below.
        return bind(inflater.inflate(R.layout.transaction_item, null, false), bindingComponent);
    }
    @NonNull
    public static TransactionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransactionItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from transaction_item carries this tag; any other view throws
        // instead of being bound with the wrong casts.
        if (!"layout/transaction_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TransactionItemBinding(bindingComponent, view);
    }
}
