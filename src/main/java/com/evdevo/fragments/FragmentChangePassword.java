/*
 * Runs a password reset in two phases: it asks the server to send a code for a phone number, then
 * sends the four-digit code with a new password and logs in with that password. Button clicks call
 * passReset and passSubmit through UpdateData. Their callbacks set isPassReset and isPassSubmit,
 * which gate later steps: the delayed check that starts the countdown, and the acceptance of the
 * login reply. After a successful login the session data is saved, the Firebase token is sent to
 * the profile, the tariff is refreshed and the Realm profile is replaced before the drawer screen
 * opens. One ProgressDialog is shown before each request and hidden in the callbacks.
 */
package com.evdevo.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.databinding.FragmentChangePasswordBinding;
import com.evdevo.model.ApiError;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.Register;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.model.ResetCodeModel;
import com.evdevo.model.viewmodel.ChangePassViewModel;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.Loger;
import com.evdevo.utils.PasswordTextWatcher;
import com.evdevo.utils.PhoneNumberTextWatcher;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.realm.Realm;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Passed as the callback to UpdateData.Login, so login replies arrive in completeRegisterAndLogin,
 * complete or error below.
 */
public class FragmentChangePassword extends Fragment implements UpdateData.CallBackR, UpdateData.CallBackLR {

    private final static String LOG = FragmentChangePassword.class.getCanonicalName();
    private FragmentChangePasswordBinding binding;
    private PasswordTextWatcher passwordTextWatcher;
    private ChangePassViewModel viewModel;
    private PhoneNumberTextWatcher loginPhoneNumberTextWatcher;
    private ProgressDialog progressDialog;
    private CountDownTimer timer;
    private String pin;
    /**
     * Becomes true only when the reset request returns without error and its session id has been
     * stored. The phone key listener and the delayed check after btnGetPass read it.
     */
    private boolean isPassReset = false;
    /**
     * Set just before login() after a successful submit. completeRegisterAndLogin rejects every
     * reply while it is false.
     */
    private boolean isPassSubmit = false;
    /**
     * Filled later by the Firebase listener. If it is still null or empty when the login reply
     * arrives, the profile update is skipped and a toast is shown.
     */
    private String mMobileToken;

    public FragmentChangePassword() {
        // The view model is made with the fragment object rather than the view, so its bound
        // values stay while this instance lives, including across a rebuilt view.
        viewModel = new ChangePassViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);
        binding.setModel(viewModel);

