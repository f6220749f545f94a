/*
 * Holds one GoogleApiClient for the location and Places geo-data APIs, which is built and starts
 * connecting when the singleton is first requested. Connection state is kept in a flag that the
 * client's callbacks set. A successful connection is forwarded to the single registered
 * ConnectionListener, and a listener registered after the connection is told at once, so callers
 * receive onConnected whichever event comes first. Suspension or failure only clears the flag.
 */
package com.evdevo.managers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evdevo.app;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

/**
 * This class is indicate connection to the Google Api.
 * Final object GoogleApiClient is also contained in it.
 */

public class GoogleApiManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private final String TAG = "GoogleApiManager";
    private static GoogleApiManager mInstance;
    private final GoogleApiClient mGoogleApiClient;
    private ConnectionListener connectionListener;
    /**
     * Starts false; true only between onConnected and a later suspension or failure.
     */
    private Boolean connected = false;

    private GoogleApiManager() {
        mGoogleApiClient = new GoogleApiClient.Builder(app.getAppContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .build();
        // connect() returns immediately; the outcome arrives later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    public static GoogleApiManager getInstance() {
        if (mInstance == null) {
            synchronized (GoogleApiManager.class) {
                mInstance = new GoogleApiManager();
            }
        }
        return mInstance;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        // Immediate delivery serves listeners that register after the connection is already up;
        // otherwise they would have to wait for a later onConnected.
        if (connected) {
            connectionListener.onConnected(mGoogleApiClient);
        }
    }

    public Boolean isConnected() {
        return connected;
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The flag is set before the listener is notified, so a listener that calls isConnected
        // sees true.
        connected = true;
        if (connectionListener != null) {
            connectionListener.onConnected(mGoogleApiClient);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        connected = false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        connected = false;
    }

    public interface ConnectionListener {
        void onConnected(GoogleApiClient googleApiClient);
    }
}
