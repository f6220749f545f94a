/*
 * Exposes the views of the change-password layout as final fields and offers static factories that
 * inflate or bind that layout through DataBindingUtil, casting the result to this type. A concrete
 * subclass hands the view references to the protected constructor and implements setModel, which
 * stores the ChangePassViewModel that getModel returns. Each factory without a
 * DataBindingComponent argument passes DataBindingUtil.getDefaultComponent() to its counterpart.
 * All of them end in one of three methods: the four-argument inflate, the two-argument inflate, or
 * the two-argument bind.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.model.viewmodel.ChangePassViewModel;

public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirmPass;
    @NonNull
    public final Button btnGetPass;
    @NonNull
    public final Button btnResendSms;
    @NonNull
    public final EditText edFour;
    @NonNull
    public final EditText edOne;
    @NonNull
    public final EditText edPass;
    @NonNull
    public final EditText edPassRepeat;
    @NonNull
    public final EditText edThree;
    @NonNull
    public final EditText edTwo;
    @NonNull
    public final LinearLayout passLayout;
    @NonNull
    public final LinearLayout passRepeatLayout;
    @NonNull
    public final TextInputLayout passwordOneLayout;
    @NonNull
    public final TextInputLayout passwordTwoLayout;
    @NonNull
    public final EditText phoneNumber;
    @NonNull
    public final TextInputLayout phoneNumberLayout;
    @NonNull
    public final LinearLayout timerLayout;
    @NonNull
    public final TextView txtTimer;
    @NonNull
    public final TextView txtTimerCount;

    /**
     * The view model last passed to setModel. It is null until then, and getModel returns it as
     * is.
     */
    protected ChangePassViewModel mModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots the binding can
     * register. The view arguments are stored one-to-one, so a subclass must pass them in this
     * exact order.
     */
    protected FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnConfirmPass
            , Button btnGetPass
            , Button btnResendSms
            , EditText edFour
            , EditText edOne
            , EditText edPass
            , EditText edPassRepeat
            , EditText edThree
            , EditText edTwo
            , LinearLayout passLayout
            , LinearLayout passRepeatLayout
            , TextInputLayout passwordOneLayout
            , TextInputLayout passwordTwoLayout
            , EditText phoneNumber
            , TextInputLayout phoneNumberLayout
            , LinearLayout timerLayout
            , TextView txtTimer
            , TextView txtTimerCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnConfirmPass = btnConfirmPass;
        this.btnGetPass = btnGetPass;
        this.btnResendSms = btnResendSms;
        this.edFour = edFour;
        this.edOne = edOne;
        this.edPass = edPass;
        this.edPassRepeat = edPassRepeat;
        this.edThree = edThree;
        this.edTwo = edTwo;
        this.passLayout = passLayout;
        this.passRepeatLayout = passRepeatLayout;
        this.passwordOneLayout = passwordOneLayout;
        this.passwordTwoLayout = passwordTwoLayout;
        this.phoneNumber = phoneNumber;
        this.phoneNumberLayout = phoneNumberLayout;
        this.timerLayout = timerLayout;
        this.txtTimer = txtTimer;
        this.txtTimerCount = txtTimerCount;
    }

    /**
     * An implementation must store the model in mModel so that getModel and the rebind logic see
     * it.
     */
    public abstract void setModel(@Nullable ChangePassViewModel model);
    @Nullable
    public ChangePassViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if the binding class for R.layout.fragment_change_password is this
        // type. root may be null, and attachToRoot decides whether the inflated view is added to
        // it.
        return (FragmentChangePasswordBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_change_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null root and attachToRoot false, the view is inflated detached, without layout
        // parameters from a parent.
        return (FragmentChangePasswordBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_change_password, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view must be the root of an inflated fragment_change_password layout. This calls the
        // protected ViewDataBinding.bind with the component first.
        return (FragmentChangePasswordBinding)bind(bindingComponent, view, R.layout.fragment_change_password);
    }
}
