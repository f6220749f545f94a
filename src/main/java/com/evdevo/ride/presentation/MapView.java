/*
 * Ties a GoogleMap to one order's route display, delegating drawing and follow-my-location
 * behavior to RoutePresenter. The constructor loads the order and, only if both map and order
 * exist, creates the presenter and registers itself for map click and camera events. Location
 * broadcasts reach the presenter between startListeningLocation and stopListeningLocation.
 * navigate asks MapsManager to build a route with this object as the RoutingListener. The results
 * are drawn by the presenter, and failures are reported through the MapInterface given to
 * navigate. A user drag stops location following and shows the where-am-I button; tapping that
 * button hides it and recenters.
 */
package com.evdevo.ride.presentation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.evdevo.databinding.RideActivityBinding;
import com.evdevo.managers.MapsManager;
import com.evdevo.model.OrderEntity;
import com.evdevo.ride.interfaces.MapInterface;
import com.evdevo.route.Route;
import com.evdevo.route.RouteException;
import com.evdevo.route.RoutingListener;
import com.evdevo.utils.MapUtil;
import com.evdevo.utils.SystemUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import io.realm.Realm;

import java.util.ArrayList;

public class MapView implements RoutingListener, GoogleMap.OnPolylineClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveStartedListener {

    private final GoogleMap googleMap;
    private final int orderId;
    private final OrderEntity orderEntity;
    private final Activity activity;
    private final RideActivityBinding mBinding;
    private RoutePresenter routePresenter;
    private MapInterface mapInterface;
    /**
     * Reads the Location stored under the "MSG" extra and passes it to the presenter. If the extra
     * is absent, null is passed along.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra("MSG");
            updateMyLocation(location);
        }
    };

    public MapView(GoogleMap googleMap, RideActivityBinding mBinding, int orderId, Activity activity) {
        this.googleMap = googleMap;
        this.mBinding = mBinding;
        this.orderId = orderId;
        this.activity = activity;
        orderEntity = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
        // When the map or the order is missing, no presenter is created and no map listeners are
        // set. The marker, polyline and camera callbacks can therefore rely on routePresenter
        // existing whenever they fire.
        if (googleMap != null && orderEntity != null) {
            init();
            configureMap();
            mBinding.whereAmIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBinding.whereAmIBtn.setVisibility(View.INVISIBLE);
                    routePresenter.moveToLastLocation();
                }
            });
        }
    }

    /**
     * Falls back to 0 when there is no presenter.
     */
    public int getShortestRouteIndex() {
        if (routePresenter != null) {
            return routePresenter.getShortestRouteIndex();
        }
        return 0;
    }

    /**
     * Returns null when there is no presenter, so callers must handle that case.
     */
    public ArrayList<Route> getRouteArrayList() {
        if (routePresenter != null) {
            return routePresenter.getRouteArrayList();
        }
        return null;
    }

    /**
     * Stores mapInterface for the routing callbacks below, which call it without a null check, so
     * navigate must run before any routing result arrives. The last boolean passed to MapsManager
     * is the negation of the navigation point's start flag. Any exception while starting the
     * request is turned into routeBuildError.
     */
    public void navigate(MapInterface mapInterface, MapUtil.Map map) {
        if (orderEntity == null) {
            return;
        }
        this.mapInterface = mapInterface;
        if (routePresenter != null) {
            routePresenter.setMapInterface(mapInterface);
        }
        try {
            MapsManager.getInstance().onNavigateClick(orderEntity.getCopy(), this, activity, !orderEntity.getNavigationPoint().isStart(), map);
        } catch (Exception e) {
            mapInterface.routeBuildError();
        }
    }

    /**
     * Must be paired with stopListeningLocation, since both use the same receiver instance.
     */
    public void startListeningLocation() {
        LocalBroadcastManager.getInstance(activity).registerReceiver((receiver),
                new IntentFilter("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED")
        );
    }

    public void stopListeningLocation() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    private void configureMap() {
        googleMap.setOnPolylineClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
        // The same padding value is applied at the top and bottom of the map, with zero padding on
        // the sides.
        googleMap.setPadding(0, SystemUtils.getMapPadding(activity, 35), 0, SystemUtils.getMapPadding(activity, 35));
    }

    private void init() {
        if (orderEntity == null) {
            return;
        }
        routePresenter = new RoutePresenter(activity, googleMap, orderEntity);
        refreshMap();
    }

    public void refreshMap() {
        if (routePresenter != null) {
            routePresenter.refreshRoute();
        }
    }

    private void updateMyLocation(Location location) {
        if (routePresenter != null) {
            routePresenter.updateMyLocation(location);
        }
    }

    @Override
    public void onRoutingFailure(RouteException e) {
        mapInterface.routeBuildError();
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Drawing errors in the presenter are caught and reported as a build error, but only when
     * navigate has already set mapInterface.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
        try {
            routePresenter.showRoute(route, shortestRouteIndex);
        } catch (Exception e) {
            e.printStackTrace();
            if (mapInterface != null) {
                mapInterface.routeBuildError();
            }
        }
    }

    @Override
    public void onRoutingCancelled() {
        mapInterface.routeBuildError();
    }

    /**
     * Returns the presenter's answer. Under the Maps API, true marks the click as handled and
     * suppresses the default marker behavior.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return routePresenter.onMarkerClick(marker);
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        routePresenter.onPolylineClick(polyline);
    }

    /**
     * Only REASON_GESTURE counts, so camera moves made by code, such as following the location,
     * leave follow mode on. A user drag turns it off and offers the button to return.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mBinding.whereAmIBtn.setVisibility(View.VISIBLE);
            routePresenter.stopFollowingLocation();
        }
    }
}
