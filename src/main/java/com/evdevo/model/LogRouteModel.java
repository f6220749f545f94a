package com.evdevo.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A route log whose upload failed, kept in Realm until OfflineRequestManager sends it again. Each
 * instance gets its own id, so several logs of one order are kept side by side.
 */
public class LogRouteModel extends RealmObject {

    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String route;
    private int orderId;
    private int orderStatus;

    public LogRouteModel() {
    }

    public LogRouteModel(String route, int orderId, int orderStatus) {
        this.route = route;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
    }

    public String getRoute() {
        return route;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void save() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(LogRouteModel.this);
            }
        });
        realm.close();
    }

    /**
     * Deletes the stored row with this id. Nothing happens when there is none.
     */
    public void remove() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LogRouteModel stored = realm.where(LogRouteModel.class).equalTo("id", id).findFirst();
                if (stored != null) {
                    stored.deleteFromRealm();
                }
            }
        });
        realm.close();
    }

    /**
     * Detached copies of every stored log, so the caller may remove rows while going through them.
     */
    public static List<LogRouteModel> getAll() {
        Realm realm = Realm.getDefaultInstance();
        List<LogRouteModel> logs = new ArrayList<>();
        for (LogRouteModel stored : realm.where(LogRouteModel.class).findAll()) {
            logs.add(realm.copyFromRealm(stored));
        }
        realm.close();
        return logs;
    }
}
