/*
 * Declares the public view fields of the login layout and the static ways to get a binding for it.
 * The class is abstract; a subclass supplies the views through the protected constructor. Every
 * inflate and bind path here goes through DataBindingUtil or ViewDataBinding.bind with the layout
 * id, so the subclass returned depends on which layout variant was inflated.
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
 * The login screen: the logo, phone number and password fields, and the login, registration and
 * forgotten-password actions. FragmentLogin drives it.
 */
public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.TextView forgotPassword;
    @NonNull
    public final android.support.v7.widget.AppCompatButton loginButton;
    @NonNull
    public final android.support.design.widget.TextInputEditText password;
    @NonNull
    public final android.support.design.widget.TextInputLayout passwordLayout;
    @NonNull
    public final android.support.design.widget.TextInputEditText phoneNumber;
    @NonNull
    public final android.support.design.widget.TextInputLayout phoneNumberLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatButton registrationButton;
    @NonNull
    public final android.widget.TextView textLogo;

    /**
     * A subclass passes the views it found; each is stored as given, and root_ and localFieldCount
     * go straight to ViewDataBinding.
     */
    protected LoginBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount, android.support.constraint.ConstraintLayout constraintLayout, android.widget.TextView forgotPassword, android.support.v7.widget.AppCompatButton loginButton, android.support.design.widget.TextInputEditText password, android.support.design.widget.TextInputLayout passwordLayout, android.support.design.widget.TextInputEditText phoneNumber, android.support.design.widget.TextInputLayout phoneNumberLayout, android.support.v7.widget.AppCompatButton registrationButton, android.widget.TextView textLogo) {
        super(bindingComponent, root_, localFieldCount);
        this.constraintLayout = constraintLayout;
        this.forgotPassword = forgotPassword;
        this.loginButton = loginButton;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.phoneNumber = phoneNumber;
        this.phoneNumberLayout = phoneNumberLayout;
        this.registrationButton = registrationButton;
        this.textLogo = textLogo;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the login layout and returns the binding built for its root.
        return DataBindingUtil.<LoginBinding>inflate(inflater, R.layout.login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the row bindings, this path does not call this class's bind; with no parent and
        // no attach, DataBindingUtil builds the binding itself.
        return DataBindingUtil.<LoginBinding>inflate(inflater, R.layout.login, null, false, bindingComponent);
    }
    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        // Supplies the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id to the shared lookup, which builds the binding for this view; its
     * result is then cast to LoginBinding.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the form of the layout that was inflated.
        return (LoginBinding) bind(bindingComponent, view, R.layout.login);
    }
}
