/*
 * Gives a car-setup form typed access to nine views found by id: a text field and its layout,
 * three spinners with their labels, and a confirm button. No variables are bound. The static
 * inflate and bind methods are the entry points. Every path that does not go through
 * DataBindingUtil inflates the layout and passes it to bind, which checks the root's tag and then
 * runs the constructor. The constructor maps the views, stores them in fields and calls
 * invalidateAll, so a rebind is pending as soon as the object exists. The dirty-flag word is
 * shared by invalidateAll, hasPendingBindings and executeBindings under a lock on this object.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdevo.R;

public class FragmentSetupCarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps an id to its bindings-array slot. Slot 0 stays free for the outer
        // ConstraintLayout, which is why the count passed below is 10 for slots 0 to 9.
        sViewsWithIds.put(R.id.car_number_layout, 1);
        sViewsWithIds.put(R.id.car_number, 2);
        sViewsWithIds.put(R.id.textView15, 3);
        sViewsWithIds.put(R.id.spinner_car_brand, 4);
        sViewsWithIds.put(R.id.textView16, 5);
        sViewsWithIds.put(R.id.spinner_car_model, 6);
        sViewsWithIds.put(R.id.textView13, 7);
        sViewsWithIds.put(R.id.spinner_car_colors, 8);
        sViewsWithIds.put(R.id.btn_confirm, 9);
    }

    @NonNull
    public final AppCompatButton btnConfirm;
    @NonNull
    public final TextInputEditText carNumber;
    @NonNull
    public final TextInputLayout carNumberLayout;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final Spinner spinnerCarBrand;
    @NonNull
    public final Spinner spinnerCarColors;
    @NonNull
    public final Spinner spinnerCarModel;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;

    public FragmentSetupCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Example: R.id.spinner_car_colors is at slot 8, so bindings[8] is cast to Spinner for
        // spinnerCarColors. A wrong cast here fails with ClassCastException when the binding is
        // built.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnConfirm = (AppCompatButton) bindings[9];
        this.carNumber = (TextInputEditText) bindings[2];
        this.carNumberLayout = (TextInputLayout) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag on the slot-0 layout, which has no entry in the id table.
        this.mboundView0.setTag(null);
        this.spinnerCarBrand = (Spinner) bindings[4];
        this.spinnerCarColors = (Spinner) bindings[8];
        this.spinnerCarModel = (Spinner) bindings[6];
        this.textView13 = (TextView) bindings[7];
        this.textView15 = (TextView) bindings[3];
        this.textView16 = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any flag bit is set. The check happens inside the lock that
            // executeBindings also takes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag written here. requestRebind is called after the lock is
            // released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so a change never dirties
        // this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentSetupCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_setup_car under root, attaching it only if
        // attachToRoot is true, and returns its binding.
        return (FragmentSetupCarBinding) DataBindingUtil.<FragmentSetupCarBinding>inflate(inflater, R.layout.fragment_setup_car, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSetupCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then routes the view through bind so the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_setup_car, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSetupCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly "layout/fragment_setup_car_0" is accepted. Anything
        // else, including a null tag, raises a RuntimeException naming the found tag.
        if (!"layout/fragment_setup_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSetupCarBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags together under the lock, so later calls to
            // hasPendingBindings see 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
