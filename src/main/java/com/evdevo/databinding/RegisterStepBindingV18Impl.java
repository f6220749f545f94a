/*
 * Concrete binding for register_step. A static table assigns each widget id a slot, mapBindings
 * places the inflated views into a 29-element array by that table, and the private constructor
 * casts the slots into RegisterStepBinding's fields. The layout binds nothing, so the rebind cycle
 * reduces to mDirtyFlags: invalidateAll sets it, hasPendingBindings inspects it and
 * executeBindings zeroes it, with each access locked on this instance.
 */
package com.evdevo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evdevo.R;

public class RegisterStepBindingV18Impl extends RegisterStepBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 28 come from this table, and slot 0 is reserved for the root, giving the count of
     * 29 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.img_gif_box, 4);
        sViewsWithIds.put(R.id.imageView5, 5);
        sViewsWithIds.put(R.id.phoneNumberLayout, 6);
        sViewsWithIds.put(R.id.phoneNumber, 7);
        sViewsWithIds.put(R.id.passwordLayout, 8);
        sViewsWithIds.put(R.id.password, 9);
        sViewsWithIds.put(R.id.passwordRepeatLayout, 10);
        sViewsWithIds.put(R.id.passwordRepeat, 11);
        sViewsWithIds.put(R.id.nameLayout, 12);
        sViewsWithIds.put(R.id.name, 13);
        sViewsWithIds.put(R.id.carNumberLayout, 14);
        sViewsWithIds.put(R.id.carNumber, 15);
        sViewsWithIds.put(R.id.carEmailLayout, 16);
        sViewsWithIds.put(R.id.email, 17);
        sViewsWithIds.put(R.id.textView13, 18);
        sViewsWithIds.put(R.id.city, 19);
        sViewsWithIds.put(R.id.textView14, 20);
        sViewsWithIds.put(R.id.carBrand, 21);
        sViewsWithIds.put(R.id.carModel, 22);
        sViewsWithIds.put(R.id.textView15, 23);
        sViewsWithIds.put(R.id.carColor, 24);
        sViewsWithIds.put(R.id.textView16, 25);
        sViewsWithIds.put(R.id.carType, 26);
        sViewsWithIds.put(R.id.button, 27);
        sViewsWithIds.put(R.id.photo, 28);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public RegisterStepBindingV18Impl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the view array once and forwards it, so the private constructor can fill every
        // final field from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private RegisterStepBindingV18Impl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields go to the superclass. Each cast index comes from the table:
        // R.id.phoneNumberLayout was put at 6, so bindings[6] becomes phoneNumberLayout, and
        // R.id.linearLayout at 1 becomes linearLayout.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatButton) bindings[27]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.Spinner) bindings[24]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.EditText) bindings[15]
            , (android.support.design.widget.TextInputLayout) bindings[14]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[13]
            , (android.support.design.widget.TextInputLayout) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.support.design.widget.TextInputLayout) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            );
        // The root sits in slot 0, so the outermost layout element has to be a ScrollView or this
        // cast fails.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The mapping tag on this view is no longer needed after mapBindings and is cleared.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so a later lookup on the same view reuses it.
        setRootTag(root);
        // By now the field initializer has set mDirtyFlags to all ones; this replaces it with 0x1
        // and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and returns true for every variable id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags is the only work, and it is what makes hasPendingBindings false once a
        // rebind has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
