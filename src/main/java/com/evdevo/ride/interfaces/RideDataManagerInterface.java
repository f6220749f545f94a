/*
 * Ride lifecycle callbacks; RideListener calls orderCanceledByUser for discarded pushed orders.
 */
package com.evdevo.ride.interfaces;

public interface RideDataManagerInterface {

    void orderCanceled();

    void tripStarted();

    void tripEnd();

    void driverCame();

    void orderCanceledByUser();
}
