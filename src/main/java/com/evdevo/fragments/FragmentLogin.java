/*
 * Phone-and-password login screen that must be hosted by MainActivity, since it casts its activity
 * to register callbacks and show or hide the progress dialog. onCreateView wires the input
 * watchers, starts the permission request chain, sets the click and keyboard handlers, and asks
 * Firebase for the device token. login validates the input and sends the credentials with this
 * fragment as the callback. completeRegisterAndLogin stores the session data and sends the device
 * token with a profile update. It then loads driver news and the tariff, saves the profile to
 * Realm and opens the drawer screen.
 */
package com.evdevo.fragments;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.MainActivity;
import com.evdevo.activites.RegistrationActivity;
import com.evdevo.activites.SelectedActivity;
import com.evdevo.databinding.LoginBinding;
import com.evdevo.model.ApiError;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.Register;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.Loger;
import com.evdevo.utils.PasswordTextWatcher;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.PhoneNumberTextWatcher;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.realm.Realm;

import java.io.Serializable;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the login callback, as well as MainActivity's permission and pause/resume callbacks,
 * so that results arrive back in this fragment.
 */
public class FragmentLogin extends Fragment implements UpdateData.CallBackLR, Serializable, MainActivity.PermissionsResultCallBack, MainActivity.ActivityPauseResumeCallbacks {
    private LoginBinding mBinding;
    Call<RegisterAndLoginModel> login;
    private PasswordTextWatcher passwordTextWatcher;
    private View rootView;
    private PhoneNumberTextWatcher mLoginPhoneNumberTextWatcher;
    /**
     * Firebase instance token; it stays null until the asynchronous request below succeeds.
     */
    private String mMobileToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.login, container, false);
        // Applies AppTheme to the context theme, with force set so its attributes override those
        // already present.
        getContext().getTheme().applyStyle(R.style.AppTheme, true);
        rootView = mBinding.getRoot();

        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        mBinding.textLogo.setTypeface(custom_font);

        passwordTextWatcher = new PasswordTextWatcher(mBinding, getActivity());
        mBinding.password.addTextChangedListener(passwordTextWatcher);

        // The field is prefilled with the country code and the cursor is placed after it, so the
        // user keeps typing from there.
        mBinding.phoneNumber.setText(SystemUtils.getCountryCode(getContext()));
        mBinding.phoneNumber.setSelection(mBinding.phoneNumber.getText().length());
        mLoginPhoneNumberTextWatcher = new PhoneNumberTextWatcher(getActivity(), mBinding.phoneNumber, mBinding.phoneNumberLayout);
        mBinding.phoneNumber.addTextChangedListener(mLoginPhoneNumberTextWatcher);
        // The cursor is moved to the end again after the watcher has been attached.
        mBinding.phoneNumber.setSelection(mBinding.phoneNumber.getText().length());

        ((MainActivity) getActivity()).permissionsResultCallBack = this;
        ((MainActivity) getActivity()).activityPauseResumeCallbacks = this;

        // The first request of the permission chain; onRequestPermissionsResult asks for the next
        // permission each time an answer comes in.
        Permissions.requestPhotoPermissions(getActivity());

        // Tapping the logo hides the keyboard; if nothing has focus, getCurrentFocus is null and
        // the resulting exception is caught and printed.
        mBinding.textLogo.setOnClickListener(view -> {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        loginHint();

        mBinding.registrationButton.setOnClickListener(v -> {
            FCMEvents.INSTANCE.log("Register_button_pressed");
            Intent intent = new Intent(getActivity(), RegistrationActivity.class);
            startActivity(intent);
        });

        SpannableString content = new SpannableString(getString(R.string.forgot_password));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mBinding.forgotPassword.setText(content);
        mBinding.forgotPassword.setOnClickListener(v -> {
            FCMEvents.INSTANCE.log("Forgot_pass_button_pressed");
            Bundle bundle = new Bundle();
            // A trimmed number of ten characters or fewer is sent as the literal "empty", for
            // example "+1 555" (six characters); a longer number is passed to the change-password
            // screen as typed.
            if (!(mBinding.phoneNumber.getText().toString().trim().length() > 10)) {
                bundle.putString("phone_number", "empty");
            } else {
                bundle.putString("phone_number", mBinding.phoneNumber.getText().toString());
            }
            SelectedActivity.startActivityWithFragment(getActivity(), FragmentChangePassword.class.getName(), bundle);
        });

        mBinding.loginButton.setOnClickListener(v -> {
            login();
        });
        // Enter submits only on key-down and consumes that event; every other key event, including
        // the matching key-up, returns false and is handled normally.
        mBinding.password.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_ENTER) {
                login();
                return true;
            } else {
                return false;
            }
        });

        mBinding.constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Shrink the top margin while the soft keyboard is shown
                Rect rect = new Rect();
                mBinding.constraintLayout.getWindowVisibleDisplayFrame(rect);
                // The part of the root view not covered by the visible frame is taken as the
                // keyboard height. For example, with a root height of 1920 and a visible frame
                // 1000 tall, hiddenHeight is 920, which is over 500, so the margin becomes 4dp;
                // with no keyboard it stays at 64dp.
                int hiddenHeight = mBinding.constraintLayout.getRootView().getHeight() - (rect.bottom - rect.top);
                int topMargin;
                if (hiddenHeight > 500) {
                    topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
                } else {
                    topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getContext().getResources().getDisplayMetrics());
                }
                try {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.phoneNumberLayout.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    mBinding.phoneNumberLayout.setLayoutParams(layoutParams);
                } catch (Exception e) {

                }
            }
        });

        // The token arrives asynchronously; if a login answer comes in before it does,
        // mMobileToken is still null and completeRegisterAndLogin shows the play services toast
        // instead of continuing.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult result) {
                mMobileToken = result.getToken();
            }
        });

        return rootView;
    }

    /**
     * Checks run in order and stop at the first failure: the phone watcher's validity, the
     * password watcher's error, then an empty password, which is the only case that sets an error
     * message here.
     */
    private void login() {
        FCMEvents.INSTANCE.log("Login_button_pressed");
        if (!mLoginPhoneNumberTextWatcher.isValidNumber()) {
            return;
        }
        if (passwordTextWatcher.isError()) {
            return;
        }
        if (mBinding.password.getText().length() == 0) {
            mBinding.passwordLayout.setErrorEnabled(true);
            mBinding.passwordLayout.setError(getResources().getString(R.string.password_length_error_empty));
            return;
        }
        ((MainActivity) getActivity()).showDialog(getResources().getString(R.string.logining));
        Log.e("", String.valueOf(passwordTextWatcher.isError()));
        String phoneNumber = mBinding.phoneNumber.getText().toString();
        String password = mBinding.password.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        // Spaces are stripped from the number, so "+1 555 123" is sent as "+1555123".
        map.put("phoneNumber",phoneNumber.replaceAll(" ", ""));
        map.put("password", password);

        // The answer comes back to completeRegisterAndLogin on success or to error on failure.
        UpdateData.getInstance().Login(FragmentLogin.this, map);
    }

    private void loginHint() {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Stores an empty referrer every time the screen resumes.
        SystemUtils.setReferrer(getActivity(), "");
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles the server's login answer. A success goes through the profile update and the tariff
     * load before the profile is saved and the user is sent to the main screen; every rejection
     * shows the user-not-found toast.
     */
    @Override
    public void completeRegisterAndLogin(final Response<RegisterAndLoginModel> response, final Retrofit retrofit) {
        mBinding.loginButton.setEnabled(true);
        try {
            ((MainActivity) getActivity()).hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The password is checked again because the user can edit it while the request is in
        // flight; if it is now invalid, the answer is discarded.
        if (passwordTextWatcher.isError()) {
            return;
        }

        if (mBinding.password.getText().length() == 0) {
            mBinding.passwordLayout.setErrorEnabled(true);
            mBinding.passwordLayout.setError(getResources().getString(R.string.password_length_error_empty));
            return;
        }

        // Retrofit gives a null body for unsuccessful HTTP responses, which falls through to the
        // error toast.
        final RegisterAndLoginModel registerAndLoginModel = response.body();
        if (registerAndLoginModel != null) {
            if (!registerAndLoginModel.getError()) {
                    // The session token is stored where other screens read it, for example
                    // FragmentGiftPassenger's getPromo call through SystemUtils.getToken.
                    SystemUtils.setToken(getActivity(), registerAndLoginModel.getProfile().getSessionToken());
                    SystemUtils.setId(getActivity(), registerAndLoginModel.getProfile().getId());

                    SystemUtils.setCity(getActivity(), registerAndLoginModel.getProfile().getCity());
                    // The profile update is only sent once a non-empty Firebase token has been
                    // received.
                    if (mMobileToken!=null&&!mMobileToken.equals("")) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("mobileToken", mMobileToken);
                        UpdateData.getInstance().UpdateProfile(new UpdateData.CallBackProfile() {
                            @Override
                            public void completeProfile(Response<Register> response, Retrofit retrofit) {
                                UpdateData.getInstance().getDriverNews();
                                // Only the updateTariff callback's completeWithError method is
                                // implemented here, and that is where the profile is saved and
                                // navigation happens.
                                UpdateData.getInstance().updateTariff(new UpdateData.CallBackComplete() {
                                    @Override
                                    public void completeWithError(ApiError apiError) {
                                        try {
                                            // Deleting every ProfileEntity before copying in the
                                            // new one leaves a single stored profile, which is the
                                            // one other screens get through findFirst. If this
                                            // throws, the exception is printed and navigation
                                            // still goes ahead.
                                            Realm realm = Realm.getDefaultInstance();
                                            realm.beginTransaction();
                                            realm.delete(ProfileEntity.class);
                                            realm.copyToRealmOrUpdate(registerAndLoginModel.getProfile());
                                            realm.commitTransaction();
                                            realm.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent(getActivity(), DrawerMenuActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                                        // DrawerMenuActivity in the back stack and finishes the
                                        // activities above it.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }, registerAndLoginModel.getProfile().getSessionToken(), getActivity());
                            }

                            @Override
                            public void error(Throwable e) {
                                // A failed profile update shows the same user-not-found message as
                                // a rejected login.
                                errorToast();
                            }
                        }, registerAndLoginModel.getProfile().getSessionToken(), map, null);
                    } else {
                        Toast.makeText(getContext(), "You need to install play services", Toast.LENGTH_SHORT).show();
                    }
            }  else {
                errorToast();
            }
        } else {
            errorToast();
        }
    }

    private void errorToast() {
        Toast.makeText(getContext(), R.string.user_not_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(Throwable t) {
        mBinding.loginButton.setEnabled(true);

        try {
            ((MainActivity) getActivity()).hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Loger.printE("Throwable " + t.getMessage());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Chain the permission requests one after another
        switch (requestCode) {
            // A photo result is answered by requesting location and a location result by
            // requesting camera; any other code ends the chain.
            case Permissions.REQUEST_PHOTO:
                Permissions.requestLocationPermissions(getActivity());
                break;
            case Permissions.REQUEST_LOCATION:
                Permissions.requestCameraPermissions(getActivity());
                break;
        }
    }
}
