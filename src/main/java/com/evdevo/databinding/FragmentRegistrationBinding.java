/*
 * Gives a registration screen typed access to twenty views found by id, with no bound variables.
 * Callers get an instance from a static inflate or bind method. Those methods either hand the
 * layout to DataBindingUtil or inflate it themselves and pass the root to bind, which checks the
 * root's tag before running the constructor. The constructor fills the view fields from the array
 * built by mapBindings and ends with invalidateAll, so a rebind is pending from the start.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags, and each reads or
 * writes it only inside a lock on this object.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdevo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentRegistrationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry gives the bindings-array slot for a view id. Slot 0 is held for the outer
        // LinearLayout, so the highest slot of 20 means mapBindings must be asked for 21 slots.
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.photo, 2);
        sViewsWithIds.put(R.id.promo_layout, 3);
        sViewsWithIds.put(R.id.promo, 4);
        sViewsWithIds.put(R.id.btn_promo, 5);
        sViewsWithIds.put(R.id.phoneNumberLayout, 6);
        sViewsWithIds.put(R.id.phoneNumber, 7);
        sViewsWithIds.put(R.id.passwordLayout, 8);
        sViewsWithIds.put(R.id.password, 9);
        sViewsWithIds.put(R.id.passwordRepeatLayout, 10);
        sViewsWithIds.put(R.id.passwordRepeat, 11);
        sViewsWithIds.put(R.id.nameLayout, 12);
        sViewsWithIds.put(R.id.name, 13);
        sViewsWithIds.put(R.id.surnameLayout, 14);
        sViewsWithIds.put(R.id.surname, 15);
        sViewsWithIds.put(R.id.carEmailLayout, 16);
        sViewsWithIds.put(R.id.email, 17);
        sViewsWithIds.put(R.id.textView13, 18);
        sViewsWithIds.put(R.id.city, 19);
        sViewsWithIds.put(R.id.btnConfirm, 20);
    }

    @NonNull
    public final AppCompatButton btnConfirm;
    @NonNull
    public final ImageView btnPromo;
    @NonNull
    public final TextInputLayout carEmailLayout;
    @NonNull
    public final Spinner city;
    @NonNull
    public final TextInputEditText email;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextInputEditText name;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputEditText password;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextInputEditText passwordRepeat;
    @NonNull
    public final TextInputLayout passwordRepeatLayout;
    @NonNull
    public final TextInputEditText phoneNumber;
    @NonNull
    public final TextInputLayout phoneNumberLayout;
    @NonNull
    public final CircleImageView photo;
    @NonNull
    public final TextInputEditText promo;
    @NonNull
    public final TextInputLayout promoLayout;
    @NonNull
    public final TextInputEditText surname;
    @NonNull
    public final TextInputLayout surnameLayout;
    @NonNull
    public final TextView textView13;

    public FragmentRegistrationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Example: R.id.btnConfirm is put at 20 above, so bindings[20] becomes btnConfirm. If an
        // id is added at slot 21 without raising the count to 22, reading bindings[21] would go
        // past the array's end.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnConfirm = (AppCompatButton) bindings[20];
        this.btnPromo = (ImageView) bindings[5];
        this.carEmailLayout = (TextInputLayout) bindings[16];
        this.city = (Spinner) bindings[19];
        this.email = (TextInputEditText) bindings[17];
        this.linearLayout = (ConstraintLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 has no id entry and is the outer layout, and its tag is cleared here.
        this.mboundView0.setTag(null);
        this.name = (TextInputEditText) bindings[13];
        this.nameLayout = (TextInputLayout) bindings[12];
        this.password = (TextInputEditText) bindings[9];
        this.passwordLayout = (TextInputLayout) bindings[8];
        this.passwordRepeat = (TextInputEditText) bindings[11];
        this.passwordRepeatLayout = (TextInputLayout) bindings[10];
        this.phoneNumber = (TextInputEditText) bindings[7];
        this.phoneNumberLayout = (TextInputLayout) bindings[6];
        this.photo = (CircleImageView) bindings[2];
        this.promo = (TextInputEditText) bindings[4];
        this.promoLayout = (TextInputLayout) bindings[3];
        this.surname = (TextInputEditText) bindings[15];
        this.surnameLayout = (TextInputLayout) bindings[14];
        this.textView13 = (TextView) bindings[18];
        // Associates this binding with the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means work is pending. Reading inside the lock keeps this consistent
            // with executeBindings, which zeroes the word under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0, the only bit this binding writes, then asks for a rebind after leaving
            // the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a field count of 0, so no observed field exists, and returning
        // false means no field change marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, and the four-argument overload does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_registration into root, attaching it only when
        // attachToRoot is true, and returns the binding for it.
        return (FragmentRegistrationBinding) DataBindingUtil.<FragmentRegistrationBinding>inflate(inflater, R.layout.fragment_registration, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the new root's
        // tag is checked like any other view.
        return bind(inflater.inflate(R.layout.fragment_registration, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRegistrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegistrationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal "layout/fragment_registration_0" exactly. Any other value, null
        // included, throws a RuntimeException that shows the tag found.
        if (!"layout/fragment_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegistrationBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flags as one locked step, after which hasPendingBindings
            // returns false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
