/*
 * Callbacks reporting a chosen discard reason or a dismissed ride notice.
 */
package com.evdevo.ride.interfaces;

public interface AlertInterface {

    void discardReasonSelected(String reason);

    void discardedByUserOkSelected();
}
