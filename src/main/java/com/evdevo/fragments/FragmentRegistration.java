/*
 * Runs the driver registration form: it collects phone, password, name, surname, email, promo
 * code, city and an optional photo, checks them locally, asks the server to validate the phone,
 * then saves a Registration and opens FragmentSetupCar. onCreateView wires every field first and
 * then calls loadData, so values from a saved Registration replace the defaults the init methods
 * put in. Three pieces of state arrive asynchronously and are read later by saveData: mCityModel
 * from the city request, mMobileToken from Firebase, and the image held by cameraUtil. Camera,
 * gallery and QR scan results all come back through onActivityResult.
 */
package com.evdevo.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.desmond.squarecamera.CameraActivity;
import com.evdevo.R;
import com.evdevo.activites.RegistrationActivity;
import com.evdevo.app;
import com.evdevo.databinding.FragmentRegistrationBinding;
import com.evdevo.model.ApiError;
import com.evdevo.model.CityItem;
import com.evdevo.model.CityModel;
import com.evdevo.model.Registration;
import com.evdevo.utils.CameraUtil;
import com.evdevo.utils.Loger;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.PhoneNumberTextWatcher;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

public class FragmentRegistration extends Fragment {

    /**
     * Request codes let onActivityResult tell camera and gallery results apart from each other and
     * from the scanner, which uses its own code.
     */
    private final static int REQUEST_IMAGE_CAPTURE = 91;
    private final static int REQUEST_SELECT_PHOTO = 90;
    private CityModel mCityModel;
    /**
     * Stays null until the Firebase callback in onCreateView fires; saveData stores whatever value
     * it holds at that moment.
     */
    private String mMobileToken;
    /**
     * Kept as a field because checkInputFields asks it whether the current phone text is valid.
     */
    private PhoneNumberTextWatcher phoneNumberTextWatcher;
    private FragmentRegistrationBinding mBinding;
    /**
     * Holds the picked image; saveData reads its path and loadData restores a saved one through
     * it.
     */
    private CameraUtil cameraUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_registration, container, false);
        cameraUtil = new CameraUtil(getActivity());

        ((RegistrationActivity) getActivity()).setTitle(getString(R.string.info_about_driver));
        ((RegistrationActivity) getActivity()).showBackButton(false);

        initPhoneNumber();
        initSpinnerCity();
        initPhoto();
        initPromo();
        initButtonPromo();
        initButtonConfirm();

        // Runs after the init methods so saved values overwrite the country code and referrer text
        // they set; the saved city is restored separately in the city callback because the spinner
        // has no items until the request returns.
        loadData();
        // The callback only stores the token, so it does not check isAdded like the other
        // callbacks.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        mMobileToken = instanceIdResult.getToken();
                    }
                });
        return mBinding.getRoot();


    }

    private void initPhoneNumber() {
        mBinding.phoneNumber.setText(SystemUtils.getCountryCode(getContext()));
        // Moves the cursor to the end of the prefilled country code so typing continues after it.
        mBinding.phoneNumber.setSelection(mBinding.phoneNumber.getText().length());
        phoneNumberTextWatcher = new PhoneNumberTextWatcher(getActivity(), mBinding.phoneNumber, mBinding.phoneNumberLayout);
        mBinding.phoneNumber.addTextChangedListener(phoneNumberTextWatcher);
    }

    private void initSpinnerCity() {
        UpdateData.getInstance().getCitiesAll(new UpdateData.CallBackCitiesAll() {
            @Override
            public void error(Throwable t) {
                // Toast needs a context, so the error is shown only while the fragment is
                // attached.
                if (isAdded()) Toast.makeText(getContext(), R.string.internet_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completeCityModel(final CityModel cityModel) {
                // With no model the spinner is left without an adapter and mCityModel stays null.
                // The reply can also arrive after the fragment is detached, when getString fails.
                if (cityModel == null || !isAdded()) return;

                mCityModel = cityModel;
                // The prompt goes first, which makes list index i + 1 match city data index i.
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.please_select_city));

                for (CityItem item : cityModel.getData()) {
                    list.add(item.getName());
                }

                ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_text_left, list);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mBinding.city.setAdapter(cityAdapter);

                // A saved registration, when present, decides which city is preselected.
                Registration user = Registration.get();

                if (user == null) return;

                // Spinner position 0 holds the prompt, so city i sits at position i + 1
                for (int i = 0; i < mCityModel.getData().size(); i++) {
                    // The saved id is a string made by String.valueOf in saveData, so parsing it
                    // back gives the same int; if no city matches, the spinner stays on the
                    // prompt.
                    if (mCityModel.getData().get(i).getId() == Integer.parseInt(user.getCityId())) {
                        mBinding.city.setSelection(i + 1);
                        break;
                    }
                }
            }
        });
    }

    private void initPhoto() {
        mBinding.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int color;
                // Picks the dialog button color from the theme: white for a light theme, oil
                // otherwise.
                if (SystemUtils.isLightTheme(getActivity())) {
                    color = ContextCompat.getColor(getContext(), R.color.white);
                } else {
                    color = ContextCompat.getColor(getContext(), R.color.oil);
                }

                new MaterialDialog.Builder(getActivity())
                        .title(getResources().getString(R.string.select_photo_title))
                        .items(R.array.camera)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The chosen row is matched by its text against the camera array:
                                // entry 0 opens the camera, entry 1 the gallery, and any other row
                                // leaves the dialog open.
                                String[] array = getResources().getStringArray(R.array.camera);
                                if (text.equals(array[0])) {
                                    launchCamera();
                                    dialog.dismiss();
                                } else if (text.equals(array[1])) {
                                    // The gallery opens only when the permission check returns
                                    // true; either way the dialog is closed.
                                    if (Permissions.requestPhotoPermissions(getActivity())) {
                                        loadImageFromGallery();
                                    }
                                    dialog.dismiss();
                                }
                            }
                        })
                        .positiveColor(color)
                        .negativeColor(color)
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });
    }


    private void initPromo() {
        // A stored referrer prefills the promo field; the code is checked with the server whenever
        // the field loses focus.
        mBinding.promo.setText(SystemUtils.getReferrer(getActivity()));
        mBinding.promo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkPromoCode(mBinding.promo.getText().toString());
                }
            }
        });

    }

    private void initButtonPromo() {
        mBinding.btnPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // forSupportFragment makes the scan result arrive in this fragment's
                // onActivityResult rather than the activity's.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(FragmentRegistration.this);
                integrator.setOrientationLocked(false);
                integrator.initiateScan();
            }
        });
    }

    private void initButtonConfirm() {

        mBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInputFields()) {
                    // Spaces are stripped before the server check, the same form saveData later
                    // stores.
                    String phone = mBinding.phoneNumber.getText().toString().replaceAll(" ", "");
                    UpdateData.getInstance().validatePhoneNumber(phone, new UpdateData.CallbackValidatePhone() {
                        @Override
                        public void completeWithError(ApiError error) {
                            // The callback is used for both outcomes; getError false means the
                            // phone was accepted.
                            if (!isAdded()) return;

                            if (error.getError()) {
                                mBinding.phoneNumberLayout.setError(getString(R.string.phone_not_valid));
                            } else {
                                // The data is saved before switching fragments so the next screen
                                // can read it.
                                saveData();
                                ((RegistrationActivity) getActivity()).startFragment(new FragmentSetupCar(), FragmentSetupCar.class.getSimpleName());
                            }
                        }
                    });
                }
            }
        });
    }

    private void launchCamera() {
        // The camera screen opens only when the permission check returns true; otherwise nothing
        // starts.
        if (Permissions.requestCameraPermissions(getActivity())) {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private void loadImageFromGallery() {
        // ACTION_PICK on external images returns the chosen image's Uri in data.getData(), which
        // onActivityResult hands to cameraUtil.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    private void checkPromoCode(final String code) {

        // Called both from the focus listener and after a scan; on success the code is stored as
        // the referrer and then registered with the server.
        UpdateData.getInstance().checkPromoCode(code, new UpdateData.CallBackCheckPromo() {
            @Override
            public void checkPromoCode(ApiError error) {

                if (!isAdded()) return;

                if (error.getError()) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.promo_valid_error), Toast.LENGTH_SHORT).show();
                        Loger.Log("Api call checkPromoCode -> " + error.getError().toString());
                    }
                    // The toast and log run only when an activity is present, but the field error
                    // is set whenever the check fails.
                    mBinding.promoLayout.setError(getString(R.string.promo_valid_error));
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.promo_valid_correct), Toast.LENGTH_SHORT).show();
                    Loger.Log("promo valid");
                    mBinding.promoLayout.setErrorEnabled(false);

                    SystemUtils.setReferrer(getActivity(), code);
                    // Uses the session token from the application context; the add result is only
                    // logged and never shown to the user.
                    addPromoCode(code, SystemUtils.getToken(app.getAppContext()));
                }
            }
        });
    }

    /**
     * Fire-and-forget: failures are logged, successes do nothing.
     */
    private void addPromoCode(String code, String sessionToken) {
        UpdateData.getInstance().addPromo(code, sessionToken, new UpdateData.CallBackAddPromo() {
            @Override
            public void addPromo(ApiError error) {
                if (error.getError())
                    Loger.Log("Api call add promo -> " + error.getError().toString());
            }
        });
    }


    private boolean checkInputFields() {
        // Every field is checked without returning early, so all errors show at once; the method
        // returns true only when none failed.
        boolean hasError = false;

        String phoneNumber = mBinding.phoneNumber.getText().toString();
        if (!phoneNumber.startsWith("+")) {
            // setText fires the attached phone watcher before isValidNumber is asked, so the check
            // sees the "+" prefixed text.
            mBinding.phoneNumber.setText("+" + phoneNumber);
        }
        if (!phoneNumberTextWatcher.isValidNumber()) {
            mBinding.phoneNumberLayout.setError(getString(R.string.phone_not_valid));
            hasError = true;
        } else {
            mBinding.phoneNumberLayout.setErrorEnabled(false);
        }

        String password = mBinding.password.getText().toString();
        if (password.equals("")) {
            mBinding.passwordLayout.setError(getResources().getString(R.string.errorEmptyField));
            hasError = true;
        } else if (password.length() < 4) {
            mBinding.passwordLayout.setError(getResources().getString(R.string.password_length_error));
            hasError = true;
        } else {
            mBinding.passwordLayout.setErrorEnabled(false);
        }

        String passwordRepeat = mBinding.passwordRepeat.getText().toString();
        if (passwordRepeat.equals("")) {
            mBinding.passwordRepeatLayout.setError(getResources().getString(R.string.errorEmptyField));
            hasError = true;
        } else if (!passwordRepeat.equals(password)) {
            mBinding.passwordRepeatLayout.setError(getResources().getString(R.string.errorPasswordEquals));
            hasError = true;
        } else {
            mBinding.passwordRepeatLayout.setErrorEnabled(false);
        }

        String name = mBinding.name.getText().toString();
        if (name.equals("")) {
            mBinding.nameLayout.setError(getResources().getString(R.string.errorEmptyField));
            hasError = true;
        } else {
            mBinding.nameLayout.setErrorEnabled(false);
        }

        String surname = mBinding.surname.getText().toString();
        if (surname.equals("")) {
            mBinding.surnameLayout.setError(getResources().getString(R.string.errorEmptyField));
            hasError = true;
        } else {
            mBinding.surnameLayout.setErrorEnabled(false);
        }


        // Position 0 is the "please select city" prompt, not a city; -1 means the list never
        // loaded.
        if (mBinding.city.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), R.string.please_select_city, Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        return !hasError;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results are handled the same way; a cancelled pick with null data
        // leaves the current photo unchanged.
        if ((requestCode == REQUEST_SELECT_PHOTO || requestCode == REQUEST_IMAGE_CAPTURE) && data != null) {
            cameraUtil.setImageUri(data.getData());
            Bitmap bitmap = cameraUtil.setImageFromPath();
            mBinding.photo.setImageBitmap(bitmap);
        }

        // parseActivityResult is tried on every result and returns null when the request code is
        // not the scanner's, so photo results fall through here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Loger.Log("Cancelled");
            } else {
                String code = result.getContents();
                Loger.Log("Scanned: " + code);
                // The scanned text is put into the field and checked right away instead of waiting
                // for a focus change.
                mBinding.promo.setText(code);
                checkPromoCode(code);
            }
        }
        // Passes the result on to the base Fragment after handling it here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveData() {
        String phoneNumber = mBinding.phoneNumber.getText().toString().replaceAll(" ", "");
        String password = mBinding.password.getText().toString();
        String name = mBinding.name.getText().toString();
        String surname = mBinding.surname.getText().toString();
        String email = mBinding.email.getText().toString();
        String promoCode = mBinding.promo.getText().toString();
        // Spinner position 0 is the prompt, so city i is at position i + 1. Position 3 therefore
        // reads data index 2. checkInputFields has already rejected position 0 and the -1 of a
        // list that never loaded, so mCityModel is set.
        String cityId = String.valueOf(mCityModel.getData().get(mBinding.city.getSelectedItemPosition() - 1).getId());
        // An empty string stands for no photo; loadData relies on this because it calls equals on
        // getPhoto.
        String photo = (cameraUtil.getImagePath() != null) ? cameraUtil.getImagePath() : "";

        new Registration()
                .setPhoneNumber(phoneNumber)
                .setPassword(password)
                .setName(name)
                .setSurname(surname)
                .setEmail(email)
                .setCarType("comfort")
                .setMobileToken(mMobileToken)
                .setPromoCode(promoCode)
                .setCityId(cityId)
                .setPhoto(photo)
                .save();
    }

    private void loadData() {
        Registration user = Registration.get();

        if (user == null) return;

        // This replaces the country code that initPhoneNumber put into the field.
        mBinding.phoneNumber.setText(user.getPhoneNumber());
        mBinding.password.setText(user.getPassword());
        // The repeat field gets the same password so the match check passes without retyping.
        mBinding.passwordRepeat.setText(user.getPassword());
        mBinding.name.setText(user.getName());
        mBinding.surname.setText(user.getSurname());
        mBinding.email.setText(user.getEmail());
        mBinding.promo.setText(user.getPromoCode());

        // A saved photo path is parsed back into a Uri and decoded through cameraUtil, the same
        // route a freshly picked image takes.
        if (!user.getPhoto().equals("")) {
            cameraUtil.setImageUri(Uri.parse(user.getPhoto()));
            Bitmap bitmap = cameraUtil.setImageFromPath();
            mBinding.photo.setImageBitmap(bitmap);
        }
    }

}
