package com.evdevo.model;

import io.realm.RealmObject;

/**
 * Part of a past order's route: the encoded polyline driven while the order had the given status.
 */
public class HistoryRoute extends RealmObject {

    private int status;
    private String route;

    public int getStatus() {
        return status;
    }

    public String getRoute() {
        return route;
    }
}
