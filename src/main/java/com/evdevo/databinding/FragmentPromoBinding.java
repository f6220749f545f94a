/*
 * Declares the view references of the promo code screen and the static ways to obtain a binding,
 * leaving the binding pass to a subclass. A subclass maps the inflated views and hands eight of
 * them to the protected constructor, which stores them in final fields. The inflate overloads call
 * DataBindingUtil with the fragment_promo layout. bind calls ViewDataBinding's bind with that
 * layout id and casts the result to this type.
 */
package com.evdevo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class FragmentPromoBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnBarCode;
    @NonNull
    public final android.support.v7.widget.AppCompatButton btnConfirm;
    @NonNull
    public final android.widget.EditText etPromoCode;
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final android.support.constraint.Guideline guideline3;
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final android.widget.TextView textView17;
    @NonNull
    public final android.widget.TextView txtSkip;

    /**
     * Views are taken positionally. The two Guideline, two ImageView and two TextView parameters
     * share types, so swapping a pair still compiles but stores the wrong view in each field.
     */
    protected FragmentPromoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable android.view.View root_, int localFieldCount, ImageView btnBarCode, AppCompatButton btnConfirm, EditText etPromoCode, Guideline guideline, Guideline guideline3, ImageView imageView2, TextView textView17, TextView txtSkip) {
        super(bindingComponent, root_, localFieldCount);
        this.btnBarCode = btnBarCode;
        this.btnConfirm = btnConfirm;
        this.etPromoCode = etPromoCode;
        this.guideline = guideline;
        this.guideline3 = guideline3;
        this.imageView2 = imageView2;
        this.textView17 = textView17;
        this.txtSkip = txtSkip;
    }

    /**
     * The default-component overloads delegate to the forms below that take a
     * DataBindingComponent.
     */
    @NonNull
    public static FragmentPromoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPromoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<FragmentPromoBinding>inflate(inflater, com.evdevo.R.layout.fragment_promo, root, attachToRoot, component);
    }
    /**
     * Passes a null parent and false, so the new view is returned unattached.
     */
    @NonNull
    public static FragmentPromoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<FragmentPromoBinding>inflate(inflater, com.evdevo.R.layout.fragment_promo, null, false, component);
    }
    /**
     * Looks up the binding for the view by the fragment_promo layout id; the cast relies on that
     * binding being of this type.
     */
    @NonNull
    public static FragmentPromoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent component) {
        return (FragmentPromoBinding) bind(component, view, com.evdevo.R.layout.fragment_promo);
    }
}
