/*
 * Binds activity_orders_history, a layout with a single form, so bind checks the root's layout tag
 * and constructs this class directly, and the parent-less inflate goes through bind. The
 * constructor maps the root and seven views found by id into an eight-slot array, exposes them as
 * fields and requests a first pass. There are no variables and no observed fields, so that pass
 * only clears the dirty mask, and the views' content is set by other code.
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
 * The order history screen: totals of the listed orders above the list, which refreshes on a swipe.
 * It has no variables; ActivityOrdersHistory fills it.
 */
public class ActivityOrdersHistoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the others are found by id. mapBindings is sized 8 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_orders_successful, 2);
        sViewsWithIds.put(R.id.tv_orders_discarded, 3);
        sViewsWithIds.put(R.id.tv_orders_distance, 4);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 5);
        sViewsWithIds.put(R.id.recycleview, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleview;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvOrdersDiscarded;
    @NonNull
    public final android.widget.TextView tvOrdersDistance;
    @NonNull
    public final android.widget.TextView tvOrdersSuccessful;

    public ActivityOrdersHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields: nothing is observed, so onFieldChange returns false for any call.
        super(bindingComponent, root, 0);
        // Mapping can follow super here because the fields are assigned in this same class.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.recycleview = (android.support.v7.widget.RecyclerView) bindings[6];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvOrdersDiscarded = (android.widget.TextView) bindings[3];
        this.tvOrdersDistance = (android.widget.TextView) bindings[4];
        this.tvOrdersSuccessful = (android.widget.TextView) bindings[2];
        // Slot 0 is the root; its layout tag, already checked by bind, is cleared before this
        // binding is stored on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; once set, hasPendingBindings returns true until
                // executeBindings clears it.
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
        // The layout declares no variables; this returns true for any id and stores nothing.
        boolean variableSet = true;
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
            dirtyFlags = mDirtyFlags;
            // There are no expressions to apply, so clearing the mask is all a pass does.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static ActivityOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a root and attachToRoot true the tree is added to root; without a root,
        // attachToRoot has no effect.
        return DataBindingUtil.<ActivityOrdersHistoryBinding>inflate(inflater, R.layout.activity_orders_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and passed through bind, so this path also gets the tag check.
        return bind(inflater.inflate(R.layout.activity_orders_history, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrdersHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrdersHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constant is the receiver, so a view with no tag gives false and reaches the throw
        // instead of a NullPointerException; a view with tag null throws with "null" in the
        // message.
        if (!"layout/activity_orders_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only for a root carrying this layout's tag.
        return new ActivityOrdersHistoryBinding(bindingComponent, view);
    }
}
