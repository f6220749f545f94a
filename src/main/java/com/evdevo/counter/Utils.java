/*
 * Geographic helpers plus a trip log kept in the "log" preferences. saveToLog stores the latest
 * raw and smoothed distances and appends each smoothed point as a "lat,lon" line. getJsonLogs
 * reads these back, parses the lines into a path and serializes them through TripLog as
 * pretty-printed JSON. sendLogsToEmail writes that JSON to a cache file and offers it through a
 * share chooser. distanceBetween returns great-circle meters, and getPolygonCenterPoint returns
 * the centre of the points' bounding box.
 */
package com.evdevo.counter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.evdevo.app;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class Utils {
  private static final String LOCATIONS_NORMALIZED = "locations_normalized";
  private static final String DISTANCE = "distance";
  private static final String DISTANCE_NORMALIZED = "distance_normalized";
  public static final String LOG = "log";
  /**
   * Equals 180/π and is used to turn degrees into radians.
   */
  private static final double DEGREES_PER_RADIAN = 57.29577951308232;

  /**
   * Returns the midpoint of the points' latitude/longitude bounding box, not their average; for
   * example, points at latitudes 0, 0 and 3 give latitude 1.5.
   */
  public static LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (int i = 0; i < polygonPointsList.size(); i++) {
      builder.include(polygonPointsList.get(i));
    }
    LatLngBounds bounds = builder.build();
    return bounds.getCenter();
  }

  public static float distanceBetween(Location location1, Location location2) {
    // Identical coordinates return 0 at once, so acos is not taken of a value that rounding may
    // have pushed off 1.
    if (location1.getLatitude() == location2.getLatitude() && location1.getLongitude() == location2.getLongitude()) {
      return 0;
    }

    double theta = location1.getLatitude() / DEGREES_PER_RADIAN;
    double phi = location1.getLongitude() / DEGREES_PER_RADIAN;
    double theta2 = location2.getLatitude() / DEGREES_PER_RADIAN;
    double phi2 = location2.getLongitude() / DEGREES_PER_RADIAN;

    // The three terms form the dot product of the two points' unit vectors on a sphere, which is
    // the cosine of the central angle between them.
    double cosine = 0;
    cosine += Math.cos(theta) * Math.cos(phi) * Math.cos(theta2) * Math.cos(phi2);
    cosine += Math.cos(theta) * Math.sin(phi) * Math.cos(theta2) * Math.sin(phi2);
    cosine += Math.sin(theta) * Math.sin(theta2);

    float distance = 0;
    // acos is taken only strictly inside (-1, 1); values at or past either end leave the distance
    // at 0. Multiplying by the 6371000 m radius gives meters: two equator points one degree apart
    // give acos ≈ 0.01745 rad, about 111195 m.
    if (cosine > -1 && cosine < 1) {
      distance = (float) (Math.acos(cosine) * 6371000);
    }
    if (Float.isNaN(distance)) {
      distance = 0;
    }

    return distance;
  }

  public static void saveToLog(float distance, float distanceNormalized, Location location) {
    SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences(LOG, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    // The point list grows by one "lat,lon" line per call until the preferences are cleared, while
    // the two distances are overwritten with the latest totals.
    String strLocations = sharedPreferences.getString(LOCATIONS_NORMALIZED, "");
    strLocations += location.getLatitude() + "," + location.getLongitude() + "\n";

    editor.putFloat(DISTANCE, distance);
    editor.putFloat(DISTANCE_NORMALIZED, distanceNormalized);
    editor.putString(LOCATIONS_NORMALIZED, strLocations);

    editor.apply();
  }

  public static void sendLogsToEmail(Context context) {
    shareViaEmail(context, getJsonLogs());
  }

  public static String getJsonLogs() {
    SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences(LOG, Context.MODE_PRIVATE);
    float distance = sharedPreferences.getFloat(DISTANCE, 0);
    float distanceNormalized = sharedPreferences.getFloat(DISTANCE_NORMALIZED, 0);
    String strLocations = sharedPreferences.getString(LOCATIONS_NORMALIZED, "");

    Log.d(LOG, distance + "");
    Log.d(LOG, distanceNormalized + "");
    Log.d(LOG, strLocations);

    ArrayList<LatLng> path = new ArrayList<>();
    // Each line is split at its first comma. A malformed line throws, which ends parsing but keeps
    // the points already read, and an empty log gives an empty path.
    Scanner scan = new Scanner(strLocations);
    try {
      while (scan.hasNextLine()) {
        String line = scan.nextLine();
        double lat = Double.parseDouble(line.substring(0, line.indexOf(",")));
        double lon = Double.parseDouble(line.substring(line.indexOf(",") + 1));
        LatLng point = new LatLng(lat, lon);
        path.add(point);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    TripLog tripLog = new TripLog(distance, distanceNormalized, path);
    // Gson serializes TripLog's private fields, so the JSON holds distance, distanceNormalized and
    // routeNormalized.
    Gson gson = new GsonBuilder().setPrettyPrinting().create();
    String json = gson.toJson(tripLog);

    Log.d("json", json);

    return json;
  }

  private static void shareViaEmail(Context context, String text) {
    FileOutputStream outputStream = null;
    try {
      // The JSON goes to log.json in the external cache directory, replacing any earlier content,
      // and is attached to the share intent as a file URI.
      File outputFile = new File(app.getAppContext().getExternalCacheDir(), "log.json");
      outputFile.createNewFile();

      outputStream = new FileOutputStream(outputFile);
      outputStream.write(text.getBytes());
      outputStream.flush();

      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
      emailIntent.setType("text/plain");
      context.startActivity(Intent.createChooser(emailIntent, "Share log via"));
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
