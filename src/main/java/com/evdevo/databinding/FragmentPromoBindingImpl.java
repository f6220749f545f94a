/*
 * Concrete binding for fragment_promo. The public constructor maps nine slots from the inflated
 * root. The private constructor passes slots 1 to 8 to the base class as the named views and keeps
 * slot 0 as the root ConstraintLayout. The layout has no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags.
 */
package com.evdevo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentPromoBindingImpl extends FragmentPromoBinding{
@Nullable
private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
/**
 * Each id maps to a slot; for example, btn_confirm maps to 7, which the private constructor then
 * passes as btnConfirm. A slot number changed here must be changed there too.
 */
@Nullable
private static final android.util.SparseIntArray sViewsWithIds;
static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.evdevo.R.id.imageView2, 1);
    sViewsWithIds.put(com.evdevo.R.id.guideline, 2);
    sViewsWithIds.put(com.evdevo.R.id.textView17, 3);
    sViewsWithIds.put(com.evdevo.R.id.et_promo_code, 4);
    sViewsWithIds.put(com.evdevo.R.id.btn_bar_code, 5);
    sViewsWithIds.put(com.evdevo.R.id.guideline3, 6);
    sViewsWithIds.put(com.evdevo.R.id.btn_confirm, 7);
    sViewsWithIds.put(com.evdevo.R.id.txt_skip, 8);
}
@NonNull
private final android.support.constraint.ConstraintLayout mboundView0;

public FragmentPromoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
}
/**
 * Argument order follows the base constructor: slot 5 (btn_bar_code) first, then slots 7, 4, 2, 6,
 * 1, 3 and 8. The mDirtyFlags initializer runs after super returns, and invalidateAll then
 * replaces its value with 0x1.
 */
private FragmentPromoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.support.v7.widget.AppCompatButton) bindings[7]
        , (android.widget.EditText) bindings[4]
        , (android.support.constraint.Guideline) bindings[2]
        , (android.support.constraint.Guideline) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
}

/**
 * Replaces all bits with 0x1, then asks for a pass.
 */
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}

/**
 * Snapshots and clears the flags under the lock; nothing else happens, since the layout has no
 * expressions.
 */
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
}

// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
}
