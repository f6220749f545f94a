/*
 * Delivers high-accuracy fused location updates to a caller-supplied LocationCallback. The
 * constructor builds the request first. If the shared GoogleApiManager is already connected, it
 * starts updates at once; if not, it registers itself as that manager's connection listener, and
 * onConnected starts them later. Updates are requested only when fine or coarse location
 * permission is held, and each result's newest fix is passed to the callback. disconnect undoes
 * whichever of those two paths ran.
 */
package com.evdevo.gps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.evdevo.managers.GoogleApiManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * The superclass is named in full because the field mLocationCallback uses the app's own
 * LocationCallback interface, which has the same simple name as the Play services class.
 */
public class GPSHelper extends com.google.android.gms.location.LocationCallback implements GoogleApiManager.ConnectionListener {
    private final LocationCallback mLocationCallback;
    private final Context mContext;
    /**
     * Set only in initLocationService once a permission check passes, and stays null otherwise;
     * disconnect relies on that before removing updates.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    public GPSHelper(Context context, LocationCallback locationCallback) {
        mContext = context;
        mLocationCallback = locationCallback;
        // Must run before initLocationService, which hands mLocationRequest to
        // requestLocationUpdates.
        setLocationRequest();
        if (GoogleApiManager.getInstance().isConnected()) {
            mGoogleApiClient = GoogleApiManager.getInstance().getGoogleApiClient();
            initLocationService();
        } else {
            // The manager holds a single listener, so this replaces any listener registered
            // earlier.
            GoogleApiManager.getInstance().setConnectionListener(this);
        }
    }

    private void initLocationService() {
        // Either permission is enough; with neither, no client is created and no updates are
        // requested.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        // With a null Looper, callbacks are delivered on the calling thread's looper.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, this, null);
    }

    private void setLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Fixes come every 500 ms at most, and only after at least 2 m of movement, so a device
        // standing still gets no new fixes even as the interval elapses.
        mLocationRequest.setInterval(500);
        mLocationRequest.setFastestInterval(500);
        mLocationRequest.setSmallestDisplacement(2f);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void disconnect() {
        // Not connected yet: this is still the manager's listener, and the later connection must
        // not start updates.
        if (mGoogleApiClient == null && !GoogleApiManager.getInstance().isConnected()) {
            GoogleApiManager.getInstance().setConnectionListener(null);
        }
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates were only requested if the permission was granted at init time
        if (mGoogleApiClient != null && mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(this);
        }
    }

    @Override
    public void onConnected(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
        initLocationService();
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the newest fix in a batch is forwarded; earlier fixes in the same result are
        // dropped.
        Location location = locationResult.getLastLocation();
        location.hasAccuracy();
        mLocationCallback.onLocationChanged(location);
    }

    private enum BranchEvent {init, onStatusChanged}
}
