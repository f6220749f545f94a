/*
 * Declares the binding type for the app_bar_drawer layout, which holds the toolbar and the binding
 * of the included content drawer. Its static factories inflate or bind that layout and return the
 * result cast to this type. The constructor is for subclasses, which pass in the views they have
 * already mapped.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;

public abstract class AppBarDrawerBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    public final ContentDrawerBinding layoutContentDrawer;

    protected AppBarDrawerBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , ContentDrawerBinding layoutContentDrawer
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContentDrawer = layoutContentDrawer;
        // Links the included drawer binding to this one, so the drawer's rebind requests go
        // through this binding.
        setContainedBinding(this.layoutContentDrawer);
        this.toolbar = toolbar;
    }

    @NonNull
    public static AppBarDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppBarDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppBarDrawerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppBarDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AppBarDrawerBinding)DataBindingUtil.<AppBarDrawerBinding>inflate(inflater, R.layout.app_bar_drawer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AppBarDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the caller must add the returned root to a view tree itself.
        return (AppBarDrawerBinding)DataBindingUtil.<AppBarDrawerBinding>inflate(inflater, R.layout.app_bar_drawer, null, false, bindingComponent);
    }

    @NonNull
    public static AppBarDrawerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind chooses the binding for the view by the layout id, and the result
        // is cast to this type.
        return (AppBarDrawerBinding)bind(bindingComponent, view, R.layout.app_bar_drawer);
    }
}
