/*
 * Declares the trip screen's binding: typed fields for its views plus a Trip variable whose setter
 * is left to subclasses. The constructor only stores the views a subclass passes in and forwards
 * localFieldCount to ViewDataBinding. Every static inflate and bind method goes through
 * DataBindingUtil.inflate or ViewDataBinding.bind with the fragment_tab_two layout. Those library
 * calls, not this class, decide which concrete subclass is built.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.model.Trip;

public abstract class FragmentTabTwoBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout activityMain;
    @NonNull
    public final Button btnResetTrip;
    @NonNull
    public final Button btnStartTrip;
    @NonNull
    public final Button btnStopTrip;
    @NonNull
    public final TextView carType;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final TextView currentPrice;
    @NonNull
    public final TextView fullDistance;
    @NonNull
    public final TextView fullTime;
    @NonNull
    public final LinearLayout layoutBehavior;
    @NonNull
    public final LinearLayout linearLayout0;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout5;
    // variables
    @Nullable
    protected Trip mTrip;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView timeStop;
    @NonNull
    public final TextView txtGpsStatus;

    /**
     * Stores each view exactly as it is passed in, in the order given by this parameter list. The
     * subclass supplies the views and the localFieldCount, and that count tells ViewDataBinding
     * how many observed fields the subclass tracks.
     */
    protected FragmentTabTwoBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, RelativeLayout activityMain, Button btnResetTrip, Button btnStartTrip, Button btnStopTrip, TextView carType, CoordinatorLayout coordinatorLayout, TextView currentPrice, TextView fullDistance, TextView fullTime, LinearLayout layoutBehavior, LinearLayout linearLayout0, LinearLayout linearLayout2, LinearLayout linearLayout5, TextView textView19, TextView textView20, TextView textView21, TextView timeStop, TextView txtGpsStatus) {
        super(bindingComponent, root, localFieldCount);
        this.activityMain = activityMain;
        this.btnResetTrip = btnResetTrip;
        this.btnStartTrip = btnStartTrip;
        this.btnStopTrip = btnStopTrip;
        this.carType = carType;
        this.coordinatorLayout = coordinatorLayout;
        this.currentPrice = currentPrice;
        this.fullDistance = fullDistance;
        this.fullTime = fullTime;
        this.layoutBehavior = layoutBehavior;
        this.linearLayout0 = linearLayout0;
        this.linearLayout2 = linearLayout2;
        this.linearLayout5 = linearLayout5;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.timeStop = timeStop;
        this.txtGpsStatus = txtGpsStatus;
    }

    @Nullable
    public Trip getTrip() {
        // Returns whatever mTrip currently holds, which is null until it is assigned.
        return mTrip;
    }

    /**
     * Each subclass decides how the trip is stored and which views change as a result.
     */
    public abstract void setTrip(@Nullable Trip trip);

    @NonNull
    public static FragmentTabTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, then defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and defers to the two-argument overload, which inflates with
        // no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabTwoBinding bind(@NonNull View view) {
        // Uses the default component and defers to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_tab_two under root, attaching it only when
        // attachToRoot is true, and returns the binding it creates.
        return (FragmentTabTwoBinding) DataBindingUtil.<FragmentTabTwoBinding>inflate(inflater, R.layout.fragment_tab_two, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the new view tree is not attached to any parent.
        return (FragmentTabTwoBinding) DataBindingUtil.<FragmentTabTwoBinding>inflate(inflater, R.layout.fragment_tab_two, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentTabTwoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Hands the view and layout id to ViewDataBinding.bind. This class runs no tag check of
        // its own before the cast.
        return (FragmentTabTwoBinding)bind(bindingComponent, view, R.layout.fragment_tab_two);
    }
}
