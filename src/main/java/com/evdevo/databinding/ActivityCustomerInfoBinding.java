/*
 * Gives CustomerInfoActivity typed access to the customer screen's views: the toolbar, the round
 * photo, the rating text, the comments RecyclerView and its ProgressBar under a LinearLayout root.
 * The constructor gets all six from one mapBindings walk, assigns each field from its slot, clears
 * the root's layout tag, marks the binding dirty and asks for a rebind. Nothing is bound by
 * expression, so a pass only clears the dirty flags and the activity sets every view itself.
 * Callers come in through the static inflate and bind methods, and bind checks that the root's tag
 * is "layout/activity_customer_info_0".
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
 * The customer screen: photo, rating and the list of comments other drivers left, with a spinner
 * while more comments load. It has no variables; CustomerInfoActivity fills it.
 */
public class ActivityCustomerInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the others are found by id. mapBindings is sized 6 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_photo, 2);
        sViewsWithIds.put(R.id.text_rating, 3);
        sViewsWithIds.put(R.id.list_comments, 4);
        // Slots 1 to 5 here plus the root at 0 give six entries, the size passed to mapBindings
        // below; a new id needs a new slot and a larger size.
        sViewsWithIds.put(R.id.progress_comments, 5);
    }
    // views
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imagePhoto;
    @NonNull
    public final android.support.v7.widget.RecyclerView listComments;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressComments;
    @NonNull
    public final android.widget.TextView textRating;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityCustomerInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the slot set in the static block, for example
        // R.id.list_comments at 4 becomes the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imagePhoto = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.listComments = (android.support.v7.widget.RecyclerView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.progressComments = (android.widget.ProgressBar) bindings[5];
        this.textRating = (android.widget.TextView) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // With the layout tag gone, a later direct bind() on the same root throws because the tag
        // no longer matches.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag for everything; assigning it replaces the all-ones start
                // value.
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
        // No variables exist, so every id is accepted and the value dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken under the lock invalidateAll uses, so a racing invalidate is either cleared
            // now or kept for the next pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout params and receives the view only when attachToRoot is true.
        return DataBindingUtil.<ActivityCustomerInfoBinding>inflate(inflater, R.layout.activity_customer_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent leaves layout params to the layout itself, and the new view then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_customer_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCustomerInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCustomerInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_customer_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerInfoBinding(bindingComponent, view);
    }
}
