/*
 * Draws a ride's map state on a GoogleMap. It shows a car marker at the driver's position, a start
 * or finish marker at the order's current navigation point, and alternative route polylines, each
 * labeled with a distance bubble. One route is highlighted at a time: its index is kept in
 * mShortestRouteIndex and its polyline in directionLine, and clicks on lines or bubbles move the
 * highlight through changeSelectedRoute. Location updates turn and move the car marker, and while
 * following is on they also move the camera. Polylines and bubbles sit in parallel lists whose
 * positions, and tags, equal route indices.
 */
package com.evdevo.ride.presentation;

import android.app.Activity;
import android.location.Location;
import android.support.v4.content.ContextCompat;

import com.evdevo.R;
import com.evdevo.model.OrderEntity;
import com.evdevo.ride.interfaces.MapInterface;
import com.evdevo.ride.models.NavigationPoint;
import com.evdevo.route.Route;
import com.evdevo.services.DataService;
import com.evdevo.utils.MapUtil;
import com.evdevo.utils.StringFormatter;
import com.evdevo.utils.SystemUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

class RoutePresenter {

    private final OrderEntity orderEntity;

    /**
     * Re-read from the order on each refreshRoute; when set and no route is drawn,
     * updateMyLocation frames it together with the driver instead of centering on the driver.
     */
    private NavigationPoint navigationPoint;

    /**
     * Polyline of the highlighted route; changeSelectedRoute repoints it while direction keeps the
     * options of the route first highlighted by showRoute.
     */
    private Polyline directionLine;
    /**
     * Once non-null, updateMyLocation centers on the driver instead of framing the navigation
     * point, and getLatLngBounds() reads its points.
     */
    private PolylineOptions direction;

    /**
     * Index into mRouteArrayList, lines and markers of the highlighted route; after a click it
     * holds the user's choice rather than the shortest route.
     */
    private int mShortestRouteIndex = 0;
    private ArrayList<Route> mRouteArrayList = new ArrayList<>();

    private final Activity activity;

    /**
     * Entry i of lines and of markers belongs to route i of mRouteArrayList, and the same i is
     * stored as each one's tag.
     */
    private final ArrayList<Polyline> lines = new ArrayList<>();
    private final ArrayList<Marker> markers = new ArrayList<>();

    private static final int LINE_WIDTH = 21;
    private final GoogleMap googleMap;
    private Marker myLocationMarker;
    /**
     * Degrees from the previous fix to the latest one, used both to rotate the car marker and to
     * turn the camera; stays 0 until a second fix arrives.
     */
    private float bearing;
    private Location prevLocation;
    private MapInterface mapInterface;
    private Marker finishMarker;
    private Marker startMarker;
    /**
     * False at start, so location updates don't move the camera until startFollowingLocation or
     * moveToLastLocation is called.
     */
    private boolean followLocation;

