package com.evdevo.interfaces;

/**
 * Callback invoked on each update timer tick.
 */

public interface UpdateTimerCallback {
    void tick();
}
