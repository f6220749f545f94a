package com.evdevo.gps;

/**
 * Reports the stages of location tracking: started, stopped, searching, fix obtained.
 */
public interface GPSStatusCallback {

    /**
     * Callback calling on start listen for device location updates.
     */
    void onConnectionStarted();

    /**
     * Callback calling on stop listen for device location updates.
     */
    void onConnectionStopped();

    /**
     * Waits for GPS fix.
     */
    void onConnectionSearch();

    /**
     * Location fix is available.
     */
    void onConnectionFix();
}
