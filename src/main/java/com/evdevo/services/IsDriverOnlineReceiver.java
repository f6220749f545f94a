package com.evdevo.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evdevo.model.ProfileEntity;

import io.realm.Realm;

/**
 * Target of DataService's hourly alarm. While the stored profile is working (online), it starts
 * DataService again, so a driver whose service was killed stays connected and keeps sending the
 * position. Otherwise the driver is offline: DataService is stopped and this alarm cancelled,
 * since the alarm outlives a service killed before its onDestroy.
 */
public class IsDriverOnlineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean working = false;
        String sessionToken = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            ProfileEntity profile = realm.where(ProfileEntity.class).findFirst();
            if (profile != null) {
                working = profile.isWorking();
                sessionToken = profile.getSessionToken();
            }
        } finally {
            realm.close();
        }

        Intent serviceIntent = new Intent(context, DataService.class);
        if (working) {
            serviceIntent.putExtra("SessionToken", sessionToken);
            // Same as DataServiceBR: from API 26 a background start must be a foreground start,
            // which DataService fulfils with its ongoing notification.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } else {
            context.stopService(serviceIntent);
            // Must match the PendingIntent DataService armed (request code ALARM_ID).
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DataService.ALARM_ID,
                    new Intent(context, IsDriverOnlineReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            manager.cancel(pendingIntent);
        }
    }
}