    public RoutePresenter(Activity activity, GoogleMap googleMap, OrderEntity orderEntity) {
        this.activity = activity;
        this.googleMap = googleMap;
        this.orderEntity = orderEntity;

        // With no stored fix yet, the car marker is created by the first updateMyLocation instead.
        Location location = DataService.getLocation();
        if (location != null) {
            myLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cartopview)).anchor(0.5f, .5f).flat(true));
        }
    }

    public int getShortestRouteIndex() {
        return mShortestRouteIndex;
    }

    public ArrayList<Route> getRouteArrayList() {
        return mRouteArrayList;
    }

    public void setMapInterface(MapInterface mapInterface) {
        this.mapInterface = mapInterface;
    }

    /**
     * Removes start/finish markers and route overlays from the map, then re-reads the navigation
     * point and marks it with a person icon or a finish flag while zooming there. The lists of
     * lines and markers are not cleared here; showRoute clears them when it redraws.
     */
    public void refreshRoute() {
        if (googleMap == null) {
            return;
        }

        if (startMarker != null) {
            startMarker.remove();
        }
        if (finishMarker != null) {
            finishMarker.remove();
        }
        if (directionLine != null) {
            directionLine.remove();
        }
        for (Polyline polyline : lines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }

        navigationPoint = orderEntity.getNavigationPoint();

        // Without a navigation point the map is left with no start/finish marker and no routes.
        if (navigationPoint == null) {
            return;
        }


        // Uses the last computed bearing, so the camera keeps the driver's heading.
        zoomToPoint(navigationPoint.getLatLng(), bearing);

        if (navigationPoint.isStart()) {
            showStartPoint(navigationPoint.getLatLng());
        } else {
            showFinishPoint(navigationPoint.getLatLng());
        }
    }

    private void showStartPoint(LatLng latLng) {
        startMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_manonmap))
                .anchor(0.5f, 1f));
    }

    private void showFinishPoint(LatLng latLng) {

        finishMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_finish_flag))
                .anchor(0.5f, 1f));
    }

    public void updateMyLocation(Location location) {
        if (googleMap == null) {
            return;
        }
        // location is dereferenced directly, so it must be non-null.
        LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());

        // bearingTo needs two fixes, so the first update leaves bearing as it was.
        if (prevLocation != null) {
            bearing = prevLocation.bearingTo(location);
        }

        prevLocation = location;
        if (followLocation) {
            // Before any route is shown, a known navigation point is framed together with the
            // driver using bounds and padding; otherwise the camera centers on the driver at zoom
            // 16 turned to the bearing.
            if (direction == null) {
                if (navigationPoint == null) {
                    zoomToPoint(myLocation, bearing);
                } else {
                    CameraUpdate cu =
                            CameraUpdateFactory.newLatLngBounds(getLatLngBounds(navigationPoint.getLatLng(), myLocation),
                                    SystemUtils.getMapPadding(activity, 10));
                    googleMap.animateCamera(cu);
                }
            } else {
                zoomToPoint(myLocation, bearing);
            }
        }

        if (myLocationMarker == null) {
            myLocationMarker = googleMap.addMarker(new MarkerOptions().position(myLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cartopview)).anchor(0.5f, .5f).flat(true));
        } else {
            // Rotation is applied before the move is animated, both using the bearing just
            // computed.
            MapUtil.rotateMarker(myLocationMarker, bearing);
            MapUtil.animateMarker(googleMap, myLocationMarker, myLocation);
        }
    }


    /**
     * Replaces drawn routes with one polyline and one distance bubble per route: the route at
     * shortestRouteIndex is blue at z-index 1 with an opaque bubble, the rest are grey at z-index
     * 0 with half-transparent bubbles. The camera fits the highlighted route, and mapInterface is
     * told the build succeeded if one is set.
     */
    public void showRoute(ArrayList<Route> routeArrayList, int shortestRouteIndex) {
        if (directionLine != null) {
            directionLine.remove();
        }
        for (Polyline polyline : lines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }

        // Clearing keeps list positions equal to route indices, which the tags set below and
        // changeSelectedRoute depend on.
        lines.clear();
        markers.clear();

        mRouteArrayList = routeArrayList;
        mShortestRouteIndex = shortestRouteIndex;

        // Starting values only; the if/else below sets all four on every pass.
        int routeColor = R.color.aluminum;
        int backgroundDistance = R.drawable.route_length_bubble;
        float alpha = 0.5f;

        for (int i = 0; i < routeArrayList.size(); i++) {

            Route route = routeArrayList.get(i);
            int zIndex = 0;
            if (i == mShortestRouteIndex) {
                routeColor = R.color.blueColor;
                backgroundDistance = R.drawable.route_length_bubble_blue;
                alpha = 1f;
                zIndex = 1;
            } else {
                routeColor = R.color.aluminum;
                backgroundDistance = R.drawable.route_length_bubble;
                alpha = 0.5f;
                zIndex = 0;
            }

            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(LINE_WIDTH)
                    .color(ContextCompat.getColor(activity, routeColor))
                    .zIndex(zIndex);
            polylineOptions.addAll(route.getPoints());
            Polyline polyline = googleMap.addPolyline(polylineOptions);
            polyline.setClickable(true);
            // Tag i lets onPolylineClick map a tapped line back to its route index.
            polyline.setTag(i);
            lines.add(polyline);


            // If shortestRouteIndex matches no i, the camera doesn't move and direction keeps its
            // earlier value.
            if (i == mShortestRouteIndex) {
                // Must be set before getLatLngBounds(), which reads the points of direction.
                direction = polylineOptions;
                directionLine = polyline;
                CameraUpdate cu =
                        CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), SystemUtils.getMapPadding(activity, 45));

                // If the bounds animation throws, the camera instead centers on the route's first
                // point at zoom 16, which needs the route to have at least one point.
                try {
                    googleMap.animateCamera(cu);
                } catch (Exception e) {
                    e.printStackTrace();

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(polylineOptions.getPoints().get(0)).zoom(16f).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }

            // The bubble is anchored by its top-left corner at the route's middle point by integer
            // division: 9 points gives index 4, 10 points gives index 5.
            Marker distMarker = googleMap.addMarker(new MarkerOptions()
                    .icon(SystemUtils
                            .createMarkerIcon(activity, backgroundDistance, StringFormatter
                                    .distanceFormat((float) routeArrayList.get(i).getLength())))
                    .anchor(0f, 0f)
                    .zIndex(zIndex)
                    .alpha(alpha)
                    .position(polylineOptions.getPoints().get(polylineOptions.getPoints().size() / 2)));

            // Same index as the polyline's tag, so a tap on either selects route i.
            distMarker.setTag(i);
            markers.add(distMarker);
        }

        if (mapInterface != null) {
            mapInterface.routeBuildSuccess();
        }
    }


    /**
     * Zoom is fixed at 16; the bearing turns the map to the given heading.
     */
    private void zoomToPoint(LatLng latLng, float bearing) {
        CameraPosition cameraPosition = CameraPosition.builder().target(latLng).zoom(16).bearing(bearing).build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    /**
     * Smallest box holding both points, used to fit the driver and the navigation point on screen
     * together.
     */
    private LatLngBounds getLatLngBounds(LatLng start, LatLng finish) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(start);
        builder.include(finish);
        return builder.build();
    }


    /**
     * Built from direction's points; if reading them throws, the error is printed and the box is
     * built from the points already included, and LatLngBounds.Builder throws if none were.
     */
    private LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        try {

            for (LatLng point : direction.getPoints()) {
                builder.include(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.build();
    }

    /**
     * Returning true consumes the click, so the map's default marker behavior does not run. A
     * marker without a route tag (the car, start or finish) selects nothing.
     */
    public boolean onMarkerClick(Marker marker) {
        // With no route drawn, or a marker carrying no route index, the click is consumed without
        // changing the selection.
        if (directionLine == null || marker.getTag() == null) {
            return true;
        }
        // The previously selected index comes from the highlighted polyline's tag, defaulting to
        // 0.
        changeSelectedRoute(directionLine.getTag() == null ? 0 : ((int) directionLine.getTag()),
                marker.getTag() == null ? 0 : ((int) marker.getTag()));
        return true;
    }

    /**
     * directionLine is dereferenced, so showRoute must have run; its tags give both the old and
     * the new route index.
     */
    public void onPolylineClick(Polyline polyline) {
        changeSelectedRoute(directionLine.getTag() == null ? 0 : ((int) directionLine.getTag()),
                polyline.getTag() == null ? 0 : ((int) polyline.getTag()));
    }

    /**
     * Moves the highlight: the old line turns grey at z-index 0, the new one blue at z-index 1,
     * and both bubbles are redrawn with matching background and alpha. Both indices must be valid
     * in lines, markers and mRouteArrayList. If they are equal, the bubble is greyed then set blue
     * again, so the route stays selected.
     */
    private void changeSelectedRoute(int prevSelected, int toSelect) {
        directionLine.setColor(ContextCompat.getColor(activity, R.color.aluminum));
        directionLine.setZIndex(0);

        Polyline polyline = lines.get(toSelect);
        polyline.setColor(ContextCompat.getColor(activity, R.color.blueColor));
        polyline.setZIndex(1);

        directionLine = polyline;

        // Kept so getShortestRouteIndex reports the user's choice.
        mShortestRouteIndex = toSelect;

        Marker deselectedMarker = markers.get(prevSelected);
        deselectedMarker.setIcon(SystemUtils
                .createMarkerIcon(activity, R.drawable.route_length_bubble,
                        StringFormatter.distanceFormat((float) mRouteArrayList.get(prevSelected).getLength())));
        deselectedMarker.setZIndex(0);
        deselectedMarker.setAlpha(0.5f);

        Marker selectedMarker = markers.get(toSelect);
        selectedMarker.setIcon(SystemUtils
                .createMarkerIcon(activity, R.drawable.route_length_bubble_blue,
                        StringFormatter.distanceFormat((float) mRouteArrayList.get(toSelect).getLength())));
        selectedMarker.setZIndex(1);
        selectedMarker.setAlpha(1f);

    }

    /**
     * Turns following back on, so later location updates keep the camera on the driver.
     */
    public void moveToLastLocation() {
        followLocation = true;
        // Without any fix yet only the flag changes; the next update moves the camera.
        if (prevLocation != null) {
            zoomToPoint(new LatLng(prevLocation.getLatitude(), prevLocation.getLongitude()), bearing);
        }
    }

    /**
     * Same effect as moveToLastLocation.
     */
    public void startFollowingLocation() {
        followLocation = true;

        if (prevLocation != null) {
            zoomToPoint(new LatLng(prevLocation.getLatitude(), prevLocation.getLongitude()), bearing);
        }
    }

    /**
     * Updates still move the car marker; only the camera stops following.
     */
    public void stopFollowingLocation() {
        followLocation = false;
    }

    public boolean isFollowingLocation() {
        return followLocation;
    }
}
