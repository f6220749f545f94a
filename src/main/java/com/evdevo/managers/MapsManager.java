/*
 * Opens navigation to an order's pickup point or drop-off point, picked by the Boolean flag,
 * through a map backend chosen by MapUtil.Map. The in-app branch builds a driving route from the
 * last location DataService holds and reports the result to the given RoutingListener. The other
 * branches hand the coordinates to an external navigator by intent or by library call. The Google,
 * Waze and Yandex branches open the navigator's store page when its app is absent. The manager
 * keeps no state, so one lazily created instance serves all callers.
 */
package com.evdevo.managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.evdevo.model.Order;
import com.evdevo.route.AbstractRouting;
import com.evdevo.route.Routing;
import com.evdevo.route.RoutingListener;
import com.evdevo.services.DataService;
import com.evdevo.utils.MapUtil;
import com.google.android.gms.maps.model.LatLng;
import com.mapswithme.maps.api.MapsWithMeApi;

public class MapsManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MapsManager _instance;

    public synchronized static MapsManager getInstance() {
        if (_instance == null) {
            synchronized (MapsManager.class) {
                if (_instance == null) {
                    _instance = new MapsManager();
                }
            }
        }
        return _instance;
    }

    public void onNavigateClick(final Order pOrder,
                                RoutingListener routingListener,
                                Activity activity,
                                Boolean pForDestination,
                                MapUtil.Map map) {
        // Values without a case fall to default and do nothing.
        switch (map) {
            case IN_APP: {
                // The flag is unboxed here: true targets the finish point and false targets the
                // start point.
                if (pForDestination)
                    inAppNavigateToFinish(pOrder, activity, routingListener);
                else
                    inAppNavigateToStart(pOrder, activity, routingListener);
            }
            break;
            case WAZE: {
                wazeNavigate(pOrder, activity, pForDestination);
            }
            break;
            case GOOGLE_MAP: {
                googleNavigate(pOrder, activity, pForDestination);
            }
            break;
            case MAPSME: {
                mapsMeNavigate(pOrder, activity, pForDestination);
            }
            break;
            case YANDEX: {
                yandexNavigate(pOrder, activity, pForDestination);
            }
            break;
            default:
                break;
        }
    }

    private void inAppNavigateToStart(Order pOrder, Activity activity, RoutingListener routingListener) {
        Location location = DataService.getLocation();
        // With no current fix, the listener is told the routing was cancelled, so it is not left
        // waiting for a route.
        if (location == null) {
            routingListener.onRoutingCancelled();
            return;
        }
        // A zero latitude or longitude counts as no pickup point; this return makes no listener
        // call.
        if (pOrder.getLatitudeStart() == 0 ||
                pOrder.getLongitudeStart() == 0)
            return;
        LatLng pointStart = new LatLng(location.getLatitude(),
                location.getLongitude());

        LatLng pointDestination = new LatLng(pOrder.getLatitudeStart(),
                pOrder.getLongitudeStart());

        // Asks for alternative driving routes from the current position to the pickup point;
        // routes or failures come back through routingListener.
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(routingListener)
                .waypoints(pointStart, pointDestination)
                .alternativeRoutes(true)
                .key("YOUR_GOOGLE_MAPS_API_KEY")
                .build();
        routing.execute();
    }

    private void inAppNavigateToFinish(Order pOrder, Activity activity, RoutingListener routingListener) {
        Location location = DataService.getLocation();
        if (location == null) {
            routingListener.onRoutingCancelled();
            return;
        }
        // A zero finish latitude or longitude counts as no drop-off point; as with the start
        // point, this return makes no listener call.
        if (pOrder.getLatitudeFinish() == 0 ||
                pOrder.getLongitudeFinish() == 0)
            return;
        LatLng pointStart = new LatLng(location.getLatitude(),
                location.getLongitude());

        LatLng pointFinish = new LatLng(pOrder.getLatitudeFinish(),
                pOrder.getLongitudeFinish());

        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(routingListener)
                .waypoints(pointStart, pointFinish)
                .alternativeRoutes(true)
                .key("YOUR_GOOGLE_MAPS_API_KEY")
                .build();
        routing.execute();
    }

    private void googleNavigate(Order pOrder, Activity activity, Boolean pForDestination) {
        // The query is the latitude, a comma and a space, then the longitude.
        Uri navigateToStart = Uri.parse(
                "google.navigation:q=" + pOrder.getLatitudeStart() + ", "
                        + pOrder.getLongitudeStart());
        // The start URI is always built, and it is reused as the target when pForDestination is
        // false.
        Uri navigateToTarget = pForDestination ? Uri.parse(
                "google.navigation:q=" + pOrder.getLatitudeFinish() + ", "
                        + pOrder.getLongitudeFinish()) : navigateToStart;
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigateToTarget);
        // Pinning the intent to this package makes startActivity throw ActivityNotFoundException
        // when that app is missing, which sends control to the store page.
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            activity.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.apps.maps"));
            activity.startActivity(unrestrictedIntent);
        }
    }

    private void mapsMeNavigate(Order pOrder, Activity activity, Boolean pForDestination) {
        // Passes the chosen point's address together with its coordinates to the library call,
        // which shows a point rather than building a route.
        if (pForDestination)
            MapsWithMeApi.showPointOnMap(activity, pOrder.getLatitudeFinish(), pOrder.getLongitudeFinish(), pOrder.getAddressFinish());
        else
            MapsWithMeApi.showPointOnMap(activity, pOrder.getLatitudeStart(), pOrder.getLongitudeStart(), pOrder.getAddressStart());
    }

    private void wazeNavigate(Order pOrder, Activity activity, Boolean pForDestination) {
        try {
            // The navigate=yes parameter asks for navigation to the coordinates rather than just
            // showing them.
            String url = pForDestination
                    ? "https://waze.com/ul?ll="
                    + pOrder.getLatitudeFinish() +
                    "," + pOrder.getLongitudeFinish() + "&navigate=yes"
                    : "https://waze.com/ul?ll="
                    + pOrder.getLatitudeStart() +
                    "," + pOrder.getLongitudeStart() + "&navigate=yes";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Pinned to this package so a missing app raises ActivityNotFoundException and the
            // catch opens the store page.
            intent.setPackage("com.waze");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.waze"));
            activity.startActivity(intent);
        }
    }

    private void yandexNavigate(Order pOrder, Activity activity, Boolean pForDestination) {
        // Only the target coordinates are sent, as lat_to and lon_to.
        Uri navigateToStart = Uri.parse("yandexnavi://build_route_on_map?lat_to=" +
                pOrder.getLatitudeStart()
                + "&lon_to=" + pOrder.getLongitudeStart());
        Uri navigateToTarget = pForDestination ? Uri.parse("yandexnavi://build_route_on_map?lat_to=" +
                pOrder.getLatitudeFinish()
                + "&lon_to=" + pOrder.getLongitudeFinish()) : navigateToStart;
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigateToTarget);
        // Pinned to this package so a missing app raises ActivityNotFoundException and the catch
        // opens the store page.
        mapIntent.setPackage("ru.yandex.yandexnavi");
        try {
            activity.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=ru.yandex.yandexnavi"));
            activity.startActivity(intent);
        }
    }
}
