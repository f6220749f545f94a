/*
 * Gives typed access to the profile screen's nineteen views plus its root ScrollView, all found by
 * id, and binds no data to them. Callers reach it through the inflate overloads, either via
 * DataBindingUtil or by inflating and then calling bind, which checks the root's layout tag first.
 * The constructor maps every view into a 20-slot array, casts each slot to its field, clears the
 * root tag, registers on the root and schedules one executeBindings pass. That pass only resets
 * the dirty flags, so the fields are the class's whole use.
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
 * The profile page: photo, phone, name, e-mail, an optional new password and the choice of the
 * navigation app. FragmentProfile fills and reads it.
 */
public class ProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the others are found by id. mapBindings is sized 20 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 19 in the order listed; the constructor casts each slot to the matching
        // field, so an id's slot and its cast must change together.
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.phoneNumberLayout, 3);
        sViewsWithIds.put(R.id.phoneNumber, 4);
        sViewsWithIds.put(R.id.nameLayout, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.emailLayout, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.reset_password, 9);
        sViewsWithIds.put(R.id.passwords, 10);
        sViewsWithIds.put(R.id.passwordLayout, 11);
        sViewsWithIds.put(R.id.password, 12);
        sViewsWithIds.put(R.id.passwordRepeatLayout, 13);
        sViewsWithIds.put(R.id.passwordRepeat, 14);
        // The four settings_ ids in slots 15 to 18 are RadioButtons in the constructor's casts.
        sViewsWithIds.put(R.id.settings_inAppMaps, 15);
        sViewsWithIds.put(R.id.settings_google, 16);
        sViewsWithIds.put(R.id.settings_mapsme, 17);
        sViewsWithIds.put(R.id.settings_none, 18);
        // Slot 19 is the highest, which is why the array has 20 entries.
        sViewsWithIds.put(R.id.button, 19);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatButton button;
    @NonNull
    public final android.support.design.widget.TextInputEditText email;
    @NonNull
    public final android.support.design.widget.TextInputLayout emailLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    /**
     * The root, private and used only to clear its layout tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.support.design.widget.TextInputEditText name;
    @NonNull
    public final android.support.design.widget.TextInputLayout nameLayout;
    @NonNull
    public final android.support.design.widget.TextInputEditText password;
    @NonNull
    public final android.support.design.widget.TextInputLayout passwordLayout;
    @NonNull
    public final android.support.design.widget.TextInputEditText passwordRepeat;
    @NonNull
    public final android.support.design.widget.TextInputLayout passwordRepeatLayout;
    @NonNull
    public final android.widget.LinearLayout passwords;
    @NonNull
    public final android.support.design.widget.TextInputEditText phoneNumber;
    @NonNull
    public final android.support.design.widget.TextInputLayout phoneNumberLayout;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView photo;
    @NonNull
    public final android.widget.TextView resetPassword;
    @NonNull
    public final android.widget.RadioButton settingsGoogle;
    @NonNull
    public final android.widget.RadioButton settingsInAppMaps;
    @NonNull
    public final android.widget.RadioButton settingsMapsme;
    @NonNull
    public final android.widget.RadioButton settingsNone;

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the root's view tree; a view with a listed id lands in its slot, the root in
        // slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order: button reads slot 19 first, photo
        // slot 1 near the end.
        this.button = (android.support.v7.widget.AppCompatButton) bindings[19];
        this.email = (android.support.design.widget.TextInputEditText) bindings[8];
        this.emailLayout = (android.support.design.widget.TextInputLayout) bindings[7];
        // imageView is a plain ImageView in slot 2, unlike photo, a CircleImageView in slot 1.
        this.imageView = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.name = (android.support.design.widget.TextInputEditText) bindings[6];
        this.nameLayout = (android.support.design.widget.TextInputLayout) bindings[5];
        this.password = (android.support.design.widget.TextInputEditText) bindings[12];
        this.passwordLayout = (android.support.design.widget.TextInputLayout) bindings[11];
        this.passwordRepeat = (android.support.design.widget.TextInputEditText) bindings[14];
        this.passwordRepeatLayout = (android.support.design.widget.TextInputLayout) bindings[13];
        // passwords is a LinearLayout, slot 10, distinct from password (slot 12) and
        // passwordRepeat (slot 14).
        this.passwords = (android.widget.LinearLayout) bindings[10];
        this.phoneNumber = (android.support.design.widget.TextInputEditText) bindings[4];
        this.phoneNumberLayout = (android.support.design.widget.TextInputLayout) bindings[3];
        this.photo = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.resetPassword = (android.widget.TextView) bindings[9];
        this.settingsGoogle = (android.widget.RadioButton) bindings[16];
        this.settingsInAppMaps = (android.widget.RadioButton) bindings[15];
        this.settingsMapsme = (android.widget.RadioButton) bindings[17];
        this.settingsNone = (android.widget.RadioButton) bindings[18];
        // Clearing the root's tag means bind on this same view afterwards fails its check and
        // throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from it.
        setRootTag(root);
        // Leaves flag 0x1 set and a rebind scheduled, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means rebind everything.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; it is not run here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any non-zero value counts, such as 0x1 right after construction.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id gives true; the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 observed fields were given to super, so nothing is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and reset under the lock so a flag set concurrently is either handled now or
            // kept for the next pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's current default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the class for R.layout.profile and, with attachToRoot true,
        // adds the view to root.
        return DataBindingUtil.<ProfileBinding>inflate(inflater, R.layout.profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_ attributes get no layout params; bind
        // then checks the tag.
        return bind(inflater.inflate(R.layout.profile, null, false), bindingComponent);
    }
    @NonNull
    public static ProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view just inflated from profile carries this tag and passes; the same view
        // after binding has a null tag and this throws with "view:null".
        if (!"layout/profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileBinding(bindingComponent, view);
    }
}
