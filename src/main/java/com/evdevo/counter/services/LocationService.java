/*
 * Runs the fare meter as a started-only service. onCreate loads the tariff and trip through
 * LocationServiceModel and starts TripTimer, which calls the model's tick every second; onDestroy
 * stops the timer. A persisted is_run flag, mirrored in the static isRun, tells a new onCreate
 * whether the last start ended through onDestroy. If it did, the trip is reset; otherwise the
 * saved trip is resumed.
 */
package com.evdevo.counter.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evdevo.app;

public class LocationService extends Service {

  private static final String TAG = "LocationService";

  private LocationServiceModel locationServiceModel;
  public static boolean isRun = false;
  /**
   * Names both the preferences file and the key that holds the flag.
   */
  private static final String IS_RUN = "is_run";

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    Log.d(TAG, "onCreate");
    SharedPreferences preferences = app.getAppContext().getSharedPreferences(IS_RUN, Context.MODE_PRIVATE);
    isRun = preferences.getBoolean(IS_RUN, false);
    // When the flag is still true, onDestroy never ran for the previous start, so the saved trip
    // is kept and extended.
    if (!isRun) {
      LocationServiceModel.reset();
    }
    locationServiceModel = new LocationServiceModel();
    // This must run before startTimer, because tick relies on the trip and tariff it loads.
    locationServiceModel.requestLocationUpdates();
    preferences.edit().putBoolean(IS_RUN, true).apply();
    isRun = true;

    startTimer();
  }

  @Override
  public void onDestroy() {
    Log.d(TAG, "onDestroy");
    TripTimer.getInstance().stopTimer();

    SharedPreferences preferences = app.getAppContext().getSharedPreferences(IS_RUN, Context.MODE_PRIVATE);
    preferences.edit().putBoolean(IS_RUN, false).apply();
    isRun = false;
  }

  public static boolean isRun() {
    return isRun;
  }

  private void startTimer() {
    TripTimer.getInstance().startTimer(new TripTimerCallback() {
      @Override
      public void tick() {
        try {
          locationServiceModel.tick();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
  }
}
