/*
 * Binds the floating widget layout: a root LinearLayout with a size button and three included
 * layouts, small, order and counter, each with its own nested binding. The constructor maps five
 * slots, stores the includes and registers each one as contained. Four dirty bits track the three
 * includes and a full rebind. Invalidation, pending checks, lifecycle owners and binding passes
 * all reach the three children in the order small, order, counter, so acting on the parent also
 * covers the includes.
 */
package com.evdevo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.BR;

public class FloatingWidgetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: 0 is the root, 1 small, 2 order, 3 counter and 4 the button found by id; all
        // three includes sit directly in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"floating_widget_small", "floating_widget_order", "floating_widget_counter"},
                new int[]{1, 2, 3},
                new int[]{com.evdevo.R.layout.floating_widget_small,
                        com.evdevo.R.layout.floating_widget_order,
                        com.evdevo.R.layout.floating_widget_counter});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evdevo.R.id.btn_change_size, 4);
    }

    // views
    @NonNull
    public final AppCompatImageView btnChangeSize;
    @Nullable
    public final com.evdevo.databinding.FloatingWidgetCounterBinding counter;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    public final com.evdevo.databinding.FloatingWidgetOrderBinding order;
    @Nullable
    public final com.evdevo.databinding.FloatingWidgetSmallBinding small;

    public FloatingWidgetBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local fields, one per include; their ids follow onFieldChange (0 counter, 1 order,
        // 2 small), which is not the slot order.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnChangeSize = (AppCompatImageView) bindings[4];
        this.counter = (com.evdevo.databinding.FloatingWidgetCounterBinding) bindings[3];
        // Makes this binding the container of the include right after it is read from its slot;
        // order and small follow the same pattern.
        setContainedBinding(this.counter);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.order = (com.evdevo.databinding.FloatingWidgetOrderBinding) bindings[2];
        setContainedBinding(this.order);
        this.small = (com.evdevo.databinding.FloatingWidgetSmallBinding) bindings[1];
        setContainedBinding(this.small);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x8 marks a full rebind, while the include bits 0x1, 0x2 and 0x4 start
                // clear.
                mDirtyFlags = 0x8L;
        }
        small.invalidateAll();
        order.invalidateAll();
        counter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked in order, and the first one with pending work returns true without
        // the rest being asked.
        if (small.hasPendingBindings()) {
            return true;
        }
        if (order.hasPendingBindings()) {
            return true;
        }
        if (counter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The parent's owner is set first, then passed to each include so all of them share it.
        super.setLifecycleOwner(lifecycleOwner);
        small.setLifecycleOwner(lifecycleOwner);
        order.setLifecycleOwner(lifecycleOwner);
        counter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field id to the matching include handler; an id outside 0 to 2 falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeCounter((com.evdevo.databinding.FloatingWidgetCounterBinding) object, fieldId);
            case 1 :
                return onChangeOrder((com.evdevo.databinding.FloatingWidgetOrderBinding) object, fieldId);
            case 2 :
                return onChangeSmall((com.evdevo.databinding.FloatingWidgetSmallBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCounter(com.evdevo.databinding.FloatingWidgetCounterBinding Counter, int fieldId) {
        // Only field id BR._all, a change to the whole include, sets its bit. Other ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrder(com.evdevo.databinding.FloatingWidgetOrderBinding Order, int fieldId) {
        // Same rule as onChangeCounter, setting bit 0x2 for the order include.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmall(com.evdevo.databinding.FloatingWidgetSmallBinding Small, int fieldId) {
        // Same rule, setting bit 0x4 for the small include.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Example: after order and then small report BR._all, the flags hold 0x2 | 0x4 = 0x6; this
        // pass reads 0x6, resets the flags to 0, and runs all three includes whichever bits were
        // set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(small);
        executeBindingsOn(order);
        executeBindingsOn(counter);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): counter
        flag 1 (0x2L): order
        flag 2 (0x4L): small
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FloatingWidgetBinding>inflate(inflater, com.evdevo.R.layout.floating_widget, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and passes the root through bind, so the tag check runs on every
        // inflate.
        return bind(inflater.inflate(com.evdevo.R.layout.floating_widget, null, false), bindingComponent);
    }
    @NonNull
    public static FloatingWidgetBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; otherwise a RuntimeException reports the
        // tag it found.
        if (!"layout/floating_widget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FloatingWidgetBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, and any id gets true back.
        return true;
    }
}
