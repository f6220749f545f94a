/*
 * Running execute reports the start to the listener and then works on a new thread. It builds the
 * URL through the subclass's constructURL, downloads the body with one shared OkHttp client and
 * turns it into Route objects with parse. The outcome is posted back through a Handler on the main
 * looper. A RouteException from fetch or parse becomes onRoutingFailure; otherwise
 * onRoutingSuccess gets the list and the index of the route with the smallest summed leg distance.
 * A null listener is allowed and hears nothing.
 */
package com.evdevo.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks a directions service (Directions-API JSON) for the routes through the waypoints, off the
 * main thread, and hands them to the listener on the main thread. The service's address is the
 * setting "evdevo.directionsUrl".
 */
public abstract class AbstractRouting {

    public enum TravelMode {
        DRIVING("driving"), WALKING("walking"), BIKING("bicycling"), TRANSIT("transit");

        /**
         * The text Routing.constructURL puts after "&mode=", e.g. BIKING sends "bicycling".
         */
        final String value;

        TravelMode(String value) {
            this.value = value;
        }
    }

    /**
     * Read once, when the class loads, from a Java system property; without it the Google endpoint
     * is used.
     */
    static final String DIRECTIONS_URL = System.getProperty("evdevo.directionsUrl",
            "https://maps.googleapis.com/maps/api/directions/json");

    /**
     * A single static client serves every request and every worker thread.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final RoutingListener listener;

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    protected abstract String constructURL();

    public void execute() {
        // Bound to the main looper, not to the calling thread, so the results reach the listener
        // on the main thread whichever thread called execute.
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            // Called synchronously on the caller's thread, before the worker thread starts.
            listener.onRoutingStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the try ends normally or with a RouteException, exactly one of these two is
                // set.
                ArrayList<Route> routes = null;
                RouteException error = null;
                try {
                    routes = parse(fetch(constructURL()));
                } catch (RouteException e) {
                    error = e;
                }
                // Copied into final locals because the anonymous Runnable below cannot capture
                // variables that were reassigned.
                final ArrayList<Route> result = routes;
                final RouteException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (failure != null) {
                            listener.onRoutingFailure(failure);
                        } else {
                            // parse never returns an empty list, so shortestIndex yields a valid
                            // index of at least 0.
                            listener.onRoutingSuccess(result, shortestIndex(result));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only transport errors fail here; any HTTP status is accepted, and the body is judged by
     * parse through its JSON status field.
     */
    private static String fetch(String url) throws RouteException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new RouteException(e.getMessage());
        }
    }

    /**
     * Malformed JSON gives "Bad answer: ..."; a status other than "OK" becomes the exception
     * message, or an empty message when the field is missing.
     */
    static ArrayList<Route> parse(String json) throws RouteException {
        JsonObject root;
        try {
            root = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new RouteException("Bad answer: " + e.getMessage());
        }
        String status = root.has("status") ? root.get("status").getAsString() : "";
        if (!"OK".equals(status)) {
            throw new RouteException(status);
        }
        ArrayList<Route> routes = new ArrayList<>();
        for (JsonElement element : root.getAsJsonArray("routes")) {
            JsonObject route = element.getAsJsonObject();
            // The overview polyline string is decoded with the Maps utility library into the full
            // list of points.
            List<LatLng> points = PolyUtil.decode(route.getAsJsonObject("overview_polyline").get("points").getAsString());
            // Sum of every leg's distance.value, e.g. legs of 1200 and 3400 give 4600 metres.
            int distance = 0;
            JsonArray legs = route.getAsJsonArray("legs");
            for (JsonElement leg : legs) {
                distance += leg.getAsJsonObject().getAsJsonObject("distance").get("value").getAsInt();
            }
            routes.add(new Route(points, distance));
        }
        // An "OK" answer with no routes still fails, so a success always carries at least one
        // route.
        if (routes.isEmpty()) {
            throw new RouteException("No route");
        }
        return routes;
    }

    /**
     * The strict comparison keeps the first of equal minima: distances [5000, 3000, 3000] give
     * index 1.
     */
    private static int shortestIndex(List<Route> routes) {
        int shortest = 0;
        for (int i = 1; i < routes.size(); i++) {
            if (routes.get(i).getDistanceValue() < routes.get(shortest).getDistanceValue()) {
                shortest = i;
            }
        }
        return shortest;
    }
}
