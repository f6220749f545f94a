/*
 * Declares the views that the drawer screen has in every layout folder: the included app bar
 * binding, the DrawerLayout root and the NavigationView. A subclass for each folder finds these
 * views and passes them to the protected constructor, which links the app bar in as a contained
 * binding. The static inflate and bind methods never construct a subclass themselves; they go
 * through DataBindingUtil so the class matching the inflated layout is chosen.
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
 * The main screen: a DrawerLayout holding the app bar (an included app_bar_drawer) and the
 * navigation drawer. DrawerMenuActivity reaches the drawer's header and menu through navView.
 */
public abstract class ActivityDrawerBinding extends ViewDataBinding {
    @Nullable
    public final com.evdevo.databinding.AppBarDrawerBinding appBarDrawer;
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.support.design.widget.NavigationView navView;

    /**
     * localFieldCount is how many observed slots the subclass needs; the views arrive already
     * found by the subclass's mapBindings call.
     */
    protected ActivityDrawerBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount, com.evdevo.databinding.AppBarDrawerBinding appBarDrawer, android.support.v4.widget.DrawerLayout drawerLayout, android.support.design.widget.NavigationView navView) {
        super(bindingComponent, root_, localFieldCount);
        this.appBarDrawer = appBarDrawer;
        // This makes this binding the app bar's container, so the app bar's rebinds are driven
        // from this binding's passes.
        setContainedBinding(this.appBarDrawer);
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDrawerBinding>inflate(inflater, R.layout.activity_drawer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the other bindings, inflating without a parent still goes through
        // DataBindingUtil, because this abstract class cannot be built directly.
        return DataBindingUtil.<ActivityDrawerBinding>inflate(inflater, R.layout.activity_drawer, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityDrawerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDrawerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the form of the layout that was inflated.
        return (ActivityDrawerBinding) bind(bindingComponent, view, R.layout.activity_drawer);
    }
}