        // A "phone_number" argument containing "empty", or no arguments at all, leaves the field
        // with the R.string._380 text instead.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final String phoneNumber = arguments.getString("phone_number");
            if (!phoneNumber.contains("empty")) {
                binding.phoneNumber.setText(phoneNumber);
            } else {
                binding.phoneNumber.setText(getResources().getString(R.string._380));
            }
        } else {
            binding.phoneNumber.setText(getResources().getString(R.string._380));
        }

        // Only success is handled. On failure mMobileToken stays null and the login flow later
        // shows the play-services toast.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                mMobileToken = instanceIdResult.getToken();
            }
        });

        binding.btnGetPass.setVisibility(View.VISIBLE);

        // This watcher both formats the phone field and answers isValidNumber(), which login()
        // checks before sending anything.
        loginPhoneNumberTextWatcher = new PhoneNumberTextWatcher(getActivity(),
                binding.phoneNumber, binding.phoneNumberLayout);

        binding.phoneNumber.addTextChangedListener(loginPhoneNumberTextWatcher);
        // Puts the cursor after any prefilled text so typing continues at the end.
        binding.phoneNumber.setSelection(binding.phoneNumber.getText().length());

        // One watcher instance serves both password fields and is given the whole binding.
        passwordTextWatcher = new PasswordTextWatcher(binding, getActivity());
        binding.edPass.addTextChangedListener(passwordTextWatcher);
        binding.edPassRepeat.addTextChangedListener(passwordTextWatcher);

        binding.btnGetPass.setEnabled(true);

        // Each code digit field moves focus on to the next one once a digit is entered
        binding.edOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && binding.edOne.getText().toString() != "") {
                    binding.edTwo.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        binding.edTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && binding.edTwo.getText().toString() != "") {
                    binding.edThree.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        binding.edThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && binding.edThree.getText().toString() != "") {
                    binding.edFour.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        binding.edFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && binding.edFour.getText().toString() != "") {
                    // The last digit hands focus to the new-password field, which ends the chain
                    // edOne to edFour.
                    binding.edPass.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        binding.phoneNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only after a code has been requested does moving down from the phone field
                    // go to the first digit field.
                    if (isPassReset) {
                        binding.phoneNumber.setNextFocusDownId(R.id.ed_one);
                    }
                }
                // Returning false lets the key event carry on to the field's normal handling.
                return false;
            }
        });

        binding.edOne.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edOne.setNextFocusDownId(R.id.ed_two);
                }
                return false;
            }
        });

        binding.edTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edTwo.setNextFocusDownId(R.id.ed_three);
                }
                return false;
            }
        });

        binding.edThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edThree.setNextFocusDownId(R.id.ed_four);
                }
                return false;
            }
        });

        binding.edFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edFour.setNextFocusDownId(R.id.ed_pass);
                }
                return false;
            }
        });

        // Counts down 60 seconds with a tick each second. Since the total never reaches a full
        // minute, the minutes part is always the literal 0. For example, 59000 ms left shows "0 :
        // 59".
        timer = new CountDownTimer(60000, 1000) {

            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                binding.txtTimerCount.setText(String.valueOf(0) + " : " + String.format("%02d", millisUntilFinished / 1000));
                // Each tick shows the timer and both password fields again, so they are visible
                // for as long as a countdown runs.
                binding.timerLayout.setVisibility(View.VISIBLE);
                binding.passLayout.setVisibility(View.VISIBLE);
                binding.passRepeatLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // When the time runs out, requesting a code works again and the resend button
                // appears, while confirm is hidden.
                binding.btnGetPass.setVisibility(View.VISIBLE);
                binding.btnConfirmPass.setVisibility(View.GONE);
                binding.btnResendSms.setVisibility(View.VISIBLE);

                int pos = binding.phoneNumber.getText().length();
                binding.phoneNumber.setSelection(pos);
                binding.btnGetPass.setEnabled(true);
            }
        };

        binding.btnResendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts at once, before the reply arrives, and the digit fields
                // keep their contents, unlike the btnGetPass path.
                timer.start();
                binding.btnResendSms.setVisibility(View.GONE);
                binding.btnGetPass.setVisibility(View.VISIBLE);
                showDialog("");
                String phoneNumber = binding.phoneNumber.getText().toString();
                phoneNumber = phoneNumber.replaceAll(" ", "");
                passReset(phoneNumber);
            }
        });

        binding.btnGetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The length is measured on the formatted text, spaces included, before they are
                // stripped for the request.
                if (binding.phoneNumber.getText().length() >= 13) {
                    // The disabled state also marks a request in flight. The delayed check below
                    // keeps polling while it holds, and the passReset error callback ends polling
                    // by enabling the button again.
                    binding.btnGetPass.setEnabled(false);
                    showDialog("");
                    String phoneNumber = binding.phoneNumber.getText().toString();
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    passReset(phoneNumber);

                    // Checks isPassReset one second after the request. While the reply has not
                    // arrived (the button is still disabled), it checks again a second later.
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isPassReset) {
                                // Old digits are cleared through the bound view model, so the
                                // fields update through data binding before the new countdown
                                // starts.
                                viewModel.setEdOne("");
                                viewModel.setEdTwo("");
                                viewModel.setEdThree("");
                                viewModel.setEdFour("");

                                timer.start();
                            } else if (!binding.btnGetPass.isEnabled()) {
                                binding.getRoot().postDelayed(this, 1000);
                            }
                        }
                    }, 1000);

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.phone_number_length_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.btnConfirmPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = binding.phoneNumber.getText().toString();
                String pass = binding.edPass.getText().toString();
                String passRepeat = binding.edPassRepeat.getText().toString();

                // The code is the four fields in order, so "1", "2", "3" and "4" give "1234".
                // Empty fields make a shorter code, which is sent as it is.
                String code = binding.edOne.getText().toString() + binding.edTwo.getText().toString() + binding.edThree.getText().toString() + binding.edFour.getText().toString();

                showDialog("");
                // This reads the session id that passReset stored as the token.
                String sessionId = SystemUtils.getToken(getActivity());
                phoneNumber = phoneNumber.replaceAll(" ", "");
                passSubmit(pass, passRepeat, code.trim(), sessionId, phoneNumber);
            }
        });


        return binding.getRoot();
    }

    private void passReset(String phoneNumber) {
        // Logs the analytics event before the request, so it is recorded even if the request
        // fails.
        FCMEvents.INSTANCE.log("Reset_password_button_pressed");
        UpdateData.getInstance().passReset(phoneNumber, new UpdateData.CallBackPassReset() {
            @Override
            public void passReset(ResetCodeModel model) {
                if (model.error) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_changing_password), Toast.LENGTH_SHORT).show();
                    Log.e(LOG, "Api call passReset error -> error");
                    binding.btnGetPass.setEnabled(true);

                } else {
                    // Overwrites the stored token with the reset session id, which the confirm
                    // click later sends back as the session token.
                    SystemUtils.setToken(getActivity(), model.codeX.sessionId);

                    isPassReset = true;
                }

                // The dialog is hidden on both branches. Only errors enable btnGetPass again,
                // which is what ends the delayed polling.
                hideDialog();
            }
        });
    }

    private void passSubmit(String pass, String passRepeat, String code, String sessionToken, String phoneNumber) {

        UpdateData.getInstance().passSubmit(pass, passRepeat, code, sessionToken, phoneNumber, new UpdateData.CallBackPassSubmit() {
            @Override
            public void passSubmit(ApiError model) {
                if (model.getError()) {
                    Toast.makeText(getActivity(), getResources()
                            .getString(R.string.error_changing_password), Toast.LENGTH_SHORT).show();

                    Log.e(LOG, "Api call passSubmit -> " + model.getError().toString());

                } else {
                    Toast.makeText(getActivity(), getResources()
                            .getString(R.string.password_is_successfully_changed), Toast.LENGTH_SHORT).show();
                    // The flag must be set before login() so that completeRegisterAndLogin accepts
                    // the reply.
                    isPassSubmit = true;
                    login();
                }

                hideDialog();
            }
        });
    }

    /**
     * Runs from complete(). The dialog is hidden first; a failure there is only printed. If the
     * reply has no data, login() is called again and the result is false. Any exception, such as a
     * null model, also gives false.
     */
    private Boolean validateServer(Register model) {
        try {
            hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (model.getData() == null) {
                login();
                return false;
            } else {
                Log.e(LOG, "login user");
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Nothing happens unless the phone watcher reports a valid number. The password comes from the
     * view model's bound value rather than straight from edPass.
     */
    private void login() {
        if (loginPhoneNumberTextWatcher.isValidNumber()) {
            showDialog(getResources().getString(R.string.logining));
            String phoneNumber = binding.phoneNumber.getText().toString();
            String pass = viewModel.getPassOne();
            HashMap<String, String> map = new HashMap<>();
            phoneNumber = phoneNumber.replaceAll(" ", "");
            map.put("phoneNumber", phoneNumber);
            map.put("password", pass);
            UpdateData.getInstance().Login(this, map);
        }
    }

    @Override
    public void completeRegisterAndLogin(final Response<RegisterAndLoginModel> response, Retrofit retrofit) {
        // Every reply first hides the dialog, even one that is then rejected.
        hideDialog();
        final RegisterAndLoginModel model = response.body();
        if (model != null && isPassSubmit) {
            if (!model.getError()) {

                // The login profile's session token, id and city replace the values stored during
                // the reset.
                SystemUtils.setToken(getActivity(), model.getProfile().getSessionToken());
                SystemUtils.setId(getActivity(), model.getProfile().getId());
                SystemUtils.setCity(getActivity(), model.getProfile().getCity());

                if (mMobileToken == null || mMobileToken.equals("")) {
                    Toast.makeText(getContext(), getResources().getString(R.string.you_need_to_install_play_services), Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobileToken", mMobileToken);
                    // Sends only the mobile token. The tariff refresh starts only once this update
                    // reports completion, and the save and navigation run only in that refresh's
                    // callback.
                    UpdateData.getInstance().UpdateProfile(new UpdateData.CallBackProfile() {
                        @Override
                        public void completeProfile(Response<Register> profileResponse, Retrofit profileRetrofit) {
                            UpdateData.getInstance().updateTariff(new UpdateData.CallBackComplete() {
                                @Override
                                public void completeWithError(ApiError apiError) {
                                    try {
                                        Realm realm = Realm.getDefaultInstance();
                                        // In one transaction, every ProfileEntity is deleted and
                                        // then the login profile is written, so exactly that
                                        // profile remains.
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.delete(ProfileEntity.class);
                                                realm.copyToRealmOrUpdate(model.getProfile());
                                            }
                                        });
                                        realm.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs whether or not the Realm write succeeded. The task is
                                    // cleared first, and then the drawer screen is started.
                                    getActivity().finishAffinity();
                                    Intent intent = new Intent(getActivity(), DrawerMenuActivity.class);
                                    startActivity(intent);
                                }
                            }, model.getProfile().getSessionToken(), getActivity());
                        }

                        @Override
                        public void error(Throwable t) {
                            errorToast();
                        }

                    }, model.getProfile().getSessionToken(), map, null);
                }
            } else {
                errorToast();
            }
        } else {
            errorToast();
        }
    }

    private void errorToast() {
        // Every rejected or failed login step shows this same "user not found" message.
        Toast.makeText(getContext(), R.string.user_not_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(Throwable t) {
        // A failed request only hides the dialog and logs the message. The user gets no toast.
        hideDialog();
        Loger.printE("Throwable " + t.getMessage());
    }

    @Override
    public void complete(Response<Register> response, Retrofit retrofit) {
        final Register model = response.body();
        validateServer(model);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer here keeps onTick and onFinish from touching the binding of a view
        // that no longer exists.
        timer.cancel();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * One dialog is created lazily and reused, and each call only changes its message. Most
     * callers pass an empty one.
     */
    private void showDialog(String message) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void hideDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
