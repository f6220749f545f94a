/*
 * Checks password input for two screens. With a change-password binding it watches a password and
 * its repeat; with any other binding it casts to the login binding and watches one field. isError
 * gives callers the same verdict that afterTextChanged shows on the layouts. The constructor
 * registers nothing, so the watcher must be added to each field it should react to.
 */
package com.evdevo.utils;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evdevo.R;
import com.evdevo.databinding.FragmentChangePasswordBinding;
import com.evdevo.databinding.LoginBinding;

/**
 * Watches the password field(s) of the login or change-password screen: a password shorter than
 * four characters, or a repeat that differs, shows its error on the field's layout.
 */
public class PasswordTextWatcher implements TextWatcher {

    /**
     * Lengths 1 to 3 are an error; an empty field is not, so an untouched field shows no error.
     */
    private static final int MIN_LENGTH = 4;

    private final Activity activity;
    private final EditText password;
    private final TextInputLayout passwordLayout;
    /**
     * These stay null on the login screen; every use checks passwordRepeat first.
     */
    private EditText passwordRepeat;
    private TextInputLayout passwordRepeatLayout;

    public PasswordTextWatcher(ViewDataBinding binding, Activity activity) {
        this.activity = activity;
        if (binding instanceof FragmentChangePasswordBinding) {
            FragmentChangePasswordBinding changePasswordBinding = (FragmentChangePasswordBinding) binding;
            password = changePasswordBinding.edPass;
            passwordLayout = changePasswordBinding.passwordOneLayout;
            passwordRepeat = changePasswordBinding.edPassRepeat;
            passwordRepeatLayout = changePasswordBinding.passwordTwoLayout;
        } else {
            // Any binding that is not a change-password binding must be a LoginBinding, or this
            // cast throws ClassCastException.
            LoginBinding loginBinding = (LoginBinding) binding;
            password = loginBinding.password;
            passwordLayout = loginBinding.passwordLayout;
        }
    }

    /** True while a typed password is too short or its repeat differs. */
    public boolean isError() {
        String pass = password.getText().toString();
        if (pass.length() > 0 && pass.length() < MIN_LENGTH) {
            return true;
        }
        // The repeat is compared only once something is typed in it: "abcd" with an empty repeat
        // passes, and "abcd" with "abc" fails.
        return passwordRepeat != null && passwordRepeat.getText().length() > 0
                && !pass.equals(passwordRepeat.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pass = password.getText().toString();
        if (pass.length() > 0 && pass.length() < MIN_LENGTH) {
            passwordLayout.setError(activity.getString(R.string.password_length_error));
        } else {
            // setErrorEnabled(false) clears the message and the space the layout kept for it.
            passwordLayout.setErrorEnabled(false);
        }
        if (passwordRepeat != null) {
            if (passwordRepeat.getText().length() > 0 && !pass.equals(passwordRepeat.getText().toString())) {
                passwordRepeatLayout.setError(activity.getString(R.string.errorPasswordEquals));
            } else {
                passwordRepeatLayout.setErrorEnabled(false);
            }
        }
    }
}
