/*
 * Receives TripTimer's once-per-second tick on the timer's background thread.
 */
package com.evdevo.counter.services;

interface TripTimerCallback {
  void tick();
}
