/*
 * Gives code typed access to the views of activity_new_order and offers the ways to create that
 * binding. The inflate overloads pass the layout id to DataBindingUtil and the bind overloads pass
 * it to the base bind, so in each path the concrete subclass comes from the registered mapper
 * rather than from this class. Subclasses call the protected constructor with the views they
 * found, and it links the included card binding to this one.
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
 * The screen of an incoming order: a map with the order's card (an included item_new_order) and a
 * cancel button in the bottom panel, which sits at the bottom in portrait and at the right in
 * landscape.
 */
public abstract class ActivityNewOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout bottom;
    @NonNull
    public final android.widget.Button btnCancel;
    /**
     * Declared nullable, yet both subclasses fill it from the include slot and then call it
     * without a null check.
     */
    @Nullable
    public final com.evdevo.databinding.ItemNewOrderBinding itemNewOrder;

    protected ActivityNewOrderBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount, android.widget.LinearLayout bottom, android.widget.Button btnCancel, com.evdevo.databinding.ItemNewOrderBinding itemNewOrder) {
        super(bindingComponent, root_, localFieldCount);
        this.bottom = bottom;
        this.btnCancel = btnCancel;
        this.itemNewOrder = itemNewOrder;
        // Makes this binding the card's container, so a rebind the card asks for is scheduled
        // through this binding instead of on its own.
        setContainedBinding(this.itemNewOrder);
    }

    @NonNull
    public static ActivityNewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil holds globally, and it may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot only takes effect when root is non-null; with a root, its layout params are
        // applied to the inflated top view.
        return DataBindingUtil.<ActivityNewOrderBinding>inflate(inflater, R.layout.activity_new_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so nothing is attached and the caller must add the returned root
        // view itself.
        return DataBindingUtil.<ActivityNewOrderBinding>inflate(inflater, R.layout.activity_new_order, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityNewOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the form of the layout that was inflated.
        return (ActivityNewOrderBinding) bind(bindingComponent, view, R.layout.activity_new_order);
    }
}
