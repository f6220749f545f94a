/*
 * Keeps the final figures of one order in Realm, keyed by orderId: distance, full time, stay time,
 * cost and payment method. The getters for distance, times and cost are private, so other classes
 * read them only through getTrip, which copies them into a new Trip. removeOrderInfo deletes the
 * stored record for a given id.
 */
package com.evdevo.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.Keep;

@Keep
public class OrderInfo extends RealmObject {

    @PrimaryKey
    private int orderId;

    private int distance;
    private int fullTime;
    private int stayTime;
    private float cost;

    //Method of payment
    private String paymentMethod;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    private int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    private int getFullTime() {
        return fullTime;
    }

    public void setFullTime(int fullTime) {
        this.fullTime = fullTime;
    }

    private int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    private float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public int getId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Builds a new Trip on each call. Cost becomes the price, the int distance is widened to float
     * and stay time becomes stop time.
     */
    public Trip getTrip() {
        Trip trip = new Trip();
        trip.setPrice(getCost());
        trip.setDistance((float) getDistance());
        trip.setFullTime(getFullTime());
        trip.setStopTime(getStayTime());
        return trip;
    }

    /**
     * Opens the default Realm and deletes the record inside a synchronous transaction, then closes
     * the instance. If no record has the id, nothing is deleted.
     */
    public static void removeOrderInfo(final int orderId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                OrderInfo orderInfo = realm.where(OrderInfo.class).equalTo("orderId", orderId).findFirst();
                if (orderInfo != null) {
                    orderInfo.deleteFromRealm();
                }
            }
        });
        realm.close();
    }
}
