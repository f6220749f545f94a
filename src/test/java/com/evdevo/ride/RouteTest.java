package com.evdevo.ride;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import com.evdevo.R;
import com.evdevo.activites.RideActivity;
import com.evdevo.route.Route;
import com.evdevo.services.DataService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 1: the in-app route from the driver to the pickup, with its alternatives. */
public class RouteTest extends RideTestBase {

    @Test
    public void routeToThePickupIsDrawnAndAnAlternativeCanBePicked() throws Exception {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        await(() -> routes(ride).size() == 2);

        // The straight route (shortest) is selected; both run from the driver to the pickup.
        List<Route> routes = routes(ride);
        float[] direct = new float[1];
        Location.distanceBetween(50.4400, 30.5000, 50.4501, 30.5234, direct);
        assertEquals(direct[0], routes.get(0).getLength(), 5);
        assertEquals(0, selected(ride));
        for (Route route : routes) {
            LatLng last = route.getPoints().get(route.getPoints().size() - 1);
            assertEquals(50.4501, last.latitude, 1e-5);
            assertEquals(30.5234, last.longitude, 1e-5);
        }

        // A tap on the other one's length bubble (hanging below right of its middle point, away
        // from the lines) selects it; a tap on the first line selects that again.
        List<LatLng> other = routes.get(1).getPoints();
        tap(ride, other.get(other.size() / 2), 10, 40);
        assertEquals(1, selected(ride));
        List<LatLng> first = routes.get(0).getPoints();
        tap(ride, first.get(first.size() / 4), 0, 0);
        assertEquals(0, selected(ride));

        // Stopped, the screen keeps no location receiver: not even the one from before the map.
        ride.pause().stop();
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        assertNull(((Map<?, ?>) actions.get(LocalBroadcastManager.getInstance(ride.get()))).get(DataService.COPA_RESULT));
    }

    private static void tap(ActivityController<RideActivity> ride, LatLng at, int dx, int dy) {
        SupportMapFragment fragment = (SupportMapFragment) ride.get().getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null);
        Point point = map[0].getProjection().toScreenLocation(at);
        View surface = fragment.getView();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x + dx, point.y + dy, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x + dx, point.y + dy, 0));
    }

    private static int selected(ActivityController<RideActivity> ride) {
        Bundle state = new Bundle();
        ride.saveInstanceState(state);
        return state.getInt("routeIndex");
    }

    static ArrayList<Route> routes(ActivityController<RideActivity> ride) {
        Bundle state = new Bundle();
        ride.saveInstanceState(state);
        ArrayList<Route> list = state.getParcelableArrayList("route");
        return list == null ? new ArrayList<>() : list;
    }
}
