/*
 * Profile screen that loads the stored profile from Realm into a form, lets the user pick a new
 * picture from the camera or the gallery, checks the input and sends an update through the
 * UpdateData singleton, which answers through complete and error. Submitting stores the found
 * ProfileEntity in a field, shows a progress dialog and passes this fragment as the callback.
 * complete then shows the server's field errors, or on success writes name, phone and email into
 * the stored profile and fetches the server's profile, which replaces the Realm copy. The same
 * screen keeps the chosen map app as radio buttons backed by MapUtil.
 */
package com.evdevo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.desmond.squarecamera.CameraActivity;
import com.evdevo.R;
import com.evdevo.databinding.ProfileBinding;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.Register;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.utils.AnimationHelper;
import com.evdevo.utils.CameraUtil;
import com.evdevo.utils.MapUtil;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.mapswithme.maps.api.MapsWithMeApi;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the UpdateData.CallBackR for profile updates, so complete and error run when the request
 * started from the submit button ends.
 */
public class FragmentProfile extends Fragment implements UpdateData.CallBackR {

    /**
     * Request codes passed to startActivityForResult; onActivityResult handles both codes the same
     * way.
     */
    private final static int SELECT_PHOTO = 90;
    private final static int REQUEST_IMAGE_CAPTURE = 91;
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    int color = 0;
    private ProfileBinding mBinding;
    /**
     * Default Realm instance opened in onCreateView; submit queries and validateServer's
     * transaction both go through it.
     */
    private Realm realm;
    private String imagePath = null;
    private Uri imageUri = null;
    private CameraUtil cameraUtil;
    /**
     * First stored profile, or null when none is stored; setDataFields and each submit set it, and
     * validateServer and updateProfile rely on it.
     */
    private ProfileEntity profileEntity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The binding is created first because every later step in this method reads views from
        // it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.profile, container, false);

        // The activity theme is chosen here from the current light/dark setting, after the layout
        // has already been inflated.
        if (SystemUtils.isLightTheme(getActivity())) {
            getActivity().setTheme(R.style.AppTheme_Light);
        } else {
            getActivity().setTheme(R.style.AppTheme_Dark);
        }

        // Shares this fragment's context with the UpdateData singleton for the requests it makes
        // later.
        UpdateData.getInstance().context = getContext();
        SpannableString spanString = new SpannableString(getResources().getString(R.string.resetPassword));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole reset-password text, from 0 to its length, with no span
        // flags.
        spanString.setSpan(underlineSpan, 0, spanString.length(), 0);
        mBinding.resetPassword.setText(spanString);
        cameraUtil = new CameraUtil(getContext());
        // The text watchers are attached before setDataFields fills the email field, so that fill
        // also runs the email watcher, which only clears its error.
        listeners();
        realm = Realm.getDefaultInstance();

        mBinding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent while validate reports a problem; the errors it set stay visible
                // in the layouts.
                if (!validate()) {
                    return;
                }

                String pass = mBinding.password.getText().toString();
                String email = mBinding.email.getText().toString();

                HashMap<String, String> fields = new HashMap<>();

                // An empty password is left out of the request, so the server gets only the email
                // and keeps the old password.
                if (!pass.equals("")) {
                    fields.put("password", pass);
                }
                fields.put("email", email);

