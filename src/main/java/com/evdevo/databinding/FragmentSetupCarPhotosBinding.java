/*
 * Binds a car-photos screen to two views, a RecyclerView and a confirm button, with no variables.
 * The static inflate or bind methods reach the constructor either through DataBindingUtil or
 * through bind's tag check. The constructor fills a 3-slot array with mapBindings, keeps the two
 * views, clears the outer view's tag, links the binding to the root and calls invalidateAll. The
 * dirty-flag word is read and written under a lock on this object by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;

public class FragmentSetupCarPhotosBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // rv_car_photos takes slot 1 and btnConfirm slot 2, and slot 0 is kept for the outer
        // layout, giving the count of 3 used below.
        sViewsWithIds.put(R.id.rv_car_photos, 1);
        sViewsWithIds.put(R.id.btnConfirm, 2);
    }

    @NonNull
    public final AppCompatButton btnConfirm;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final RecyclerView rvCarPhotos;

    public FragmentSetupCarPhotosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Example: bindings[2] is the confirm button and bindings[1] the RecyclerView. A new id at
        // slot 3 would need this count raised to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnConfirm = (AppCompatButton) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The slot-0 layout has no entry in the id table, and its tag is cleared here.
        this.mboundView0.setTag(null);
        this.rvCarPhotos = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag bit is set. The read is locked so it cannot interleave with
            // executeBindings zeroing the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks bit 0 dirty under the lock and requests the rebind after releasing it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the count given to the parent is 0, so changes never dirty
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
    public static FragmentSetupCarPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupCarPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_setup_car_photos into root, attaching only when
        // attachToRoot is true, and returns the binding.
        return (FragmentSetupCarPhotosBinding) DataBindingUtil.<FragmentSetupCarPhotosBinding>inflate(inflater, R.layout.fragment_setup_car_photos, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSetupCarPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupCarPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then sends the view through bind, which
        // checks its tag.
        return bind(inflater.inflate(R.layout.fragment_setup_car_photos, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSetupCarPhotosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupCarPhotosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be exactly "layout/fragment_setup_car_photos_0". A different or null
        // tag throws a RuntimeException that reports it.
        if (!"layout/fragment_setup_car_photos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSetupCarPhotosBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Takes and zeroes the flags in one locked step, leaving hasPendingBindings false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
