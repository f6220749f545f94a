package com.evdevo.ride;

import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.activites.RideActivity;
import com.evdevo.databinding.RideActivityBinding;
import com.evdevo.ride.presentation.MapView;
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

        // A tap on the car, which marks no route, leaves the pick as it is.
        tap(ride, other.get(other.size() / 2), 10, 40);
        tap(ride, new LatLng(50.4400, 30.5000), 0, 0);
        assertEquals(1, selected(ride));

        // Stopped, the screen keeps no location receiver: not even the one from before the map.
        ride.pause().stop();
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        assertNull(((Map<?, ?>) actions.get(LocalBroadcastManager.getInstance(ride.get()))).get(DataService.COPA_RESULT));
    }

    /**
     * A pan shows the where-am-I button; pressing it brings the camera back to the driver and
     * keeps it on the driver's next fixes. A map for an order that is gone takes pans too.
     */
    @Test
    public void whereAmIAfterAPanFollowsTheDriverAgain() {
        driver("econom");
        int orderId = acceptedOrder();
        online(50.4400, 30.5000);
        ActivityController<RideActivity> ride = openRide(orderId);
        await(() -> routes(ride).size() == 2);
        GoogleMap map = map(ride);

        pan(ride);
        View whereAmI = ride.get().findViewById(R.id.where_am_i_btn);
        assertEquals(View.VISIBLE, whereAmI.getVisibility());
        whereAmI.performClick();
        fix(50.4420, 30.5010);
        await(() -> Math.abs(map.getCameraPosition().target.latitude - 50.4420) < 1e-6
                && Math.abs(map.getCameraPosition().target.longitude - 30.5010) < 1e-6);

        View content = ((ViewGroup) ride.get().findViewById(android.R.id.content)).getChildAt(0);
        new MapView(map, DataBindingUtil.<RideActivityBinding>getBinding(content), orderId + 1000, ride.get());
        pan(ride);
    }

    private static GoogleMap map(ActivityController<RideActivity> ride) {
        SupportMapFragment fragment = (SupportMapFragment) ride.get().getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null);
        return map[0];
    }

    private static void pan(ActivityController<RideActivity> ride) {
        View surface = ride.get().getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 260, 380, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 260, 380, 0));
    }

    private static void tap(ActivityController<RideActivity> ride, LatLng at, int dx, int dy) {
        Point point = map(ride).getProjection().toScreenLocation(at);
        View surface = ride.get().getSupportFragmentManager().findFragmentById(R.id.map).getView();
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
