/*
 * Base for screens that react to network changes. While the screen is resumed, a broadcast
 * receiver listens for Wi-Fi and connectivity broadcasts, turns the active network into a status
 * string and passes it to setSnackBarMessage, which shows an indefinite offline snackbar or
 * dismisses it. internetState, mirrored through the status saved by SystemUtils, makes each of
 * these happen only when the state switches between online and offline. Queued offline requests
 * are uploaded on resume and on every connected broadcast. Subclasses also get helpers that lock
 * or free screen rotation.
 */
package com.evdevo.activites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.ride.data.OfflineRequestManager;
import com.evdevo.utils.SystemUtils;

public abstract class AbstractActivity extends AppCompatActivity {
    /**
     * Kept so a later connected broadcast, or onResume, can test and dismiss the offline snackbar;
     * stays null until the first offline notice is shown.
     */
    private Snackbar snackbar = null;
    private View coordinatorLayout;
    private final OfflineRequestManager offlineRequestManager = new OfflineRequestManager();
    /**
     * True while this screen treats the network as up: an offline snackbar is shown only when it
     * is true, and a connected status only dismisses when it is false.
     */
    boolean internetState;
    /**
     * Private codes returned by getConnectivityStatus and mapped to text by
     * getConnectivityStatusString.
     */
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;
    private static final int TYPE_NOT_CONNECTED = 0;

    /**
     * Registered in onResume and unregistered in onPause, so status changes reach the snackbar
     * logic only while the screen is in front.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = getConnectivityStatusString(context);
            setSnackBarMessage(status);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Sends any requests stored while offline before listening for changes.
        offlineRequestManager.uploadRequests();
        registerInternetCheckReceiver();
        // Saving true, unless this screen's offline snackbar is still shown, and then reading it
        // back makes the first offline status received afterwards show the snackbar again, and
        // the first connected one dismiss a snackbar still shown.
        SystemUtils.saveInternetStatus(this, snackbar == null || !snackbar.isShown());
        internetState = SystemUtils.loadInternetStatus(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws, so the two callbacks must stay balanced.
        unregisterReceiver(broadcastReceiver);
        // Reloads the flag from storage, which setSnackBarMessage updates on every switch between
        // online and offline.
        internetState = SystemUtils.loadInternetStatus(this);
    }

    /**
     * Called for every status other than offline, even when already online, so the upload runs
     * again on each such broadcast.
     */
    void connected() {
        offlineRequestManager.uploadRequests();
    }

    private void disconnected() {

    }

    private void registerInternetCheckReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields null and falls through to TYPE_NOT_CONNECTED; an active network
        // of any other type does the same.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * getConnectivityStatus returns only the three codes, so one of the three strings is always
     * set; setSnackBarMessage compares against the offline text, ignoring case.
     */
    private static String getConnectivityStatusString(Context context) {
        String status = null;
        int conn = getConnectivityStatus(context);
        if (conn == TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }

    /**
     * Locks the current orientation while still allowing sensor flips within it: landscape stays
     * landscape either way up, anything else stays portrait.
     */
    void disableRotation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    void enableRotation() {
        // Hands orientation choice back to the system.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private void setSnackBarMessage(String status) {
        // Only the offline text counts as disconnected; the Wi-Fi and mobile texts both take the
        // else branch.
        if (status.equalsIgnoreCase("Not connected to Internet")) {
            disconnected();
            if (internetState) {
                try {
                    coordinatorLayout = findViewById(R.id.coordinatorLayout);
                    // Layouts without a view of this id show no snackbar and leave internetState
                    // true, so the next offline broadcast tries again.
                    if (coordinatorLayout != null) {
                        snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE);
                        snackbar.setActionTextColor(Color.WHITE);
                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        // The message view is found by the design library's snackbar_text id so
                        // its text can be made white.
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                        internetState = false;
                        SystemUtils.saveInternetStatus(this,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            connected();
            // Acts only on an offline-to-online change; repeated connected broadcasts just run
            // connected().
            if (!internetState) {
                internetState = true;
                SystemUtils.saveInternetStatus(this,true);
                try {
                    if (snackbar != null) {
                        if (snackbar.isShown()) {
                            snackbar.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
