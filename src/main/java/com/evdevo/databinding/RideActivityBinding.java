/*
 * Holds typed references to the views of the ride_activity layout, including three included
 * bindings, plus four bindable values: an Order and three click listeners. The constructor stores
 * the views and links each included binding to this one. Values come in through abstract setters
 * that a concrete subclass implements, and the getters return the protected fields those setters
 * fill. The static factories pass the ride_activity layout id to DataBindingUtil, which builds the
 * concrete subclass.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

public abstract class RideActivityBinding extends ViewDataBinding {
    @Nullable
    public final android.support.constraint.Barrier barrier2;

    @Nullable
    public final android.support.constraint.Barrier barrier4;

    /**
     * The included layout's own binding, which gives access to its views through a nested object
     * rather than through direct fields.
     */
    @Nullable
    public final RideActivityBottomBinding bottomView;

    @NonNull
    public final android.widget.ImageButton btnExpand;

    @NonNull
    public final android.widget.ImageView btnOrderNotification;

    @Nullable
    public final android.support.constraint.Guideline guideline2;

    @Nullable
    public final ItemAddressBinding itemAddress;

    @Nullable
    public final ItemCounterBinding itemCounter;

    @Nullable
    public final android.widget.FrameLayout mapView;

    @NonNull
    public final com.evdevo.views.OrderSwipeButton swipeBtn;

    @NonNull
    public final android.widget.ImageButton whereAmIBtn;

    /**
     * Backing fields for the bindable values. They are protected so that subclass setters can
     * write them and the getters here can read them.
     */
    protected com.evdevo.model.Order mItem;
    protected android.view.View.OnClickListener mOnOrderClick;
    protected android.view.View.OnClickListener mOnDiscardClick;
    protected android.view.View.OnClickListener mOnUserInfoClick;

    /**
     * Takes each view in field order. localFieldCount sizes ViewDataBinding's table of observed
     * fields.
     */
    protected RideActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.Barrier barrier2, android.support.constraint.Barrier barrier4
        , RideActivityBottomBinding bottomView, android.widget.ImageButton btnExpand
        , android.widget.ImageView btnOrderNotification, android.support.constraint.Guideline guideline2
        , ItemAddressBinding itemAddress, ItemCounterBinding itemCounter
        , android.widget.FrameLayout mapView, com.evdevo.views.OrderSwipeButton swipeBtn
        , android.widget.ImageButton whereAmIBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrier2 = barrier2;
        this.barrier4 = barrier4;
        this.bottomView = bottomView;
        // Registers this binding as the container of the included one, right after each assignment
        // for bottomView, itemAddress and itemCounter.
        setContainedBinding(this.bottomView);
        this.btnExpand = btnExpand;
        this.btnOrderNotification = btnOrderNotification;
        this.guideline2 = guideline2;
        this.itemAddress = itemAddress;
        setContainedBinding(this.itemAddress);
        this.itemCounter = itemCounter;
        setContainedBinding(this.itemCounter);
        this.mapView = mapView;
        this.swipeBtn = swipeBtn;
        this.whereAmIBtn = whereAmIBtn;
    }
    /**
     * Abstract, so the subclass decides how storing the order marks bindings dirty; getItem only
     * returns mItem.
     */
    public abstract void setItem(@Nullable com.evdevo.model.Order item);
    @Nullable
    public com.evdevo.model.Order getItem() {
        return mItem;
    }
    /**
     * The three listener setters follow the same pattern as setItem, and each has a getter over
     * its protected field.
     */
    public abstract void setOnOrderClick(@Nullable android.view.View.OnClickListener onOrderClick);
    @Nullable
    public android.view.View.OnClickListener getOnOrderClick() {
        return mOnOrderClick;
    }
    public abstract void setOnDiscardClick(@Nullable android.view.View.OnClickListener onDiscardClick);
    @Nullable
    public android.view.View.OnClickListener getOnDiscardClick() {
        return mOnDiscardClick;
    }
    public abstract void setOnUserInfoClick(@Nullable android.view.View.OnClickListener onUserInfoClick);
    @Nullable
    public android.view.View.OnClickListener getOnUserInfoClick() {
        return mOnUserInfoClick;
    }

    @NonNull
    public static RideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RideActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RideActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Casts the result to RideActivityBinding, which relies on the ride_activity id mapping to
        // a subclass of it.
        return (RideActivityBinding)DataBindingUtil.<RideActivityBinding>inflate(inflater, com.evdevo.R.layout.ride_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and false keep the inflated root detached, so the caller must add it to a
        // hierarchy.
        return (RideActivityBinding)DataBindingUtil.<RideActivityBinding>inflate(inflater, com.evdevo.R.layout.ride_activity, null, false, bindingComponent);
    }

    @NonNull
    public static RideActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view by passing the ride_activity id to ViewDataBinding.bind.
        return (RideActivityBinding)bind(bindingComponent, view, com.evdevo.R.layout.ride_activity);
    }
}
