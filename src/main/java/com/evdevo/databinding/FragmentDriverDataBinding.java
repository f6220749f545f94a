/*
 * Gives typed access to the views of the fragment_driver_data layout, a root LinearLayout holding
 * a ViewPager and a TabLayout. Static factories either inflate that layout or wrap a root view
 * that is already inflated. The layout declares no variables and no bound values. The dirty flag
 * therefore only records whether the first bind is still pending, and executeBindings just clears
 * it.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdevo.R;

public class FragmentDriverDataBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the pager and the tabs have ids but no bound values, so they are
        // found through this table at slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.tabs, 2);
    }

    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentDriverDataBinding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // The 0 means no observable fields are registered, which is why onFieldChange never
        // receives anything to handle.
        super(bindingComponent, root, 0);
        // 3 is the array size covering slots 0 to 2 named in sViewsWithIds and the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager = (ViewPager) bindings[1];
        this.tabs = (TabLayout) bindings[2];
        // Links the root to this binding, then schedules the initial bind, which has nothing to
        // update here.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDriverDataBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is allowed to be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverDataBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root,
                                                    boolean attachToRoot,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and builds the binding for
        // it. When attachToRoot is true and a parent is given, the view is also added to that
        // parent.
        return (FragmentDriverDataBinding)
                DataBindingUtil.<FragmentDriverDataBinding>inflate(
                        inflater,
                        R.layout.fragment_driver_data,
                        root,
                        attachToRoot,
                        bindingComponent);
    }

    @NonNull
    public static FragmentDriverDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverDataBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind, which checks
        // its tag.
        return bind(
                inflater.inflate(R.layout.fragment_driver_data, null, false),
                bindingComponent);
    }

    @NonNull
    public static FragmentDriverDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverDataBinding bind(@NonNull View view,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // The literal is compared against the tag, so a view with a null tag is rejected with a
        // RuntimeException instead of a NullPointerException; so is the root of any other layout.
        if (!"layout/fragment_driver_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDriverDataBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for "rebind everything"; there are no finer-grained changes to
            // record.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so this returns true for every id and does not keep the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flag is the whole bind, since no view takes a value from a variable.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
