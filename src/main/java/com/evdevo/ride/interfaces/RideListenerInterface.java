/*
 * Callbacks through which RideListener forwards location-service counter broadcasts to its owner.
 */
package com.evdevo.ride.interfaces;

import android.content.Intent;

public interface RideListenerInterface {

    void counterChanged(Intent intent);

    void connectionChanged();
}