                // The photo part stays null if creating the file throws, and the update is then
                // sent without a picture.
                RequestBody photo = null;
                try {
                    File file = cameraUtil.createImageFile();
                    photo = RequestBody.create(MediaType.parse("image/*"), file);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The profile is read again on each submit, so the session token is the one stored
                // at that moment; with no stored profile nothing is sent and no dialog appears.
                profileEntity = realm.where(ProfileEntity.class).findFirst();

                if (profileEntity != null) {
                    // The progress dialog is hidden again by validateServer on a server answer or
                    // by error on failure.
                    showDialog("");
                    UpdateData.getInstance().UpdateProfile(profileEntity.getSessionToken(), FragmentProfile.this, fields, photo);
                }
            }
        });

        mBinding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once the profile has a non-empty photo, taps on this placeholder view do
                // nothing.
                if (profileEntity != null && !profileEntity.getPhoto().equals("")) {
                    return;
                }

                int color = 0;
                if (SystemUtils.isLightTheme(getActivity())) {
                    color = ContextCompat.getColor(getContext(), R.color.oil);
                } else {
                    color = ContextCompat.getColor(getContext(), R.color.white);
                }
                new MaterialDialog.Builder(getActivity())
                        .title(getResources().getString(R.string.select_photo_title))
                        .items(R.array.camera)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                String[] actions = getResources().getStringArray(R.array.camera);

                                // The chosen entry is matched by text against R.array.camera:
                                // entry 0 opens the camera and entry 1 opens the gallery, so that
                                // array's order decides the action.
                                if (text.equals(actions[0])) {
                                    launchCamera();
                                    dialog.dismiss();
                                } else if (text.equals(actions[1])) {
                                    // The gallery opens only when requestPhotoPermissions returns
                                    // true; otherwise the dialog just closes.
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

        // Offers the same camera or gallery chooser as imageView, without the existing-photo
        // check; the dialog is built inside a Realm transaction, and any exception while building
        // it is only printed.
        mBinding.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        try {
                            int color = 0;
                            if (SystemUtils.isLightTheme(getActivity())) {
                                color = ContextCompat.getColor(getContext(), R.color.oil);
                            } else {
                                color = ContextCompat.getColor(getContext(), R.color.white);
                            }
                            new MaterialDialog.Builder(getActivity())
                                    .title(getResources().getString(R.string.select_photo_title))
                                    .items(R.array.camera)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                            String[] actions = getResources().getStringArray(R.array.camera);

                                            if (text.equals(actions[0])) {
                                                launchCamera();
                                                dialog.dismiss();
                                            } else if (text.equals(actions[1])) {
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
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Reveals the password fields and hides the link; from then on validate demands a
        // non-empty password.
        mBinding.resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.expand(mBinding.passwords);
                AnimationHelper.collapse(mBinding.resetPassword);
            }
        });

        // Restores the map choice and then fills the form from Realm before the view is returned.
        onRadioButtonClick();
        setDataFields();
        return mBinding.getRoot();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Either request code is handled alike whenever an Intent comes back; the chosen image URI
        // goes to cameraUtil, which turns it into the bitmap shown in photo.
        if ((requestCode == SELECT_PHOTO || requestCode == REQUEST_IMAGE_CAPTURE) && data != null) {
            cameraUtil.setImageUri(data.getData());
            Bitmap photo = cameraUtil.setImageFromPath();

            // The placeholder imageView is hidden so the picked bitmap shows in its place.
            mBinding.imageView.setVisibility(View.GONE);
            mBinding.photo.setImageBitmap(photo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The keyboard is closed with the name field's window token while the view still exists.
        closeKeyboard(getActivity(), mBinding.name.getWindowToken());
        super.onDestroyView();

        // The progress dialog is dismissed so it does not stay on screen after this view is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills the form from the first stored profile through a separate Realm instance; with no
     * profile, the call on null is caught and printed and the fields stay empty.
     */
    private void setDataFields() {

        try {

            Realm realm = Realm.getDefaultInstance();
            profileEntity = realm.where(ProfileEntity.class).findFirst();

            mBinding.email.setText(profileEntity.getEmail().replace("\"", ""));
            mBinding.imageView.setVisibility(View.GONE);
            // The thumbnail is resized to 250 by 250 and centre-cropped, with the user drawable
            // shown until it loads or if loading fails.
            Picasso.get().load(profileEntity.getThumbURL()).resize(250, 250).centerCrop().placeholder(R.drawable.user).into(mBinding.photo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Typing in a field clears that field's error; the repeat-password field also compares itself
     * with the password.
     */
    private void listeners() {

        mBinding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBinding.passwordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBinding.passwordRepeat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBinding.passwordRepeatLayout.setErrorEnabled(false);
                // Resets the repeat field's underline tint to the oil colour as soon as its text
                // changes.
                if (mBinding.passwordRepeatLayout.getEditText() != null)
                    mBinding.passwordRepeatLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.oil), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The check runs only when the repeat field changes, so editing the first password
                // afterwards does not re-check it. For example, with password "abc", typing "ab"
                // in the repeat field shows the error, and typing "abc" clears it.
                if (!mBinding.password.getText().toString().equals(s.toString())) {
                    mBinding.passwordRepeatLayout.setError(getResources().getString(R.string.errorPasswordEquals));
                } else {
                    mBinding.passwordRepeat.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.oil), PorterDuff.Mode.SRC_IN);
                    mBinding.passwordRepeatLayout.setErrorEnabled(false);
                }
            }
        });

        mBinding.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBinding.nameLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBinding.email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBinding.emailLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shows errors for empty or malformed fields and returns false only for an empty or invalid
     * email or for a password mismatch. Empty phone, name or password fields get an error message
     * but still pass. For example, email "abc" fails isValidEmail and returns false, while
     * password "x" with an empty repeat returns false without showing any message here.
     */
    private Boolean validate() {

        String phoneNumber = mBinding.phoneNumber.getText().toString();
        String pass = mBinding.password.getText().toString();
        String repeatPass = mBinding.passwordRepeat.getText().toString();
        String name = mBinding.name.getText().toString();
        String email = mBinding.email.getText().toString();
        Boolean iserror = false;

        if (phoneNumber.equals("")) {

            mBinding.phoneNumberLayout.setError(getResources().getString(R.string.errorEmptyField));
        }

        if (name.equals("")) {

            mBinding.nameLayout.setError(getResources().getString(R.string.errorEmptyField));
        }
        if (email.equals("")) {

            mBinding.emailLayout.setError(getResources().getString(R.string.errorEmptyField));
            iserror = true;
        } else if (!SystemUtils.isValidEmail(email)) {

            mBinding.emailLayout.setError(getString(R.string.field_email));
            iserror = true;
        }

        if (!pass.equals(repeatPass)) {
            iserror = true;
        }

        // An empty password is flagged only while the password fields are shown, that is, after
        // the reset link was tapped.
        if (mBinding.passwords.getVisibility() == View.VISIBLE) {
            if (pass.equals("")) {
                mBinding.passwordLayout.setError(getResources().getString(R.string.errorEmptyField));
            }
        }
        return !iserror;
    }

    /**
     * Fetches the current profile with the stored session token and replaces every stored
     * ProfileEntity with the server's copy in one transaction, so findFirst keeps finding only
     * that profile. A network failure is ignored.
     */
    private void updateProfile() {

        UpdateData.getInstance().profileMe(profileEntity.getSessionToken(), new UpdateData.CallBackLR() {

            @Override
            public void completeRegisterAndLogin(Response<RegisterAndLoginModel> response, Retrofit retrofit) {

                // An error answer (such as an unknown session) carries no profile: the stored one
                // is kept.
                if (response.body().getProfile() == null) {
                    return;
                }
                // A fresh Realm instance is opened and closed here because this callback runs
                // apart from the fragment's own instance.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.delete(ProfileEntity.class);
                realm.copyToRealmOrUpdate(response.body().getProfile());
                realm.commitTransaction();
                realm.close();
            }

            @Override
            public void error(Throwable e) {

            }
        });
    }


    /**
     * Reads the server's answer: null data means success, and a list means field errors to show.
     * The returned value reports whether errors were found; complete does not use it.
     */
    private Boolean validateServer(Register register) {
        // The progress dialog is hidden first, whatever the outcome.
        hideDialog();

        try {
            if (register.getData() == null) {

                int color = 0;
                if (SystemUtils.isLightTheme(getActivity())) {
                    color = ContextCompat.getColor(getContext(), R.color.oil);
                } else {
                    color = ContextCompat.getColor(getContext(), R.color.white);
                }

                new MaterialDialog.Builder(getContext())
                        .content(R.string.profileUpdated)
                        .iconRes(android.R.drawable.ic_dialog_info)
                        .positiveText(android.R.string.yes)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .positiveColor(color)
                        .show();

                // The cached thumbnail is dropped and fetched again so the next load shows the
                // uploaded picture rather than the old one.
                Picasso.get().invalidate(profileEntity.getThumbURL());
                Picasso.get().load(profileEntity.getThumbURL()).fetch();

                // Spaces are removed from the phone number before storing, so "123 45 67" is
                // stored as 1234567.
                String phoneNumber = mBinding.phoneNumber.getText().toString().replaceAll(" ", "");
                String name = mBinding.name.getText().toString();
                String email = mBinding.email.getText().toString();

                try {
                    // The form values are written into the managed profile inside the fragment's
                    // Realm transaction; updateProfile later replaces this record with the
                    // server's.
                    realm.beginTransaction();
                    profileEntity.setName(name);
                    profileEntity.setPhoneNumber(phoneNumber);
                    profileEntity.setEmail(email);
                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each error is routed to its layout by field name; names other than phoneNumber, name,
        // email and password are ignored.
        for (Register.RegisterError error : register.getData()) {
            switch (error.getField()) {
                case "phoneNumber":
                    mBinding.phoneNumberLayout.setError(error.getDescription());
                    break;
                case "name":
                    mBinding.nameLayout.setError(error.getDescription());
                    break;
                case "email":
                    mBinding.emailLayout.setError(error.getDescription());
                    break;
                case "password":
                    mBinding.passwordLayout.setError(error.getDescription());
                    break;
            }
        }
        return true;
    }

    private void loadImageFromGallery() {
        // Opens the system picker for images on external storage; onActivityResult receives the
        // choice under SELECT_PHOTO.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, SELECT_PHOTO);
    }

    private void launchCamera() {
        // The camera activity starts only when requestCameraPermissions returns true; otherwise
        // nothing happens.
        if (Permissions.requestCameraPermissions(getActivity())) {
            Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Hides the soft keyboard for the given window token. context must be non-null.
     */
    private static void closeKeyboard(Context context, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Checks the radio button for the stored map app, disables apps that are not installed and
     * saves a new choice as the ordinal of MapUtil.Map.
     */
    private void onRadioButtonClick() {

        View.OnClickListener radioListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the button now checked?
                boolean checked = ((RadioButton) v).isChecked();

                // Check which radio button was clicked
                switch (v.getId()) {
                    case R.id.settings_google:
                        // A click counts only if it leaves the button checked; the ordinal is what
                        // MapUtil stores.
                        if (checked)
                            MapUtil.setUsedMap(getActivity(), MapUtil.Map.GOOGLE_MAP.ordinal());
                        break;
                    case R.id.settings_inAppMaps:
                        if (checked)
                            MapUtil.setUsedMap(getActivity(), MapUtil.Map.IN_APP.ordinal());
                        break;
                    case R.id.settings_mapsme:
                        if (checked)
                            MapUtil.setUsedMap(getActivity(), MapUtil.Map.MAPSME.ordinal());
                        break;
                    case R.id.settings_none:
                        if (checked)
                            MapUtil.setUsedMap(getActivity(), MapUtil.Map.NONE.ordinal());
                        break;
                }
            }
        };

        // setChecked does not fire click listeners, so restoring the saved choice writes nothing
        // back.
        switch (MapUtil.getUsedMap(getActivity())){
            case IN_APP:
                mBinding.settingsInAppMaps.setChecked(true);
                break;
            case GOOGLE_MAP:
                mBinding.settingsGoogle.setChecked(true);
                break;
            case MAPSME:
                mBinding.settingsMapsme.setChecked(true);
                break;
            case NONE:
                mBinding.settingsNone.setChecked(true);
                break;
        }

        // The Maps.me and Google Maps options can only be picked when that app is installed; the
        // in-app and none options are always enabled.
        mBinding.settingsMapsme.setEnabled(MapsWithMeApi.isMapsWithMeInstalled(getActivity()));
        mBinding.settingsGoogle.setEnabled(MapUtil.isGoogleMapsInstalled(getActivity()));
        mBinding.settingsInAppMaps.setOnClickListener(radioListener);
        mBinding.settingsGoogle.setOnClickListener(radioListener);
        mBinding.settingsMapsme.setOnClickListener(radioListener);
        mBinding.settingsNone.setOnClickListener(radioListener);
    }

    /**
     * Server answer to the update: errors or success are shown first, then the fresh profile is
     * fetched. An exception, for example from a missing body, is printed and the later steps are
     * skipped.
     */
    @Override
    public void complete(Response<Register> response, Retrofit retrofit) {

        try {
            validateServer(response.body());
            updateProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(Throwable t) {
        // Only the progress dialog is closed; the user gets no message about the failure.
        hideDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume so it is restored when returning to this screen.
        getActivity().setTitle(getResources().getString(R.string.profile));
    }

    /**
     * A single indeterminate dialog, created on first use and reused for every submit.
     */
    private ProgressDialog progressDialog;

    private void showDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
        }
        // The message is replaced each time; submit passes an empty string, so only the spinner
        // shows.
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void hideDialog() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
