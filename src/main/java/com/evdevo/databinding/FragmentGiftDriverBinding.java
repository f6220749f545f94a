/*
 * Gives typed access to the share button, code text and image of fragment_gift_driver, plus the
 * ways to create the binding. Each inflate and bind overload ends at DataBindingUtil or the base
 * bind with this layout id, so the subclass instance returned depends on the layout form that was
 * inflated. Subclasses hand the views they found to the protected constructor, which only stores
 * them.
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
 * The invitation for drivers: the promo code, its QR code and a share button. It has no variables;
 * FragmentGiftDriver fills it.
 */
public abstract class FragmentGiftDriverBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnShare;
    @NonNull
    public final android.widget.TextView promoCode;
    @NonNull
    public final android.widget.ImageView rqImg;

    protected FragmentGiftDriverBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount, android.widget.Button btnShare, android.widget.TextView promoCode, android.widget.ImageView rqImg) {
        // The subclass supplies the local field count; the subclass shown passes 0.
        super(bindingComponent, root_, localFieldCount);
        this.btnShare = btnShare;
        this.promoCode = promoCode;
        this.rqImg = rqImg;
    }

    @NonNull
    public static FragmentGiftDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGiftDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a root, attachToRoot decides whether the tree is added to it; without one it has no
        // effect.
        return DataBindingUtil.<FragmentGiftDriverBinding>inflate(inflater, R.layout.fragment_gift_driver, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGiftDriverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGiftDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Nothing is attached, so the caller must add the returned root to a parent.
        return DataBindingUtil.<FragmentGiftDriverBinding>inflate(inflater, R.layout.fragment_gift_driver, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentGiftDriverBinding bind(@NonNull View view) {
        // Falls back to the global default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGiftDriverBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the form of the layout that was inflated.
        return (FragmentGiftDriverBinding) bind(bindingComponent, view, R.layout.fragment_gift_driver);
    }
}
