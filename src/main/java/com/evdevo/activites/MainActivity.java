/*
 * Entry screen for signing in. It shows the login fragment and, on every resume, checks whether a
 * profile is already stored or can be fetched with the saved token; if so, it moves to the drawer
 * menu and finishes. On start it opens a Branch session, and a "promoCode" in the referring
 * parameters is checked with the server, with a valid code stored as the referrer. Hosted
 * fragments hook into permission results and pause/resume through the public callback fields. A
 * single progress dialog is created lazily and reused.
 */
package com.evdevo.activites;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.fragments.FragmentLogin;
import com.evdevo.fragments.FragmentRegistration;
import com.evdevo.model.ApiError;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity {
    /**
     * Broadcast action names shared with other screens; InvoiceActivity listens for
     * MESSAGE_RECEIVED.
     */
    public static final String REGISTRATION_COMPLETE = "REGISTRATION_COMPLETE";
    public static final String MESSAGE_RECEIVED = "MESSAGE_RECEIVED";
    public static final String ORDER_SAVE_MESSAGE_RECEIVED = "ORDER_SAVE_MESSAGE_RECEIVED";
    private static final String TAG = "MainActivity";
    private ProgressDialog progressDialog;

    /**
     * onRequestPermissionsResult forwards to this callback without a null check, so it has to be
     * set before any permission result arrives.
     */
    public interface PermissionsResultCallBack {
        void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults );
    }

    public PermissionsResultCallBack permissionsResultCallBack;

    /**
     * Request code for the Google Play Services error dialog.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Set by a hosted component to follow this activity's lifecycle. onResume is called after
     * super.onResume, and onPause before super.onPause.
     */
    public ActivityPauseResumeCallbacks activityPauseResumeCallbacks;

    public interface ActivityPauseResumeCallbacks {
        void onPause();

        void onResume();
    }

    String promoCode;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        // Only on first creation; after recreation the fragment manager restores the fragment that
        // was shown.
        if (savedInstanceState == null) {
            startFragment( new FragmentLogin(), "FragmentLogin" );
        }
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
    }

    private boolean isPromoCodeValid = false;

    private void startFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every fragment goes on the back stack, so the first one counts as one entry.
        // onBackPressed relies on this and finishes at a count of 1 instead of popping to an empty
        // container.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.content_frame, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The referrer is reset on every start and set again only when checkPromo accepts a code.
        SystemUtils.setReferrer(this,"");
        // Uses the current intent's data URI. onNewIntent replaces the intent, so a relaunch
        // through a new link is read here on the next start.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    try {
                        // get throws JSONException when the key is absent, so a session without a
                        // promo code skips the dialog and the check.
                        String promoCode = referringParams.get("promoCode").toString();
                        showDialog("");
                        checkPromo(promoCode);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, this.getIntent().getData(), this);
    }

    /**
     * Validates the code with the server. An error shows a toast; success sets isPromoCodeValid
     * and stores the code as referrer. The dialog opened in onStart is hidden in both cases.
     */
    private void checkPromo(final String promoCode) {
        UpdateData.getInstance().checkPromoCode(promoCode, new UpdateData.CallBackCheckPromo() {
            @Override
            public void checkPromoCode(ApiError apiError) {
                if (apiError.getError()) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.promo_valid_error), Toast.LENGTH_LONG).show();

                } else {
                    isPromoCodeValid = true;
                    SystemUtils.setReferrer(MainActivity.this,promoCode);
                }

                hideDialog();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Without this, getIntent in onStart would still return the first launch intent and its
        // old link data.
        this.setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        FragmentLogin fragmentLogin = (FragmentLogin) getSupportFragmentManager().findFragmentByTag("FragmentLogin");
        FragmentRegistration registration = (FragmentRegistration) getSupportFragmentManager().findFragmentByTag("FragmentRegistration");
        // Stores a login-fragment marker only while that fragment is visible.
        if ((fragmentLogin != null && fragmentLogin.isVisible())) {
            outState.putSerializable("fragment", new FragmentLogin());
            outState.putString("fragmentTag", "FragmentLogin");
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning here while logged in leaves the screen at once.
        checkIsLoggedIn();
        if (activityPauseResumeCallbacks != null)
            activityPauseResumeCallbacks.onResume();
    }

    @Override
    protected void onPause() {
        if (activityPauseResumeCallbacks != null)
            activityPauseResumeCallbacks.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    public void showDialog(String message) {
        // Created once and reused; later calls only change the message and show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Returns true only when Play Services is available. A user-resolvable error shows the Play
     * Services dialog with request code 9000; any other error logs and finishes the activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable( this );
        if ( resultCode != ConnectionResult.SUCCESS ) {
            if ( googleApiAvailability.isUserResolvableError( resultCode ) ) {
                googleApiAvailability.getErrorDialog( this, resultCode,
                                                      PLAY_SERVICES_RESOLUTION_REQUEST ).show();
            } else {
                Log.i( TAG, "This device is not supported." );
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults ) {
        permissionsResultCallBack.onRequestPermissionsResult( requestCode, permissions, grantResults );
    }

    /**
     * Returns true only when a profile is already stored: it records the user id for Crashlytics,
     * opens the drawer menu and finishes. Otherwise it requests the profile with the saved token
     * and returns false at once. The response is handled later in the callback, and request
     * failures are ignored.
     */
    private boolean checkIsLoggedIn() {
        try {
            final Realm realm = Realm.getDefaultInstance();
            final ProfileEntity profileEntity = realm.where( ProfileEntity.class ).findFirst();
            if ( profileEntity != null ) {
                hideDialog();
                app.setCrashlyticsUserId( profileEntity.getUserId() );
                startActivity( new Intent( this, DrawerMenuActivity.class ) );
                finish();
                realm.close();
                return true;
            } else {
                UpdateData.getInstance().profileMe( SystemUtils.getToken(getApplicationContext()), new UpdateData.CallBackLR() {
                    @Override
                    public void completeRegisterAndLogin(final Response<RegisterAndLoginModel> response, Retrofit retrofit) {
                        if ( response.body().getProfile() != null ) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // copyToRealmOrUpdate overwrites a stored profile with the
                                    // same primary key instead of adding a second one.
                                    realm.copyToRealmOrUpdate(response.body().getProfile());
                                }
                            });
                            // Read back from Realm before navigating, so the drawer menu opens
                            // only once the profile is actually stored.
                            ProfileEntity profileEntity = realm.where( ProfileEntity.class ).findFirst();
                            if (profileEntity != null) {
                                hideDialog();
                                app.setCrashlyticsUserId( profileEntity.getUserId() );
                                Intent intent = new Intent( MainActivity.this, DrawerMenuActivity.class );
                                startActivity( intent );
                                finish();
                            }
                            realm.close();
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                });
            }
            realm.close();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // Also reached when the lookup throws, so an exception counts as not logged in.
        return false;
    }

}
