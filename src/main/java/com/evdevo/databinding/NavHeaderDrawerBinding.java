/*
 * Gives typed access to the drawer header's root layout, image and three text views, all found by
 * id; no data is bound to them. The two-argument bind and the inflate overload that calls it both
 * end in the constructor after checking the root's layout tag, while the parent-taking inflate
 * overloads go through DataBindingUtil. The constructor maps the views, clears that tag, links
 * itself to the root and schedules one pass of executeBindings, which only resets the dirty flags.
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
 * Header of the drawer: the driver's photo, name, phone number and balance. DrawerMenuActivity
 * fills them through the NavigationView.
 */
public class NavHeaderDrawerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the others are found by id. mapBindings is sized 5 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.nav_header_drawer_header, 2);
        sViewsWithIds.put(R.id.nav_header_drawer_text, 3);
        sViewsWithIds.put(R.id.txt_balance, 4);
    }
    // views
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imageView;
    /**
     * The root, kept private; it is used only to clear its layout tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView navHeaderDrawerHeader;
    @NonNull
    public final android.widget.TextView navHeaderDrawerText;
    @NonNull
    public final android.widget.TextView txtBalance;

    public NavHeaderDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array of length 5, one past the highest slot, 4; each field below is cast from the slot
        // its id was given.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.navHeaderDrawerHeader = (android.widget.TextView) bindings[2];
        this.navHeaderDrawerText = (android.widget.TextView) bindings[3];
        this.txtBalance = (android.widget.TextView) bindings[4];
        // After this the root's tag is null, so a second bind on the same view fails the tag check
        // and throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means rebind everything.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; it does not run it directly.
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
        // Any id returns true, and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 was passed to super), so there is never a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock so a concurrent invalidateAll is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static NavHeaderDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's current default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for R.layout.nav_header_drawer and, when
        // attachToRoot is true, adds the view to root.
        return DataBindingUtil.<NavHeaderDrawerBinding>inflate(inflater, R.layout.nav_header_drawer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NavHeaderDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root element's layout_ attributes produce no layout
        // params; bind then checks and wraps the new view.
        return bind(inflater.inflate(R.layout.nav_header_drawer, null, false), bindingComponent);
    }
    @NonNull
    public static NavHeaderDrawerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderDrawerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a freshly inflated view still has the tag and passes; once bound, its tag is
        // null and this throws with "view:null".
        if (!"layout/nav_header_drawer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavHeaderDrawerBinding(bindingComponent, view);
    }
}
