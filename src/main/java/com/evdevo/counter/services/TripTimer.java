/*
 * Process-wide singleton that calls one callback every second on a java.util.Timer background
 * thread, starting one second after startTimer. stopTimer cancels the Timer and drops the
 * instance, so the next getInstance builds a fresh Timer and task, because a cancelled Timer
 * cannot be scheduled again.
 */
package com.evdevo.counter.services;

import java.util.Timer;
import java.util.TimerTask;

class TripTimer {
  private static volatile TripTimer _instance;
  private final Timer timer = new Timer();
  private TripTimerCallback tripTimerCallback;
  private TimerTask timerTask = new TimerTask() {
    @Override
    public void run() {
      try {
        // Exceptions are caught because an uncaught one would end the Timer's thread and with it
        // every later tick.
        tripTimerCallback.tick();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  };

  public synchronized static TripTimer getInstance() {
    if (_instance == null) {
      synchronized (TripTimer.class) {
        if (_instance == null) {
          _instance = new TripTimer();
        }
      }
    }
    return _instance;
  }

  private TripTimer() {

  }

  void startTimer(TripTimerCallback callback) {
    tripTimerCallback = callback;
    try {
      timer.schedule(timerTask, 1000, 1000);
    } catch (Exception ex) {
      ex.printStackTrace();
      timerTask = new TimerTask() {
        @Override
        public void run() {
          try {
            tripTimerCallback.tick();
          } catch (Exception nex) {
            nex.printStackTrace();
          }
        }
      };
    }
  }

  void stopTimer() {
    timer.cancel();
    _instance = null;
  }
}
