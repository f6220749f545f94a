/*
 * Exposes typed references to the widgets of the register_step layout: a form with text fields for
 * phone number, password, repeated password, name, car number and email, spinners for city and car
 * brand, model, colour and type, a photo view and a button. Every static factory funnels into
 * DataBindingUtil with the register_step layout id. DataBindingUtil builds the concrete subclass,
 * whose constructor hands each widget to the protected constructor here. The widget fields are
 * final and set once there, so callers can read them as soon as inflate or bind returns.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Abstract, so only a concrete subclass that has the mapped view array can build it; callers get
 * instances through the static factories.
 */
public abstract class RegisterStepBinding extends ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.AppCompatButton button;

    @NonNull
    public final android.widget.Spinner carBrand;

    @NonNull
    public final android.widget.Spinner carColor;

    @NonNull
    public final android.support.design.widget.TextInputLayout carEmailLayout;

    @NonNull
    public final android.widget.Spinner carModel;

    @NonNull
    public final android.widget.EditText carNumber;

    @NonNull
    public final android.support.design.widget.TextInputLayout carNumberLayout;

    @NonNull
    public final android.widget.Spinner carType;

    @NonNull
    public final android.widget.Spinner city;

    @NonNull
    public final android.widget.EditText email;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.ImageView imageView5;

    @NonNull
    public final android.widget.ImageView imgGifBox;

    @NonNull
    public final android.support.constraint.ConstraintLayout linearLayout;

    @NonNull
    public final android.widget.EditText name;

    @NonNull
    public final android.support.design.widget.TextInputLayout nameLayout;

    @NonNull
    public final android.widget.EditText password;

    @NonNull
    public final android.support.design.widget.TextInputLayout passwordLayout;

    @NonNull
    public final android.widget.EditText passwordRepeat;

    @NonNull
    public final android.support.design.widget.TextInputLayout passwordRepeatLayout;

    @NonNull
    public final android.widget.EditText phoneNumber;

    @NonNull
    public final android.support.design.widget.TextInputLayout phoneNumberLayout;

    /**
     * Typed as CircleImageView from the hdodenhof library, so the view in this slot must be of
     * that class or the cast in the subclass constructor fails when the binding is built.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView photo;

    @NonNull
    public final android.widget.TextView textView;

    @NonNull
    public final android.widget.TextView textView13;

    @NonNull
    public final android.widget.TextView textView14;

    @NonNull
    public final android.widget.TextView textView15;

    @NonNull
    public final android.widget.TextView textView16;

    /**
     * Takes one argument per widget, in field order. localFieldCount goes to ViewDataBinding to
     * size its table of observed fields, and the subclasses in this package pass 0.
     */
    protected RegisterStepBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatButton button, android.widget.Spinner carBrand
        , android.widget.Spinner carColor, android.support.design.widget.TextInputLayout carEmailLayout
        , android.widget.Spinner carModel, android.widget.EditText carNumber
        , android.support.design.widget.TextInputLayout carNumberLayout, android.widget.Spinner carType
        , android.widget.Spinner city, android.widget.EditText email
        , android.widget.ImageView imageView, android.widget.ImageView imageView5
        , android.widget.ImageView imgGifBox, android.support.constraint.ConstraintLayout linearLayout
        , android.widget.EditText name, android.support.design.widget.TextInputLayout nameLayout
        , android.widget.EditText password, android.support.design.widget.TextInputLayout passwordLayout
        , android.widget.EditText passwordRepeat, android.support.design.widget.TextInputLayout passwordRepeatLayout
        , android.widget.EditText phoneNumber, android.support.design.widget.TextInputLayout phoneNumberLayout
        , de.hdodenhof.circleimageview.CircleImageView photo, android.widget.TextView textView
        , android.widget.TextView textView13, android.widget.TextView textView14
        , android.widget.TextView textView15, android.widget.TextView textView16
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.carBrand = carBrand;
        this.carColor = carColor;
        this.carEmailLayout = carEmailLayout;
        this.carModel = carModel;
        this.carNumber = carNumber;
        this.carNumberLayout = carNumberLayout;
        this.carType = carType;
        this.city = city;
        this.email = email;
        this.imageView = imageView;
        this.imageView5 = imageView5;
        this.imgGifBox = imgGifBox;
        this.linearLayout = linearLayout;
        this.name = name;
        this.nameLayout = nameLayout;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.passwordRepeat = passwordRepeat;
        this.passwordRepeatLayout = passwordRepeatLayout;
        this.phoneNumber = phoneNumber;
        this.phoneNumberLayout = phoneNumberLayout;
        this.photo = photo;
        this.textView = textView;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
    }

    /**
     * Inflates under an optional parent with the default binding component. attachToRoot has the
     * usual LayoutInflater meaning and only takes effect when root is not null.
     */
    @NonNull
    public static RegisterStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent with the default component, through the two-argument
     * overload below.
     */
    @NonNull
    public static RegisterStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated from register_step instead of inflating a new one.
     */
    @NonNull
    public static RegisterStepBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegisterStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for register_step, and the cast assumes that layout
        // id maps to a RegisterStepBinding subclass.
        return (RegisterStepBinding)DataBindingUtil.<RegisterStepBinding>inflate(inflater, com.evdevo.R.layout.register_step, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RegisterStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and false mean the root gets no parent layout params and is not added to
        // any hierarchy, so the caller must attach it.
        return (RegisterStepBinding)DataBindingUtil.<RegisterStepBinding>inflate(inflater, com.evdevo.R.layout.register_step, null, false, bindingComponent);
    }

    @NonNull
    public static RegisterStepBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calls ViewDataBinding.bind with the layout id so the library can look up the matching
        // binding class for the given view.
        return (RegisterStepBinding)bind(bindingComponent, view, com.evdevo.R.layout.register_step);
    }
}
