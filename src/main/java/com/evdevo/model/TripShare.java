/*
 * Base class for Trip that adds data-binding notifications and stores the trip as JSON in private
 * shared preferences under one fixed key, so only one trip is kept at a time.
 */
package com.evdevo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;

import com.evdevo.app;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class TripShare extends BaseObservable {

    private static final String TAG_SP_TRIP_ENTITY = "tag_sp_trip_entity";

    /**
     * save current trip into shared prefs
     */
    public void save() {
        synchronized (this) {
            // Because of the cast, save works only when this object is a Trip.
            String json = new Gson().toJson(((Trip)this));
            SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences("com.gogodriver", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(TAG_SP_TRIP_ENTITY, json);
            // apply writes to disk in the background and returns at once.
            edit.apply();

        }
    }

    /**
     * @return trip entity from saved prefs
     */
    public Trip get() {
        SharedPreferences sharedPreferences = app.getAppContext().getSharedPreferences("com.gogodriver", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(TAG_SP_TRIP_ENTITY, "");

        Gson gson = new GsonBuilder().create();
        Trip trip = gson.fromJson(json, Trip.class);
        // When nothing is stored or parsing yields null, a fresh Trip with default values is
        // returned.
        if(trip == null) return new Trip();
        return trip;
    }
}
