package com.evdevo.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Counts down the time the driver has to confirm a new order. Every second it sends the local
 * broadcast ACTION_TIMER with the milliseconds left in EXTRA_TIME_LEFT, the last one with 0, and
 * then stops itself. A new start restarts the countdown; stopping the service ends it silently.
 */
public class TimerService extends Service {

    public static final String ACTION_TIMER = "action_timer";
    public static final String EXTRA_TIME_LEFT = "time_left";
    private static final String EXTRA_TIME_TO_CONFIRM = "time_to_confirm";
    private static final long DEFAULT_TIME_TO_CONFIRM = 15000L;
    private static final long TICK = 1000L;

    private CountDownTimer timer;

    /**
     * @param timeToConfirm milliseconds, the same unit as Order.getTimeToConfirm()
     */
    public static Intent getStartIntent(Context context, long timeToConfirm) {
        Intent intent = new Intent(context, TimerService.class);
        intent.putExtra(EXTRA_TIME_TO_CONFIRM, timeToConfirm);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long timeToConfirm = DEFAULT_TIME_TO_CONFIRM;
        if (intent != null) {
            timeToConfirm = intent.getLongExtra(EXTRA_TIME_TO_CONFIRM, DEFAULT_TIME_TO_CONFIRM);
        }
        cancelTimer();
        timer = new CountDownTimer(timeToConfirm, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTimeLeft(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                sendTimeLeft(0);
                timer = null;
                stopSelf();
            }
        };
        timer.start();
        // An offer's countdown means nothing after the process was killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void sendTimeLeft(long timeLeft) {
        Intent intent = new Intent(ACTION_TIMER);
        intent.putExtra(EXTRA_TIME_LEFT, timeLeft);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
