/*
 * Runs the driver's main drawer screen. It loads the stored profile from Realm, fills the drawer
 * header and badges, and shows either the orders list or the working toggle, depending on the
 * profile's working flag. Requests to go online or offline go through UpdateData.setWorking. Their
 * results return through isWorking (from FragmentWorking) or callBackWorking (from the offline
 * menu item); both save the working flag in Realm and swap the fragment, and on a 403 they delete
 * the profile and open MainActivity. Connection status arrives as a local "USER_ONLINE" broadcast
 * that sets the toolbar title and the offline item. The realm field lives from onCreate to
 * onDestroy, and bindEvents must run before state or onResume touch the offline item.
 */
package com.evdevo.activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.evdevo.BuildConfig;
import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.counter.services.LocationService;
import com.evdevo.databinding.ActivityDrawerBinding;
import com.evdevo.fragments.FragmentDriverData;
import com.evdevo.fragments.FragmentDriverNews;
import com.evdevo.fragments.FragmentGift;
import com.evdevo.fragments.FragmentInfo;
import com.evdevo.fragments.FragmentOrders;
import com.evdevo.fragments.FragmentPayment;
import com.evdevo.fragments.FragmentWorking;
import com.evdevo.fragments.TabFragmentTwo;
import com.evdevo.managers.CentrifugeManager;
import com.evdevo.model.ApiError;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.model.Support;
import com.evdevo.model.SupportEntity;
import com.evdevo.model.TariffEntity;
import com.evdevo.services.DataService;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.HintHelper;
import com.evdevo.utils.InvoiceShared;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanfuentes.hintcaseassets.hintcontentholders.SimpleHintContentHolder;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DrawerMenuActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        FragmentWorking.FragmentWorkingCallbacks {

    /**
     * Action of the local broadcast sent when the drawer switch is toggled; its boolean extra
     * "visible" carries the new checked state.
     */
    public static final String SHOW_FLOATING_WINDOW = "show_floating_window";
    private Toolbar toolbar;
    private ActivityDrawerBinding binding;
    /**
     * Drawer item for going offline, cached by bindEvents. Its visibility is set both by the
     * working state (state, onResume, the working callbacks) and by connection status (uiShow,
     * uiHide), so whichever of these ran last decides it.
     */
    private MenuItem offline;
    /**
     * Opened in onCreate and closed in onDestroy; loadProfile, setCountNews, support and the
     * working callbacks query or write through it.
     */
    private Realm realm;
    public static final String ONE_TIME = "onetime";
    private FirebaseAnalytics mFirebaseAnalytics;
    boolean test = false;
    private InvoiceShared mInvoiceShared;
    /**
     * Created on the first showLoader call and reused afterwards; closeLoader dismisses it when a
     * connection status broadcast arrives.
     */
    private ProgressDialog progressDialog;

    @Override
    @SuppressLint("StringFormatMatches")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DrawerMenuActivity", String.format("%s %b", BuildConfig.BUILD_TYPE, BuildConfig.DEBUG));

        mInvoiceShared = new InvoiceShared(this);

        // The binding's navView is used by every drawer helper below, so the content view must be
        // set before any of them run.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_drawer);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is cleared here because setTitleOnline, setTitleOffline and
        // setTitleConnecting later use it to show connection status.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        // Opened before setCountNews and loadProfile, which both query it.
        realm = Realm.getDefaultInstance();
        setTitle(R.string.app_name);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must come before state, which calls offline.setVisible; if offline is still null,
        // state's catch swallows the error and no fragment is shown.
        bindEvents();
        startLocationUpdates();
        setCountNews();
        // setTodayCount, loadHeader and state below read profileEntity, so it has to be loaded first.
        loadProfile();
        setTodayCount();
        loadHeader();
        // The status bar colour is changed only on Lollipop and later, and only for the light
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (SystemUtils.isLightTheme(this)) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
            }
        }
        // Puts the first fragment into drawer_container based on the profile just loaded.
        state();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float v) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Each time the drawer opens, updateProfile starts a server fetch. Meanwhile
                // loadHeader and state redraw from the local profile at once; the fetched profile
                // redraws them again when it arrives.
                FCMEvents.INSTANCE.log("Menu_button_pressed");

                updateProfile();
                loadHeader();
                state();
                hideSoftKeyboard(DrawerMenuActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Links the toolbar's navigation icon to the drawer; syncState below sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Receives connection status changes; the receiver is removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(onlinelistener, new IntentFilter("USER_ONLINE"));
        ((TextView)binding.navView.getMenu().findItem(R.id.nav_header_version_code).getActionView().findViewById(R.id.version_code))
                .setText(String.format(getString(R.string.version_draw_menu),SystemUtils.appVersion()));
        // LocationService
        SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences("com.evdevo.TripLocationServices",
                Context.MODE_PRIVATE);

        // The tracking service is started only when the trip preferences hold a non-empty
        // "LocationTripModels" value and the service's static isRun flag is false, so a second
        // copy is not started.
        if (!sharedPreferences.getString("LocationTripModels", "").isEmpty())
            if (!LocationService.isRun)startService(new Intent(this, LocationService.class));
        Log.d("carTypeName", TariffEntity.getNameByCartype("comfortPlus") + "");

        //Switch
        final SwitchCompat switchFloatingWindow = binding.navView.getMenu().findItem(R.id.nav_header_switch).getActionView()
                .findViewById(R.id.drawer_switch);
        // The switch starts from the stored floating-window setting.
        switchFloatingWindow.setChecked(SystemUtils.getShowFloatingWindow(DrawerMenuActivity.this));
        switchFloatingWindow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value is saved first and then broadcast, so a receiver that reads the
                // preference sees the same value as the "visible" extra.
                SystemUtils.setShowFloatingWindow(DrawerMenuActivity.this, isChecked);

                Intent intent = new Intent(SHOW_FLOATING_WINDOW);
                intent.putExtra("visible", isChecked);
                LocalBroadcastManager.getInstance(DrawerMenuActivity.this).sendBroadcast(intent);
            }
        });
    }

    /**
     * Every status broadcast dismisses the loader first, whatever the status, so the spinner from
     * the offline item ends on the next status update. The status is read as a Serializable extra
     * stored under the same "USER_ONLINE" key as the action.
     */
    private final BroadcastReceiver onlinelistener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            closeLoader();
            CentrifugeManager.Status status = (CentrifugeManager.Status) intent.getSerializableExtra("USER_ONLINE");
            // Any other status value leaves the title as it was.
            switch (status) {
                case Connected:
                    setTitleOnline();
                    break;
                case Disconnected:
                    setTitleOffline();
                    break;
                case Connecting:
                    setTitleConnecting();
                    break;
            }
        }

    };

    /**
     * Green "online" title; uiShow also makes the offline item visible.
     */
    private void setTitleOnline() {
        toolbar.setTitle(R.string.online);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.greenColor));
        uiShow();
    }

    private void setTitleConnecting() {
        toolbar.setTitle(R.string.connecting);
        toolbar.setTitleTextColor(Color.YELLOW);
    }

    /**
     * Red "offline" title; uiHide also hides the offline item.
     */
    private void setTitleOffline() {
        toolbar.setTitle(R.string.offline);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.red));
        uiHide();
    }

    private void uiHide() {
        binding.navView.getMenu().findItem(R.id.nav_header_offline).setVisible(false);
    }

    private void uiShow() {
        binding.navView.getMenu().findItem(R.id.nav_header_offline).setVisible(true);
    }

    /**
     * Picks the main fragment from profileEntity (from BaseActivity). If the profile is working,
     * it shows FragmentOrders, keeps the screen on and shows the offline item. If not, it shows
     * FragmentWorking and hides the item. With no profile it changes nothing, and any exception,
     * such as offline still being null, is only printed.
     */
    private void state() {
        try {
            if (profileEntity != null) {
                if (profileEntity.isWorking()) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.drawer_container, new FragmentOrders())
                            .commit();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    offline.setVisible(true);
                } else if (!profileEntity.isWorking()) {
                    // An existing FragmentWorking is found by its tag and reused, so repeated
                    // calls from onDrawerOpened and updateProfile do not create a new instance
                    // each time.
                    FragmentWorking fragmentWorking = (FragmentWorking) getSupportFragmentManager().findFragmentByTag(FragmentWorking.class.getSimpleName());
                    if (fragmentWorking == null) {
                        fragmentWorking = new FragmentWorking();
                    }
                    // These fields are assigned on every call, reused instance included, so the
                    // token and name always come from the current profile.
                    fragmentWorking.fragmentWorkingCallbacks = this;
                    fragmentWorking.sessionToken = profileEntity.getSessionToken();
                    fragmentWorking.userName = profileEntity.getName();
                    getSupportFragmentManager().beginTransaction().replace(R.id.drawer_container, fragmentWorking,
                            FragmentWorking.class.getSimpleName()).commit();
                    offline.setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The server is asked for an order only when hasOrder finds none stored locally.
        if (!hasOrder(realm)) {
            checkOrderOnServer();
        }
        setCountNews();
        loadHeader();
        // Reads the profile afresh through Realm.getDefaultInstance rather than profileEntity, so
        // a working flag written while the screen was paused is picked up.
        ProfileEntity profileEntity = Realm.getDefaultInstance().where(ProfileEntity.class).findFirst();
        if (profileEntity != null) {
            if (!profileEntity.isWorking()) {
                stopAlarm();
                offline.setVisible(false);
            } else {
                offline.setVisible(true);
            }
        }
        // This runs after the working check above, and setTitleOnline and setTitleOffline call
        // uiShow and uiHide. So connection status sets the final visibility of the offline item:
        // for example, connected but not working leaves it visible.
        if (CentrifugeManager.Companion.isRun()) {
            setTitleOnline();
            stopAlarm();
            startAlarm();
        } else {
            setTitleOffline();
        }
        // While the "paymentOpen" flag in preferences file "X" is true, every resume opens
        // PaymentActivity again.
        if (getSharedPreferences("X", Context.MODE_PRIVATE).getBoolean("paymentOpen", false)) {
            startActivity(new Intent(this, PaymentActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Closes the instance opened in onCreate; the profileEntity read through it cannot be used
        // after this.
        if (realm != null)
            realm.close();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onlinelistener);
        super.onDestroy();
    }

    /**
     * Logs an analytics event for the chosen item. Every item that leads to another screen hides
     * the offline item first; onResume or the next status broadcast sets its visibility again. The
     * drawer closes after every item, including unknown ones.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_header_balance:
                FCMEvents.INSTANCE.log("Balance_button");

                offline.setVisible(false);
                startActivityBalance();
                break;
            case R.id.nav_header_charge_account:
                FCMEvents.INSTANCE.log("Topup_account");

                Bundle paymentArgs = new Bundle();
                paymentArgs.putString("title", getResources().getString(R.string.chargeAccount));
                offline.setVisible(false);
                SelectedActivity.startActivityWithFragment(this, FragmentPayment.class.getName(), paymentArgs);
                break;
            case R.id.nav_header_order_history:
                FCMEvents.INSTANCE.log("Order_history_button");

                offline.setVisible(false);
                startOrdersHistoryActivity();
                break;
            case R.id.nav_header_counter:
                FCMEvents.INSTANCE.log("Counter_button");

                offline.setVisible(false);
                Bundle counterArgs = new Bundle();
                counterArgs.putString("title", getResources().getString(R.string.tab_two_title));
                SelectedActivity.startActivityWithFragment(this, TabFragmentTwo.class.getName(), counterArgs);
                break;
            case R.id.nav_header_profile:
                FCMEvents.INSTANCE.log("Profile_button");

                offline.setVisible(false);
                SelectedActivity.startActivityWithFragment(this, FragmentDriverData.class.getName(), null);

                break;
            case R.id.nav_header_news:
                FCMEvents.INSTANCE.log("News_button");

                offline.setVisible(false);
                SelectedActivity.startActivityWithFragment(this, FragmentDriverNews.class.getName(), null);
                break;
            case R.id.nav_header_help:
                FCMEvents.INSTANCE.log("Help_button");

                offline.setVisible(false);
                SelectedActivity.startActivityWithFragment(this, FragmentInfo.class.getName(), null);
                break;
            case R.id.nav_header_support:
                FCMEvents.INSTANCE.log("Support_button");

                offline.setVisible(false);
                // Token and city id come from SharedPreferences, where loadProfile and
                // updateProfile store them.
                support(SystemUtils.getToken(this), SystemUtils.getCityId(this));
                break;
            // Asks the server to set working to false and shows the loader; the answer comes to
            // callBackWorking, and the next USER_ONLINE broadcast closes the loader.
            case R.id.nav_header_offline:
                FCMEvents.INSTANCE.log("Offline_button_pressed");
                showLoader();
                // This local realm shadows the field. It is opened and closed here in finally,
                // apart from the activity's realm.
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            ProfileEntity profileEntity = realm.where(ProfileEntity.class).findFirst();
                            UpdateData.getInstance().setWorking(callBackWorking, profileEntity.getSessionToken(), false, DrawerMenuActivity.this);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                break;
            default:
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unhighlighted in the drawer.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        if (SystemUtils.isLightTheme(this)) {
            // The first item of R.menu.menu is the gift icon; its drawable is chosen to contrast
            // with the theme.
            menu.getItem(0).setIcon(R.drawable.ic_gift_black);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_gift_grey);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ic_gif) {
            FCMEvents.INSTANCE.log("Bonus_icon_pressed");

            // The gift icon opens FragmentGift; the event is still passed on to super.
            SelectedActivity.startActivityWithFragment(this, FragmentGift.class.getName(), null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when it is already closed does it do the default
        // back handling and then finish the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();

            finish();
        }
    }

    @Override
    public void isWorking(final ApiError apiError) {
        Log.d("isWorking", "isWorking" + apiError.getError());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ProfileEntity profileEntity = Realm.getDefaultInstance().where(ProfileEntity.class).findFirst();
                try {
                    if (!apiError.getError()) {
                        FCMEvents.INSTANCE.log("Back_Online");

                        Bundle eventParams = new Bundle();
                        eventParams.putInt(FirebaseAnalytics.Param.ITEM_ID, profileEntity.getId());
                        mFirebaseAnalytics.logEvent("Online", eventParams);
                        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_container, new FragmentOrders()).commit();
                        offline.setVisible(true);
                        // copyToRealmOrUpdate writes the object by its primary key, so the stored
                        // profile row is updated rather than duplicated.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                profileEntity.setWorking(true);
                                realm.copyToRealmOrUpdate(profileEntity);
                            }
                        });
                        startLocationUpdates();
                        setLastKnownLocation();
                        offlineHint();
                        stopAlarm();
                        checkOrderOnServer();
                    }

                    // This is a separate if rather than an else. An error with any code other than
                    // 403 matches neither branch and is ignored.
                    if (apiError.getError() && apiError.getCode() == 403) {
                        stopAlarm();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                profileEntity.deleteFromRealm();
                            }
                        });
                        // The data service is stopped before MainActivity opens. CLEAR_TOP removes
                        // activities above an existing MainActivity instance in the task.
                        stopService(new Intent(DrawerMenuActivity.this, DataService.class));
                        Intent intent = new Intent(DrawerMenuActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Crashlytics.log(Log.WARN, "isWorking", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the answer to the offline request sent from the drawer. On success it logs an
     * "Offline" event, stops DataService, shows FragmentWorking (reused by tag, as in state),
     * hides the offline item and saves working=false. A 403 takes the same sign-out path as
     * isWorking. Exceptions are logged to Crashlytics and printed.
     */
    private final UpdateData.CallBackWorking callBackWorking = new UpdateData.CallBackWorking() {
        @Override
        public void completeWithError(final ApiError apiError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ProfileEntity profileEntity = Realm.getDefaultInstance().where(ProfileEntity.class).findFirst();
                        if (!apiError.getError()) {
                            Bundle eventParams = new Bundle();
                            eventParams.putInt(FirebaseAnalytics.Param.ITEM_ID, profileEntity.getId());
                            mFirebaseAnalytics.logEvent("Offline", eventParams);
                            stopService(new Intent(DrawerMenuActivity.this, DataService.class));
                            FragmentWorking fragmentWorking = (FragmentWorking) getSupportFragmentManager().findFragmentByTag(FragmentWorking.class.getSimpleName());
                            if (fragmentWorking == null) {
                                fragmentWorking = new FragmentWorking();
                            }
                            fragmentWorking.fragmentWorkingCallbacks = DrawerMenuActivity.this;
                            fragmentWorking.sessionToken = profileEntity.getSessionToken();
                            fragmentWorking.userName = profileEntity.getName();
                            getSupportFragmentManager().beginTransaction().replace(R.id.drawer_container, fragmentWorking,
                                    FragmentWorking.class.getSimpleName()).commit();
                            offline.setVisible(false);
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    profileEntity.setWorking(false);
                                    realm.copyToRealmOrUpdate(profileEntity);
                                }
                            });
                            stopAlarm();
                        } else if (apiError.getError() && apiError.getCode() == 403) {
                            stopAlarm();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    profileEntity.deleteFromRealm();
                                }
                            });

                            stopService(new Intent(DrawerMenuActivity.this, DataService.class));
                            Intent intent = new Intent(DrawerMenuActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Crashlytics.log(Log.WARN, "completeWithError", e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private void support(String token, int cityId) {
        // A support contact saved for the current city is used directly; otherwise it is fetched
        // from the API, and the fetched contact is used only for this dialog and not stored here.
        final SupportEntity supportEntity = realm.where(SupportEntity.class).equalTo("cityId", cityId).findFirst();
        if (supportEntity != null) {
            int color;
            // Dialog button colour: oil on the light theme and white on the dark one, so the text
            // stays readable on the dialog background.
            if (SystemUtils.isLightTheme(this)) {
                color = ContextCompat.getColor(getBaseContext(), R.color.oil);
            } else {
                color = ContextCompat.getColor(getBaseContext(), R.color.white);
            }
            new MaterialDialog.Builder(this)
                    .title(R.string.support_alert_dialog_title)
                    .items(R.array.support_items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            String item[] = getResources().getStringArray(R.array.support_items);
                            // The tapped row is matched by its text against support_items: entry 0
                            // means call and entry 1 means email. Reordering that array changes
                            // which action each row triggers, and any later entry does nothing.
                            if (text.equals(item[0])) {
                                supportCall(supportEntity.getPhoneNumber());
                                dialog.dismiss();
                            } else if (text.equals(item[1])) {
                                supportSendToEmail(supportEntity.getEmail());
                                dialog.dismiss();
                            }
                        }
                    })
                    .positiveColor(color)
                    .negativeColor(color)
                    .positiveText(android.R.string.cancel)
                    .show();
        } else {
            //get from API
            UpdateData.getInstance().support(token, cityId, new UpdateData.CallBackSupport() {
                @Override
                public void support(final Support support) {
                    // On an API error only a log line is written, and no dialog is shown.
                    if (support.isError()) {
                        Log.e(DrawerMenuActivity.class.getName(), "Support api call error");
                    } else {
                        int color;
                        if (SystemUtils.isLightTheme(DrawerMenuActivity.this)) {
                            color = ContextCompat.getColor(getBaseContext(), R.color.oil);
                        } else {
                            color = ContextCompat.getColor(getBaseContext(), R.color.white);
                        }
                        new MaterialDialog.Builder(DrawerMenuActivity.this)
                                .title(R.string.support_alert_dialog_title)
                                .items(R.array.support_items)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        String item[] = getResources().getStringArray(R.array.support_items);
                                        if (text.equals(item[0])) {
                                            supportCall(support.getData().getPhoneNumber());
                                            dialog.dismiss();
                                        } else if (text.equals(item[1])) {
                                            supportSendToEmail(support.getData().getEmail());
                                            dialog.dismiss();
                                        }
                                    }
                                })
                                .positiveColor(color)
                                .negativeColor(color)
                                .positiveText(android.R.string.cancel)
                                .show();
                    }
                }
            });
        }
    }

    private void supportSendToEmail(String email) {
        // ACTION_SENDTO with a mailto URI narrows the handlers to mail apps, and the chooser lets
        // the driver pick one.
        Intent intent = new Intent(
                Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));

        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    private void supportCall(String phoneNumber) {
        // The dial intent is sent only when requestCallPermissions returns true. ACTION_DIAL opens
        // the dialer with the number filled in and does not place the call.
        if (Permissions.requestCallPermissions(this)) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            ActivityCompat.checkSelfPermission(DrawerMenuActivity.this, Manifest.permission.CALL_PHONE);
            startActivity(callIntent);
        }
    }

    /**
     * Shows today's order count in the badge on the order-history item. If the profile is missing,
     * the exception leaves count at 0, and the badge is left as it is in the layout. A
     * single-digit count gets an oval, and two or more digits get padding and a rounded rectangle:
     * for example, 7 gives "7" on an oval, and 12 gives "12" on the rectangle.
     */
    private void setTodayCount() {
        Integer count = 0;
        try {
            count = profileEntity.getTodayOrdersCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count > 0) {
            TextView textView = binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                    .getActionView().findViewById(R.id.orders_count);
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(count));
            if (count.toString().length() < 2) {
                binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                        .getActionView().findViewById(R.id.orders_count).setBackground(getResources().getDrawable(R.drawable.ic_oval));
            } else {
                binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                        .getActionView().findViewById(R.id.orders_count).setPadding(5, 5, 5, 5);
                binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                        .getActionView().findViewById(R.id.orders_count).setBackground(
                        getResources().getDrawable(R.drawable.ic_rectangle_rounded_all)
                );
            }
        }
    }

    /**
     * Counts stored news items whose read value is 0 and shows the total on the news badge, using
     * the same oval-or-rectangle rule as the order badge. If no news is stored, it starts
     * UpdateData.getDriverNews and hides the badge this time; the count is taken again on the next
     * resume. The list holds the read values only so its size can be used.
     */
    private void setCountNews() {
        showDialog("");
        final List<Integer> countNewsList = new ArrayList<>();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<DriverNewsEntity> driverNewsEntities = realm.where(DriverNewsEntity.class).findAll();
                if (driverNewsEntities.size() > 0) {
                    for (DriverNewsEntity news : driverNewsEntities) {
                        if (news.getRead() == 0) {
                            countNewsList.add(news.getRead());
                        }
                    }
                } else {
                    UpdateData.getInstance().getDriverNews();
                }
            }
        });
        if (countNewsList.size() > 0) {
            TextView textView = binding.navView.getMenu().findItem(R.id.nav_header_news)
                    .getActionView().findViewById(R.id.news_count);
            if (String.valueOf(countNewsList.size()).length() < 2) {
                binding.navView.getMenu().findItem(R.id.nav_header_news)
                        .getActionView().findViewById(R.id.news_count).setBackground(getResources().getDrawable(R.drawable.ic_oval));
            } else {
                try {
                    binding.navView.getMenu().findItem(R.id.nav_header_news)
                            .getActionView().findViewById(R.id.news_count).setPadding(5, 5, 5, 5);
                    binding.navView.getMenu().findItem(R.id.nav_header_news)
                            .getActionView().findViewById(R.id.news_count).setBackground(
                            getResources().getDrawable(R.drawable.ic_rectangle_rounded_all)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(countNewsList.size()));
        } else {
            TextView textView = binding.navView.getMenu().findItem(R.id.nav_header_news)
                    .getActionView().findViewById(R.id.news_count);
            textView.setVisibility(View.GONE);
        }
        hideDialog();
    }

    /**
     * Called when the profile request returns 403. It sends working=false with a null callback, so
     * the result is not handled. It then deletes the stored profile, stops DataService, closes
     * this task's activities with finishAffinity and opens MainActivity.
     */
    private void signOut() {
        final String SESSION_TOKEN = SystemUtils.getToken(this);
        UpdateData.getInstance().setWorking(null, SESSION_TOKEN, false, DrawerMenuActivity.this);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // isValid skips an object that has already been deleted, since deleting an
                    // invalid Realm object throws.
                    if (profileEntity.isValid()) {
                        profileEntity.deleteFromRealm();
                    }
                }
            });
            stopService(new Intent(this, DataService.class));
            finishAffinity();
            Intent intent = new Intent(DrawerMenuActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLastKnownLocation() {
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Either fine or coarse permission is enough to try, but the position is read from the
            // GPS provider alone.
            if ((ActivityCompat.checkSelfPermission(DrawerMenuActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    ActivityCompat.checkSelfPermission(DrawerMenuActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                // If the GPS provider has no cached fix, location is null, and the next line
                // throws inside the try, so no position is sent.
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                UpdateData.getInstance().updatePosition(profileEntity.getSessionToken(),
                        location.getLongitude(), location.getLatitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void offlineHint() {
        // The hint is shown at most once per HintHelper flag. The flag is set before the delayed
        // post, so a second call made during the 500 ms delay returns early.
        if (HintHelper.getIsShowed(HintHelper.Hint.Offline)) {
            return;
        }
        HintHelper.setIsShowed(HintHelper.Hint.Offline);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new SimpleHintContentHolder.Builder(DrawerMenuActivity.this)
                        .setContentTitle(getResources().getString(R.string.hintOfflineTitle))
                        .setContentText(getResources().getString(R.string.hintOfflineDesc))
                        .setTitleStyle(R.style.AboutLibrariesTheme)
                        .setContentStyle(R.style.AboutLibrariesTheme)
                        .setMarginByResourcesId(R.dimen.activity_vertical_margin,
                                R.dimen.activity_horizontal_margin,
                                R.dimen.activity_vertical_margin,
                                R.dimen.activity_horizontal_margin)
                        .build();
            }
        }, 500); //0.5 sec
    }

    private void loadProfile() {
        try {
            // findFirst assumes one profile row; updateProfile keeps it so by deleting all rows
            // before saving. With no row, the next line throws, profileEntity stays null and the
            // preferences keep their old values.
            profileEntity = realm.where(ProfileEntity.class).findFirst();
            SystemUtils.setToken(this, profileEntity.getSessionToken());
            SystemUtils.setId(this, profileEntity.getId());
            SystemUtils.setCity(this, profileEntity.getCity());
        } catch (Exception e) {
            Crashlytics.log(Log.WARN, "loadProfile", e.getMessage());
            e.printStackTrace();
        }
    }


    private void loadHeader() {
        // Shows the avatar from the thumbnail URL, or the default user drawable when there is
        // none, then fills the name, phone and balance. The balance is the amount and the currency
        // symbol joined by a space: balance 150 with symbol "$" shows "150 $". Tapping the balance
        // opens BalanceActivity; tapping the avatar or name opens the driver profile.
        ImageView logoView = binding.navView.getHeaderView(0).findViewById(R.id.imageView);
        try {
            if (profileEntity.getThumbURL() != null) {
                Picasso.get().load(profileEntity.getThumbURL()).into(logoView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                Picasso.get().load(R.drawable.user).into(logoView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            TextView mTxtName = binding.navView.getHeaderView(0).findViewById(R.id.nav_header_drawer_header);
            mTxtName.setText(profileEntity.getName());

            TextView mTxtPhoneNumber = binding.navView.getHeaderView(0).findViewById(R.id.nav_header_drawer_text);
            mTxtPhoneNumber.setText(profileEntity.getPhoneNumber());

            TextView mTxtBalance = binding.navView.getHeaderView(0).findViewById(R.id.txt_balance);
            mTxtBalance.setText(profileEntity.getCurrentBalance() + " " + profileEntity.getCurrencySymbol());
            mTxtBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityBalance();
                }
            });

            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedActivity.startActivityWithFragment(DrawerMenuActivity.this, FragmentDriverData.class.getName(), null);
                }
            });

            mTxtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedActivity.startActivityWithFragment(DrawerMenuActivity.this, FragmentDriverData.class.getName(), null);
                }
            });

        } catch (Exception e) {
            // profile not available locally, fetch it from the server
            updateProfile();
        }
    }

    private void startActivityBalance() {
        Intent intent = new Intent(this, BalanceActivity.class);
        // CLEAR_TOP brings back a BalanceActivity already in the task, closing anything above it,
        // instead of opening a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startOrdersHistoryActivity() {
        Intent intent = new Intent(this, ActivityOrdersHistory.class);
        startActivity(intent);
    }

    private void bindEvents() {
        // Run once from onCreate; later code reads offline without a null check.
        offline = binding.navView.getMenu().findItem(R.id.nav_header_offline);
    }

    private static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard against, so nothing
        // happens.
        if (currentFocus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
                currentFocus.getWindowToken(), 0);
    }

    /**
     * Fetches the profile with the stored token. A 403 signs out. A returned profile is written to
     * the activity's realm, reloaded and used to redraw the fragment. It is then saved again in a
     * separate transaction that first deletes every ProfileEntity row, so exactly one row remains.
     * Finally the token, car type and city id are saved and the order badge is updated. A network
     * failure, or an exception when starting the call, stops DataService and opens MainActivity.
     */
    private void updateProfile() {
        try {
            UpdateData.getInstance().profileMe(SystemUtils.getToken(this), new UpdateData.CallBackLR() {
                @Override
                public void completeRegisterAndLogin(final Response<RegisterAndLoginModel> response, Retrofit retrofit) {
                    // An answer that arrives after the screen is destroyed, whose realm is closed
                    // by then, is dropped.
                    if (response.body() == null || isDestroyed()) return;
                    // An error with any other code and no profile in the body matches neither
                    // branch and changes nothing.
                    if (response.body().getError() && response.body().getCode() == 403) {
                        signOut();
                    } else if (response.body().getProfile() != null) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(response.body().getProfile());
                                loadProfile();
                                state();
                            }
                        });
                        //Save Profile
                        Realm profileRealm = Realm.getDefaultInstance();
                        profileRealm.beginTransaction();
                        // Deleting all rows before the copy keeps the single-profile rule that
                        // findFirst in loadProfile relies on.
                        profileRealm.delete(ProfileEntity.class);
                        profileRealm.copyToRealmOrUpdate(response.body().getProfile());
                        profileRealm.commitTransaction();
                        profileRealm.close();
                        // The row loaded above was deleted with the others, so the new one is loaded.
                        loadProfile();
                        //Save Session token
                        SystemUtils.setToken(DrawerMenuActivity.this, response.body().getProfile().getSessionToken());
                        //Save Car Type
                        SystemUtils.saveCarType(DrawerMenuActivity.this, response.body().getProfile().getCarType());
                        //Save City Id
                        SystemUtils.setCityId(DrawerMenuActivity.this, response.body().getProfile().getCityId());
                        // Same badge rule as setTodayCount, but using the fresh server count: one
                        // digit gets an oval, more digits get padding and a rounded rectangle.
                        Integer count = response.body().getProfile().getTodayOrdersCount();
                        if (count > 0) {
                            TextView textView = binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                                    .getActionView().findViewById(R.id.orders_count);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(String.valueOf(count));
                            if (String.valueOf(count).length() < 2) {
                                binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                                        .getActionView().findViewById(R.id.orders_count).setBackground(getResources().getDrawable(R.drawable.ic_oval));
                            } else {
                                binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                                        .getActionView().findViewById(R.id.orders_count).setPadding(5, 5, 5, 5);
                                binding.navView.getMenu().findItem(R.id.nav_header_order_history)
                                        .getActionView().findViewById(R.id.orders_count).setBackground(
                                        getResources().getDrawable(R.drawable.ic_rectangle_rounded_all)
                                );
                            }
                        }
                    }
                }

                @Override
                public void error(Throwable t) {
                    stopService(new Intent(DrawerMenuActivity.this, DataService.class));
                    Intent intent = new Intent(DrawerMenuActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            stopService(new Intent(DrawerMenuActivity.this, DataService.class));
            Intent intent = new Intent(DrawerMenuActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void startAlarm() {
    }

    private void stopAlarm() {
    }

    private void showLoader() {
        // One dialog is created on first use and shown again on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    private void closeLoader() {
        // Does nothing if showLoader has never run.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
