/*
 * Keeps orders cached in Realm in step with the server. An instance owns a Realm that the
 * constructor opens and dealloc closes. It uses that Realm to submit an order and then mark it
 * SUBMITTED with the returned tariff, and to read recent waiting orders while purging stale ones.
 * Static helpers take a caller's Realm to change an order's status, tariff or trip summary, or to
 * delete it, and decide whether a new order warrants a notification. Status is stored by ordinal,
 * so reordering the Status constants would change what stored values mean.
 */
package com.evdevo.managers;

import android.app.Activity;

import com.evdevo.interfaces.OrderManagerListener;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.OrderInfo;
import com.evdevo.model.OrderWithError;
import com.evdevo.model.TariffEntity;
import com.evdevo.model.Trip;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class OrderManager {
    /**
     * Realm instances are confined to the thread that opened them, so this one must be used on the
     * constructing thread and released through dealloc.
     */
    private final Realm realm;
    private final Activity activity;

    public OrderManager(Activity activity) {
        realm = Realm.getDefaultInstance();
        this.activity = activity;
    }

    public void submitOrder(final int orderId, final OrderManagerListener listener) {
        UpdateData.getInstance().submitOrder(new UpdateData.OrderCallBackComplete() {
            @Override
            public void completeWithError(OrderWithError result) {
                // On success the listener is told before the local record is updated; on error
                // only the listener is told and the stored status is left as it was.
                if (!result.isError()) {
                    listener.doneWithSuccess();
                    OrderManager.updateOrderEntity(realm, orderId, OrderManager.Status.SUBMITTED, result.getOrder().getTariff(), false);
                } else listener.doneWithError(result.getDescription(), orderId);

            }
        }, SystemUtils.getToken(activity), orderId);
    }

    public ArrayList<Order> getCachedOrders() throws Exception {
        ArrayList<Order> orders = new ArrayList<>();
        // The window is 3 * 60 * 1000 = 180000 ms, so only WAITING_DRIVER orders stamped within
        // the last three minutes are returned.
        RealmResults<OrderEntity> cachedOrders = realm.where(OrderEntity.class)
                .greaterThan("timestamp", (System.currentTimeMillis() - 3 * 60 * 1000))
                .equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal()).findAll();
        for (int i = 0; i < cachedOrders.size(); i++) {
            OrderEntity orderEntity = cachedOrders.get(i);
            Order order = new Order();
            order.getFromOrderEntity(orderEntity);
            // Inserting each order at index 0 reverses the query order, so the last result comes
            // first.
            orders.add(0, order);
        }
        // Entries older than three minutes are deleted unless they are SUBMITTED, DRIVER_CAME or
        // IN_PROCESS, so stale waiting orders and finished orders go alike.
        RealmResults<OrderEntity> orderEntities = realm.where(OrderEntity.class)
                .lessThan("timestamp", (System.currentTimeMillis() - 3 * 60 * 1000))
                .notEqualTo("status", OrderManager.Status.SUBMITTED.ordinal())
                .notEqualTo("status", OrderManager.Status.DRIVER_CAME.ordinal())
                .notEqualTo("status", OrderManager.Status.IN_PROCESS.ordinal())
                .findAll();
        // Realm allows deletion only inside a write transaction.
        realm.beginTransaction();
        for (int i = 0; i < orderEntities.size(); i++) {
            orderEntities.get(i).deleteFromRealm();
        }
        realm.commitTransaction();
        return orders;
    }

    public void dealloc() {
        if (realm != null)
            realm.close();
    }

    public static boolean isOrderExist(final Realm realm, final int orderId) {
        return realm.where(OrderEntity.class).equalTo("id", orderId).findAll().size() > 0;
    }

    public static void updateOrderEntity(final Realm realm, final int orderId, final Status status, final boolean offline) {
        // findFirst gives null when no order matches; the resulting exception from isValid is
        // caught and printed, so an unknown id changes nothing.
        final OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();
        try {
            if (orderEntity.isValid())
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        orderEntity.setStatus(status.ordinal());
                        orderEntity.setOffline(offline);
                        realm.copyToRealmOrUpdate(orderEntity);
                    }
                });
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public static void updateOrderEntity(final Realm realm, final int orderId, final Status status, final TariffEntity tariff, final boolean offline) {
        final OrderEntity orderEntity = realm.where(OrderEntity.class)
                .equalTo("id", orderId).findFirst();
        try {
            if (orderEntity.isValid())
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        orderEntity.setStatus(status.ordinal());
                        orderEntity.setOffline(offline);
                        // The tariff is written or updated first, so the order references the
                        // managed copy that copyToRealmOrUpdate returns.
                        orderEntity.setTariff(realm.copyToRealmOrUpdate(tariff));
                        realm.copyToRealmOrUpdate(orderEntity);
                    }
                });
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public static void updateOrderEntity(final Realm realm, final int orderId, final Trip trip, final Status status, final boolean offline) {
        final OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();
        // A null trip returns before anything is written.
        if (trip == null)
            return;
        try {
            if (orderEntity.isValid())
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The trip summary and the status change are written in the same
                        // transaction, so either both are stored or neither is.
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setOrderId(orderId);
                        orderInfo.setCost(trip.getPrice());
                        // The distance is truncated to an int by intValue.
                        orderInfo.setDistance(trip.getDistance().intValue());
                        orderInfo.setFullTime(trip.getFullTime());
                        orderInfo.setStayTime(trip.getStopTime());
                        realm.copyToRealmOrUpdate(orderInfo);
                        orderEntity.setStatus(status.ordinal());
                        orderEntity.setOffline(offline);
                        realm.copyToRealmOrUpdate(orderEntity);
                    }
                });
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public static void removeOrder(final Realm realm, final int orderId) {
        // The lookup runs inside the transaction, and an unknown id deletes nothing.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();
                if (orderEntity != null) {
                    orderEntity.deleteFromRealm();
                }
            }
        });
    }

    public static boolean shouldShowNotification(Order order) {
        // Opens its own Realm and closes it in finally, so callers need not supply one.
        Realm realm = Realm.getDefaultInstance();
        try {
            // Collects the driver's active orders, meaning those that are SUBMITTED, DRIVER_CAME
            // or IN_PROCESS.
            return shouldShowNotification(realm
                    .where(OrderEntity.class)
                    .beginGroup()
                    .equalTo("status", Status.SUBMITTED.ordinal())
                    .or()
                    .equalTo("status", Status.DRIVER_CAME.ordinal())
                    .or()
                    .equalTo("status", Status.IN_PROCESS.ordinal())
                    .endGroup()
                    .findAll(), order);
        } finally {
            realm.close();
        }
    }

    public static boolean shouldShowNotification(RealmResults<OrderEntity> orders, Order order) {
        // Notifies only for a WAITING_DRIVER order, and only when there is no active order or
        // exactly one that is IN_PROCESS. For example, one SUBMITTED order blocks the
        // notification, one IN_PROCESS order allows it, and any two active orders block it.
        return order.getStatus() == Status.WAITING_DRIVER.ordinal()
                && (orders.size() == 0
                || (orders.size() == 1 && orders.get(0).getStatus() == Status.IN_PROCESS.ordinal()));

    }

    public enum Status {
        NONE,
        WAITING_DRIVER,
        SUBMITTED,
        DRIVER_CAME,
        IN_PROCESS,
        DISCARD,
        SUCCESS,
        TIMEOUT
    }
}
