/*
 * Connects a ride screen to one order id. Between startListening and stopListening, two local
 * broadcast receivers are registered. One parses pushed order JSON and reports a discard for the
 * matching order. The other passes location-service counter updates to RideListenerInterface
 * untouched. The class also starts and stops LocationService and reads the finished trip for the
 * invoice. startListening and stopListening should be called as a pair, since both use the same
 * two receiver objects.
 */
package com.evdevo.ride.listeners;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evdevo.counter.services.LocationService;
import com.evdevo.counter.services.LocationServiceModel;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;
import com.evdevo.ride.interfaces.RideDataManagerInterface;
import com.evdevo.ride.interfaces.RideListenerInterface;
import com.google.gson.Gson;

import io.realm.Realm;

public class RideListener {

    private final RideListenerInterface rideListenerInterface;
    private final Activity activity;
    private final CounterReceiver counterReceiver;
    private final int orderId;
    private final OrderEntity orderEntity;
    private final RideDataManagerInterface rideDataManagerInterface;

    public RideListener(int orderId, Activity activity, RideDataManagerInterface rideDataManagerInterface, RideListenerInterface rideListenerInterface) {
        this.rideDataManagerInterface = rideDataManagerInterface;
        this.rideListenerInterface = rideListenerInterface;
        this.orderId = orderId;
        this.activity = activity;
        // findFirst yields null when no stored order has this id.
        orderEntity = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
        counterReceiver = new CounterReceiver();
    }

    public void startListening() {
        LocalBroadcastManager.getInstance(activity).registerReceiver(mNotificationBroadcastReceiver,
                new IntentFilter("MESSAGE_RECEIVED"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(counterReceiver,
                new IntentFilter("com.evdevo.services.locationupdatesforegroundservice.broadcast"));
    }

    public void stopListening() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mNotificationBroadcastReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(counterReceiver);
    }

    /**
     * The pushed order arrives as JSON in the "data" extra. Broadcasts for other order ids are
     * ignored. A status is a discard only when its number equals the ordinal of
     * OrderManager.Status.DISCARD, so reordering that enum changes which server status matches.
     */
    private final BroadcastReceiver mNotificationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or malformed payload leads to an exception that is caught and logged, so
            // that broadcast is simply dropped.
            try {
                Gson gson = new Gson();
                String orderJson = intent.getStringExtra("data");
                Order order = gson.fromJson(orderJson, Order.class);

                if(orderId != order.getId()) {
                    return;
                }
                if (order.getStatus() == OrderManager.Status.DISCARD.ordinal()) {
                    rideDataManagerInterface.orderCanceledByUser();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stopping before starting means a running LocationService is brought down and started again,
     * rather than only receiving another start command. Any exception is logged and not passed to
     * the caller.
     */
    public void startCounter() {
        try {
            Intent intent = new Intent(activity, LocationService.class);
            activity.stopService(intent);
            activity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopCounter() {
        try {
            Intent intent = new Intent(activity, LocationService.class);
            activity.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: if reading the trip throws, an empty Trip is returned in its place.
     */
    public Trip getInvoice() {
        try {
            return LocationServiceModel.getTripForInvoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Trip();
    }

    /**
     * Passes the whole intent on without reading any extras, so parsing the counter data is left
     * to the listener.
     */
    private class CounterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            rideListenerInterface.counterChanged(intent);
        }
    }

}
