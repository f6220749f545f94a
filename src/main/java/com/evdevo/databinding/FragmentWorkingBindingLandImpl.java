/*
 * Ties the landscape go-online button's click listener to the onGoOnlineClick variable. The
 * constructor gets the views from mapBindings and then marks everything dirty. setOnGoOnlineClick
 * sets bit 0x1 and asks for a rebind. executeBindings swaps out the bits under the lock and sets
 * the listener when 0x1 or the full-refresh bit 0x2 is set.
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
 * fragment_working in landscape: the logo beside the status and the button.
 */
public class FragmentWorkingBindingLandImpl extends FragmentWorkingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slot 1 is the view tagged binding_1; the others are found by id.
        // mapBindings is sized 5 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_logo, 2);
        sViewsWithIds.put(R.id.text_user_name, 3);
        sViewsWithIds.put(R.id.text_status, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWorkingBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The view array has to exist before super is called, and Java permits nothing ahead of
        // super, so it is built here and passed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWorkingBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The landscape root is a LinearLayout; this cast throws ClassCastException if the
        // layout's root ever changes type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.btnGoOnline.setTag(null);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 over the all-ones field value, so the first executeBindings call
        // applies the listener, null or not.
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
        if (BR.onGoOnlineClick == variableId) {
            setOnGoOnlineClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnGoOnlineClick(@Nullable android.view.View.OnClickListener OnGoOnlineClick) {
        this.mOnGoOnlineClick = OnGoOnlineClick;
        synchronized(this) {
            // Example: right after construction the flags are 0x2; this makes them 0x3, and the
            // next pass matches mask 0x3 and sets the listener once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onGoOnlineClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked: the superclass was given a local
        // field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onGoOnlineClick = mOnGoOnlineClick;

        if ((dirtyFlags & 0x3L) != 0) {
            this.btnGoOnline.setOnClickListener(onGoOnlineClick);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onGoOnlineClick
        flag 1 (0x2L): null
    flag mapping end*/
}
