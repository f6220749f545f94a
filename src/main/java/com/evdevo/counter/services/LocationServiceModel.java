/*
 * Computes a running fare from location fixes. Each tick pulls the latest fix from DataService and
 * skips mock fixes. It smooths position as the centre of the four preceding fixes, adds the
 * distance between successive centres, and counts time as stopped when the implied speed is under
 * 0.2 km/h. Distance is priced at the in-city or out-of-city per-km rate and stopped time per
 * minute. The new Trip is saved as JSON, broadcast locally and logged through Utils. Tariff
 * values, lastTrip and the previous fixes are static and shared with getTripForInvoice and reset,
 * and requestLocationUpdates must run before tick so that lastTrip is set.
 */
package com.evdevo.counter.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.evdevo.app;
import com.evdevo.counter.Utils;
import com.evdevo.model.GeoCityPath;
import com.evdevo.model.TariffEntity;
import com.evdevo.model.Trip;
import com.evdevo.services.DataService;
import com.evdevo.utils.InitTariff;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class LocationServiceModel {
  public static final String FULL_TIME = "full_time";
  public static final String STOP_TIME = "stop_time";
  public static final String DISTANCE = "distance";
  public static final String PRICE = "price";
  public static final String CAR_TYPE = "carType";
  public static final String MINIMUM = "minimum";
  public static final String IN_CITY = "inCity";
  public static final String OUT_CITY = "outCity";
  public static final String PER_MIN = "perMin";
  public static final String IS_IN_CITY = "isInCity";
  public static final String CURRENCY_SYMBOL = "currencySymbol";

  /**
   * Refreshed by addLocation on the first tick and every 11th after that; it chooses the per-km
   * rate in calculatePrice and is broadcast.
   */
  private static boolean isInCity = false;
  /**
   * Speed threshold in km/h below which an interval counts as stopped time.
   */
  private static final float MIN_KM_STAY_SPEED = 0.2f;

  private static final String PACKAGE_NAME = "com.evdevo.services.locationupdatesforegroundservice";

  public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";

  public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
  /**
   * Previous smoothed centre; it stays null until a window of fixes exists.
   */
  public static Location lastLocation;
  /**
   * Wall-clock time of the previous accepted fix; 0 means this instance has none yet.
   */
  private long lastUpdate;
  /**
   * Previous unsmoothed fix, used only to grow totalDistanceRaw.
   */
  private static Location lastLocationRaw;
  private static Trip lastTrip;
  /**
   * Sum of raw fix-to-fix distances in meters, logged as the raw distance.
   */
  private float totalDistanceRaw;

  private static final int NUM_OF_POINTS = 5;
  private final ArrayList<Location> locations = new ArrayList<>();

  /**
   * Starts at 10 so that the very first tick checks the city polygon.
   */
  private int inCityCalculationsCount = 10;
  /**
   * City polygon, loaded from Realm on first use and then cached for this instance.
   */
  private ArrayList<LatLng> cityPath;

  /**
   * Km included in the minimum fare; it stays 3 unless a tariff is loaded.
   */
  private float kmMinimum = 3;
  private static float pricePerKm;
  private static float priceOutCity;
  private static float priceMinimum;
  /**
   * The floor that getTripForInvoice applies; it is 0 until a tariff is loaded and again after
   * reset.
   */
  private static float minPrice;
  private static String currencySymbol = "";
  private static String currencyCode = "";
  private static float pricePerMinute;
  private static String carType = "";

  public void requestLocationUpdates() {
    // The tariff is loaded first so that updateTrip copies the current rates into the restored
    // trip.
    initTariff();
    lastTrip = getTrip();
    updateTrip();
  }

  private void initTariff() {
    InitTariff initTariff = new InitTariff();
    // Without a tariff, the static rates keep their earlier values, which are 0 and empty strings
    // in a fresh process.
    if (initTariff.tariff(app.getAppContext()) != null) {
      TariffEntity tariffEntity = initTariff.tariff(app.getAppContext());
      carType = tariffEntity.getCarType();
      pricePerKm = tariffEntity.getPricePerKm();
      pricePerMinute = tariffEntity.getPricePerMinute();
      priceMinimum = tariffEntity.getPriceMinimum();
      kmMinimum = tariffEntity.getKmMinimum();
      priceOutCity = tariffEntity.getPricePerKmOutCity();
      currencySymbol = tariffEntity.getCurrencySymbol();
      currencyCode = tariffEntity.getCurrencyCode();
      initMinPrice();
    }
  }

  private void initMinPrice() {
    // For example, a minimum of 30, 10 per km and 3 km give 30 + 30 = 60.
    minPrice = priceMinimum + pricePerKm * kmMinimum;
  }

  private void updateTrip() {
    lastTrip.setPriceMinimum(priceMinimum);
    lastTrip.setCurrencySymbol(currencySymbol);
    lastTrip.setCurrencyCode(currencyCode);
    lastTrip.setPricePerKm(pricePerKm);
    lastTrip.setPricePerMinute(pricePerMinute);
  }

  public void tick() {
    // A null fix skips the tick, but no time is lost: lastUpdate is unchanged, so the next
    // accepted fix's dt spans the gap.
    Location location = DataService.getLocation();
    if (location != null) {
      addLocation(location);
    }
  }

  private void addLocation(Location currentLocation) {
    // isFromMockProvider exists only from API 18, so older devices accept every fix. A rejected
    // mock fix likewise leaves lastUpdate unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (currentLocation.isFromMockProvider()) {
        return;
      }
    }
    locations.add(currentLocation);
    if (lastLocationRaw != null) {
      float distance = Utils.distanceBetween(lastLocationRaw, currentLocation);
      totalDistanceRaw += distance;
    }
    Location centerLocation = null;
    float delta = 0;
    if (locations.size() > NUM_OF_POINTS - 1) {
      // subList excludes its end index, so the window holds the four fixes before the current one;
      // with 7 fixes it covers indices 2 to 5.
      ArrayList<Location> subList = new ArrayList<>(locations.subList(locations.size() - NUM_OF_POINTS, locations.size() - 1));
      ArrayList<LatLng> path = new ArrayList<>();
      for (Location location : subList) {
        if (location != null) {
          path.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
      }
      LatLng center = Utils.getPolygonCenterPoint(path);
      centerLocation = new Location(currentLocation.getProvider());
      centerLocation.setLatitude(center.latitude);
      centerLocation.setLongitude(center.longitude);
      centerLocation.setTime(currentLocation.getTime());
      // The first centre has no predecessor, so it adds no distance.
      if (lastLocation != null) {
        delta = Utils.distanceBetween(lastLocation, centerLocation);
      }
    }
    if (lastUpdate == 0) {
      // first time location
      lastUpdate = System.currentTimeMillis();
    }
    long dt = System.currentTimeMillis() - lastUpdate;
    long dtStop = 0;
    // delta is in meters and dt in milliseconds, so delta·3600/dt is km/h. 0.05 m in 1000 ms gives
    // 0.18, which counts as stopped; 1 m gives 3.6, which counts as moving. A dt of 0 yields NaN
    // or Infinity, and neither is below the threshold.
    if ((delta * 3600) / (dt) < MIN_KM_STAY_SPEED) {
      dtStop = dt;
    }

    if (inCityCalculationsCount >= 10) {
      inCityCalculationsCount = 0;
      isInCity = isInCity(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
    } else {
      inCityCalculationsCount++;
    }

    Trip trip = new Trip();
    // Times are cumulative milliseconds cast to int; distance is cumulative smoothed meters.
    trip.setFullTime((int) (lastTrip.getFullTime() + dt));
    trip.setStopTime((int) (lastTrip.getStopTime() + dtStop));
    trip.setDistance(lastTrip.getDistance() + delta);
    trip.setPriceMinimum(lastTrip.getPriceMinimumFloat());
    trip.setCurrencySymbol(lastTrip.getCurrencySymbol());
    trip.setCurrencyCode(lastTrip.getCurrencyCode());
    trip.setPricePerKm(lastTrip.getPricePerKmFloat());
    trip.setPricePerMinute(lastTrip.getPricePerMinuteFloat());
    float newPrice = calculatePrice(trip, lastTrip, delta, dtStop);
    trip.setPrice(newPrice);

    // The stored price is clamped to priceMinimum and later ticks add onto it: with a minimum of
    // 30, a first increment of 0.5 stores 30, and the next 0.5 gives 30.5.
    if (trip.getPrice() < priceMinimum) {
      trip.setPrice(priceMinimum);
    }

    lastTrip = trip;

    // save trip
    saveTrip(trip);

    lastLocationRaw = currentLocation;
    lastLocation = centerLocation;
    lastUpdate = System.currentTimeMillis();
    sendBroadcast(currentLocation, trip);
    // Only smoothed centres enter the log, paired with the raw and smoothed distance totals.
    if (centerLocation != null) {
      Utils.saveToLog(totalDistanceRaw, trip.getDistance(), centerLocation);
    }
  }

  private void saveTrip(Trip trip) {
    Gson gson = new Gson();
    String json = gson.toJson(trip);

    // The whole Trip is stored as one JSON string under "trip" in the "trip" preferences and is
    // overwritten on every tick.
    SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences("trip", Context.MODE_PRIVATE);
    sharedPreferences.edit()
        .putString("trip", json)
        .apply();
  }

  private static Trip getTrip() {
    SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences("trip", Context.MODE_PRIVATE);
    String json = sharedPreferences.getString("trip", "");

    Gson gson = new Gson();
    // A missing entry reads as an empty string, which Gson turns into null, so a fresh Trip is
    // returned.
    Trip trip = gson.fromJson(json, Trip.class);
    if (trip == null) {
      trip = new Trip();
    }
    return trip;
  }

  public static Trip getTripForInvoice() {
    Trip trip = getTrip();
    // Reads the saved trip rather than lastTrip and raises its price to minPrice; missing currency
    // fields fall back to the loaded tariff.
    if (trip.getPrice() < minPrice) {
      trip.setPrice(minPrice);
    }
    if (trip.getCurrencySymbol() == null) {
      trip.setCurrencySymbol(currencySymbol);
    }
    if (trip.getCurrencyCode() == null) {
      trip.setCurrencyCode(currencyCode);
    }
    trip.setCarType(carType);
    return trip;
  }

  public static void removeTrip() {
    SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences("trip", Context.MODE_PRIVATE);
    sharedPreferences.edit()
        .remove("trip")
        .apply();
  }

  private static void sendBroadcast(Location location, Trip trip) {
    Intent intent = new Intent(ACTION_BROADCAST);
    intent.putExtra(EXTRA_LOCATION, location);
    intent.putExtra(FULL_TIME, trip.getFullTime());
    intent.putExtra(STOP_TIME, trip.getStopTime());
    intent.putExtra(DISTANCE, trip.getDistance());
    intent.putExtra(PRICE, trip.getPrice());
    intent.putExtra(CAR_TYPE, carType);
    intent.putExtra(MINIMUM, priceMinimum);
    // IN_CITY and OUT_CITY carry the two per-km rates, while IS_IN_CITY carries the flag itself.
    intent.putExtra(IN_CITY, pricePerKm);
    intent.putExtra(OUT_CITY, priceOutCity);
    intent.putExtra(PER_MIN, pricePerMinute);
    intent.putExtra(IS_IN_CITY, isInCity);
    intent.putExtra(CURRENCY_SYMBOL, currencySymbol);

    // LocalBroadcastManager delivers only to receivers registered inside this process.
    LocalBroadcastManager.getInstance(app.getAppContext()).sendBroadcast(intent);
  }

  public static void reset() {
    removeTrip();
    lastTrip = new Trip();
    minPrice = 0;
    // Listeners receive the zeroed trip at once; lastLocation may be null here.
    sendBroadcast(lastLocation, lastTrip);

    // This is the same "log" file that Utils writes, so the exported log restarts with the trip.
    SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences("log", Context.MODE_PRIVATE);
    sharedPreferences.edit().clear().apply();
  }

  private float calculatePrice(Trip trip, Trip oldTrip, float deltaDistance, long stopTimeDelta) {
    float deltaPriceDistance = isInCity ? pricePerKm : priceOutCity;
    // The per-km rate comes from the static tariff while the per-minute rate comes from the trip.
    // Meters are divided by 1000 and stop milliseconds by 60000: a rate of 10, 50 m, and 30000 ms
    // at 2 per minute add 0.5 + 1.
    float updatePriceByDistance = oldTrip.getPrice() + (deltaPriceDistance * deltaDistance) / 1000;
    float deltaPriceStop = trip.getPricePerMinuteFloat() * ((float) stopTimeDelta / 60000);
    return updatePriceByDistance + deltaPriceStop;
  }

  private boolean isInCity(LatLng latLng) {
    if (cityPath == null) {
      Realm realm = Realm.getDefaultInstance();
      RealmResults<GeoCityPath> geoCityPathRealmResults = realm.where(GeoCityPath.class).findAll();
      cityPath = new ArrayList<>();
      for (GeoCityPath point : geoCityPathRealmResults) {
        cityPath.add(new LatLng(point.getLatitude(), point.getLongitude()));
      }
      // The points are copied into plain LatLngs before the Realm instance is closed.
      realm.close();
    }

    // A polygon with fewer than four points counts as inside the city, so the in-city rate
    // applies; containsLocation tests with geodesic edges.
    if (cityPath != null && cityPath.size() > 3) {
      return PolyUtil.containsLocation(latLng, cityPath, true);
    } else {
      return true;
    }
  }

}
