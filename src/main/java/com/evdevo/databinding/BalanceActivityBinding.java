/*
 * Declares the balance screen's binding: public handles to its swipe-refresh container, list, root
 * coordinator and toolbar, plus static factories. The inflate and bind overloads without a
 * component pass DataBindingUtil's default component. Every path ends in DataBindingUtil.inflate
 * or ViewDataBinding.bind with the balance_activity layout, which returns the concrete subclass
 * that fills these fields through the protected constructor.
 */
package com.evdevo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BalanceActivityBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout balanceSwipeRefresh;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final CoordinatorLayout mainContent;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Subclasses pass the views already cast from their bindings array; localFieldCount tells the
     * base class how many observable local fields it tracks.
     */
    protected BalanceActivityBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , SwipeRefreshLayout balanceSwipeRefresh
        , RecyclerView listView
        , CoordinatorLayout mainContent
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.balanceSwipeRefresh = balanceSwipeRefresh;
        this.listView = listView;
        this.mainContent = mainContent;
        this.toolbar = toolbar;
    }

    @NonNull
    public static BalanceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BalanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BalanceActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BalanceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false the parent only supplies layout parameters, and the returned
        // binding's root is not added to it.
        return android.databinding.DataBindingUtil.<BalanceActivityBinding>inflate(inflater, com.evdevo.R.layout.balance_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BalanceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and attachToRoot false: the inflated view stands alone until the caller adds
        // it somewhere.
        return android.databinding.DataBindingUtil.<BalanceActivityBinding>inflate(inflater, com.evdevo.R.layout.balance_activity, null, false, bindingComponent);
    }
    @NonNull
    public static BalanceActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from balance_activity; bind resolves the binding
        // class for that layout id.
        return (BalanceActivityBinding)bind(bindingComponent, view, com.evdevo.R.layout.balance_activity);
    }
}
