/*
 * Finds the nine login views by id and passes them to LoginBinding; nothing is bound to them. The
 * constructor maps the views, removes the root's layout tag, ties the binding to the root and
 * marks it dirty so a pass of executeBindings is scheduled. That pass just resets the flags to
 * zero, so hasPendingBindings is false afterwards until invalidateAll runs again.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;

/**
 * login as the layout-v18 folder holds it. All views are found by id and nothing is bound.
 */
public class LoginBindingV18Impl extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the others are found by id. mapBindings is sized 9 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the index mapBindings uses for that view and that the private constructor
        // later casts, so the two must stay in step.
        sViewsWithIds.put(R.id.text_logo, 1);
        sViewsWithIds.put(R.id.phoneNumberLayout, 2);
        sViewsWithIds.put(R.id.phoneNumber, 3);
        sViewsWithIds.put(R.id.passwordLayout, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.forgot_password, 6);
        sViewsWithIds.put(R.id.login_button, 7);
        sViewsWithIds.put(R.id.registration_button, 8);
    }

    public LoginBindingV18Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Returns an array of length 9: slot 0 is the root, slots 1 to 8 the views matched by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginBindingV18Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, so slot 7 (login_button) is third
        // and slot 8 (registration_button) is ninth; 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.support.v7.widget.AppCompatButton) bindings[7]
            , (android.support.design.widget.TextInputEditText) bindings[5]
            , (android.support.design.widget.TextInputLayout) bindings[4]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.constraintLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag, 0x1, means rebind everything.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a rebind is pending, for example 0x1 right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Always true, with no value stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap runs under the lock so a flag set during this pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
