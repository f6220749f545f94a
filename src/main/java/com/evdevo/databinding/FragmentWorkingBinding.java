/*
 * Declares the shared base for the forms of fragment_working. It holds the online button, logo,
 * status text and user name views, plus the click listener variable. Its static inflate and bind
 * methods hand the layout id to DataBindingUtil, which builds the binding for whichever form of
 * the layout was inflated and returns it as this base type.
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
 * The screen of a driver who is off work: a greeting, the offline status and the button that takes
 * the driver online.
 */
public abstract class FragmentWorkingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnGoOnline;
    @NonNull
    public final android.widget.ImageView imageLogo;
    @NonNull
    public final android.widget.TextView textStatus;
    @NonNull
    public final android.widget.TextView textUserName;
    // variables
    @Nullable
    protected android.view.View.OnClickListener mOnGoOnlineClick;

    /**
     * Only stores the views a subclass found. localFieldCount is passed on so the base class can
     * size its observed-field slots.
     */
    protected FragmentWorkingBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount, android.widget.Button btnGoOnline, android.widget.ImageView imageLogo, android.widget.TextView textStatus, android.widget.TextView textUserName) {
        super(bindingComponent, root_, localFieldCount);
        this.btnGoOnline = btnGoOnline;
        this.imageLogo = imageLogo;
        this.textStatus = textStatus;
        this.textUserName = textUserName;
    }

    @Nullable
    public android.view.View.OnClickListener getOnGoOnlineClick() {
        // Returns whatever mOnGoOnlineClick holds, which starts as null.
        return mOnGoOnlineClick;
    }

    /**
     * Left to each form of the layout to implement.
     */
    public abstract void setOnGoOnlineClick(@Nullable android.view.View.OnClickListener onGoOnlineClick);

    @NonNull
    public static FragmentWorkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the form-specific subclass for the layout id. attachToRoot decides
        // whether the root is added to the parent.
        return DataBindingUtil.<FragmentWorkingBinding>inflate(inflater, R.layout.fragment_working, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWorkingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with no parent instead of inflating and calling bind, so
        // the mapper still chooses the subclass.
        return DataBindingUtil.<FragmentWorkingBinding>inflate(inflater, R.layout.fragment_working, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentWorkingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the form of the layout that was inflated.
        return (FragmentWorkingBinding) bind(bindingComponent, view, R.layout.fragment_working);
    }
}
