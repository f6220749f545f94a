package com.evdevo.utils;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evdevo.R;

/**
 * Watches a phone number field: the number is valid when it is "+" and 10 to 15 digits (spaces
 * aside). The field's layout shows phone_not_valid while a typed number is invalid.
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    private final Activity activity;
    private final EditText editText;
    private final TextInputLayout layout;

    public PhoneNumberTextWatcher(Activity activity, EditText editText, TextInputLayout layout) {
        this.activity = activity;
        this.editText = editText;
        this.layout = layout;
    }

    public boolean isValidNumber() {
        return editText.getText().toString().replaceAll(" ", "").matches("\\+\\d{10,15}");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isValidNumber()) {
            layout.setErrorEnabled(false);
        } else if (s.length() > 0) {
            layout.setError(activity.getString(R.string.phone_not_valid));
        }
    }
}
