/*
 * Callback that receives a tick call from an orders timer.
 */
package com.evdevo.interfaces;

public interface OrdersTimerCallback {
    void tick();
}
