/*
 * A started foreground service that keeps streaming the driver's position while the app works.
 * onCreate reads the driver id and car type from Realm and starts a GPSHelper, which calls back
 * onLocationChanged with each fix. Each fix is handed to a new thread running the synchronized
 * sendResult. sendResult throttles the fixes, publishes them as JSON LocationUpdate messages
 * through CentrifugeManager and rebroadcasts each fix locally. onStartCommand connects
 * CentrifugeManager asynchronously, posts the ongoing notification, schedules an hourly
 * online-check broadcast and a 30-minute self-restart alarm, starts the floating view and
 * registers a connectivity receiver; onDestroy cancels these.
 */
package com.evdevo.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.gps.GPSHelper;
import com.evdevo.gps.LocationCallback;
import com.evdevo.managers.CentrifugeManager;
import com.evdevo.model.LocationUpdate;
import com.evdevo.model.ProfileEntity;
import com.evdevo.model.centrifug.SettingsCentrifuge;
import com.evdevo.utils.AESCrypt;
import com.evdevo.utils.ConnectivityStatus;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.UpdateData;
import com.google.gson.Gson;

import io.realm.Realm;

public class DataService extends Service implements LocationCallback {

    String TAG = DataService.class.getName();
    private GPSHelper gpsHelper;
    private LocalBroadcastManager broadcaster;
    private CentrifugeManager centrifugeManager;
    private Integer counter = 0;
    /**
     * Wall-clock millis of the last publish, checked by isTimeToUpdate; starting at 0 means the
     * first comparison always passes.
     */
    private long lastUpdatedTime = 0;
    /**
     * Static, so it is shared with other classes through getLocation; sendResult measures each new
     * fix against it before overwriting it.
     */
    private static Location location;
    private ProfileEntity profileEntity = new ProfileEntity();
    private String carType = "";
    /**
     * Stays 0 until loadProfile finds a stored profile, and pushLocation publishes nothing while
     * it is 0.
     */
    private int driverId = 0;
    private Gson gson;
    private static Boolean ableToPriceTripCalculation = false;
    private Realm realm;
    private AESCrypt cryptor;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour between online-check broadcasts.
     */
    public static final int ALARM_TIME = 60 * 60 * 1000;
    public static final int ALARM_ID = 100;
    /**
     * Used both as the keep-alive alarm request code and as the foreground notification id.
     */
    public static final int ALARM_KEEP_ALIVE_ID = 101;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes between keep-alive restarts.
     */
    public static final int KEEP_ALIVE_INTERVAL = 1000 * 60 * 30;
    private static final String CHANNEL_ID = "channel_working";
    private static final String CHANNEL_NAME = "Working";

    /**
     * Set in onCreate so other classes can reach the running service through getInstance.
     */
    private static DataService instance;
    public static Integer orderId = 0;
    private String sessionToken;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding yields no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadProfile();
        gson = new Gson();
        try {
            cryptor = new AESCrypt("AES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This service is passed both as the Context and as the LocationCallback, so fixes arrive
        // at onLocationChanged.
        gpsHelper = new GPSHelper(this, this);
        broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The keep-alive alarm delivers a new start command every 30 minutes, so all of these
        // steps run again each time; setRepeating with an equal PendingIntent replaces the earlier
        // alarm rather than adding one.
        connectCentrifuge();
        startCheckingIfDriverOnline();

        showNotification(intent);
        startKeepingAlive();
        showFloatingView();

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, filter);

        // START_STICKY makes the system recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // centrifugeManager is still null if the Centrifuge settings callback never arrived, and
        // realm is null if the Realm open failed. Swallowing the exception lets the alarms,
        // floating view and receiver still be cleaned up.
        try {
            if (centrifugeManager != null) {
                centrifugeManager.disconnect();
            }
            gpsHelper.disconnect();
            realm.close();
        } catch (Exception e) {

        }
        stopCheckingIfDriverOnline();
        stopKeepingAlive();
        hideFloatingView();
        this.unregisterReceiver(networkReceiver);
    }

    private void connectCentrifuge() {
        // Settings arrive through a callback, so centrifugeManager stays null until it fires;
        // location updates published before then are dropped by pushLocation's catch.
        UpdateData.getInstance().settingsCentrifuge(new UpdateData.CallSettingsCentrifuge() {
            @Override
            public void settingsCentrifuge(SettingsCentrifuge settingsCentrifuge) {
               centrifugeManager = CentrifugeManager.Companion.getInstance(settingsCentrifuge);
                centrifugeManager.listener();
                centrifugeManager.connect();
            }
        });

    }

    private void showNotification(Intent intent) {
        Intent notificationIntent = new Intent(this, DrawerMenuActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The intent is null when the system restarts the sticky service, and sessionToken then
        // keeps its earlier value.
        if (intent != null) {
            sessionToken = intent.getStringExtra("SessionToken");
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        String channelId = "";
        // Channels exist only from Android O; on older versions the empty channel id is ignored by
        // NotificationCompat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        }

        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_mipmap_launcher)
                .setLargeIcon(icon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId)
                .setOngoing(true).build();

        // Foreground status with an ongoing notification keeps the system from treating the
        // service as idle background work.
        startForeground(ALARM_KEEP_ALIVE_ID, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {

        // Creating a channel whose id already exists keeps the existing channel, so repeating this
        // on every start command is harmless.
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        chan.enableLights(true);
        chan.setLightColor(Color.RED);
        chan.enableVibration(true);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        return CHANNEL_ID;
    }

    @Override
    public void onLocationChanged(final Location location) {
        if (counter == 50) {
            counter = 0;
        }
        counter++;

        // Each fix gets its own thread so network publishing stays off the callback thread;
        // sendResult is synchronized, so the threads run it one at a time, in whatever order they
        // acquire the lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendResult(location);
            }
        }).start();
    }


    public static final String COPA_RESULT = "com.controlj.copame.backend.COPAService.REQUEST_PROCESSED";
    public static final String COPA_MESSAGE = "MSG";

    /**
     * Example: if the previous fix is 5 m away and the last publish was 2.5 s ago, the fix is
     * published; at 5 m but 1 s, or 1.5 m and 10 s, it is skipped. Either way the fix becomes the
     * new reference, so distance is measured from the previous fix, not from the last published
     * one.
     */
    private synchronized void sendResult(Location location) {

        if (location == null) {
            return;
        } else {
            if (DataService.getLocation() != null) {
                // distanceTo returns metres.
                float distance = location.distanceTo(DataService.getLocation());
                if (distance >= 2 && isTimeToUpdate()) {
                    lastUpdatedTime = System.currentTimeMillis();
                    pushLocation(location);
                }
            } else {
                // With no previous fix there is nothing to compare against, so the first fix is
                // published without throttling.
                lastUpdatedTime = System.currentTimeMillis();
                pushLocation(location);
            }
        }

        // Runs after pushLocation so that pushLocation can still read the previous fix for the
        // bearing.
        DataService.setLocation(location);

        //Broadcast the new location locally
        Intent intent = new Intent(COPA_RESULT);
        // Location is Parcelable, so the whole fix travels in the local broadcast to receivers
        // registered for COPA_RESULT.
        intent.putExtra(COPA_MESSAGE, location);
        broadcaster.sendBroadcast(intent);
    }

    private void pushLocation(Location location) {
        try {
            if (driverId == 0) {
                return;
            }
            LocationUpdate locationUpdate = new LocationUpdate();
            locationUpdate.setDriverId(driverId);
            locationUpdate.setCarType(carType);
            locationUpdate.setLongitude(location.getLongitude());
            locationUpdate.setLatitude(location.getLatitude());
            try {
                // Bearing from the previous fix to the new one; on the first fix getLocation is
                // null, the call throws, and the bearing is left unset.
                locationUpdate.setBearing(DataService.getLocation().bearingTo(location));
            } catch (Exception e) {

            }
        // If centrifugeManager has not been set yet, this throws and the outer catch drops just
        // this update.
        this.centrifugeManager.getSubEventLocationsSubscription().publish(gson.toJson(locationUpdate).getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProfile() {
        try {
            // The Realm instance stays open for the life of the service and is closed in
            // onDestroy.
            realm = Realm.getDefaultInstance();
            // findFirst returns null when no profile is stored, so getId throws; driverId then
            // stays 0 and location publishing stays off.
            profileEntity = realm.where(ProfileEntity.class).findFirst();
            driverId = profileEntity.getId();
            carType = profileEntity.getCarType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Location getLocation() {
        return location;
    }

    public static void setLocation(Location location) {
        DataService.location = location;
    }

    public static DataService getInstance() {
        return instance;
    }

    /**
     * Strictly greater than 2000 ms: a fix exactly 2000 ms after the last publish gives false, one
     * at 2001 ms gives true.
     */
    private boolean isTimeToUpdate() {
        long locUpdateTime = 2000;
        long diff = System.currentTimeMillis() - lastUpdatedTime;
        return diff > locUpdateTime;
    }

    //START KEEPING ALIVE

    private void startKeepingAlive() {
        Intent intent = new Intent(this, DataService.class);
        // Request code and intent match stopKeepingAlive, which lets its cancel find this alarm.
        PendingIntent pendingIntent = PendingIntent.getService(this, ALARM_KEEP_ALIVE_ID,
                intent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device; the first restart comes 30 minutes from now and then every
        // 30 minutes, each delivering onStartCommand.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +
                        KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL,
                pendingIntent);
    }

    private void stopKeepingAlive() {
        Intent intent = new Intent(this, DataService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, ALARM_KEEP_ALIVE_ID,
                intent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.cancel(pendingIntent);
    }

    //START CHECKING ONLINE

    private void startCheckingIfDriverOnline() {
        Intent myIntent = new Intent(this, IsDriverOnlineReceiver.class);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Request code ALARM_ID and this intent must match stopCheckingIfDriverOnline for cancel to
        // work.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_ID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first check fires one hour from now and then hourly.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +
                ALARM_TIME, ALARM_TIME, pendingIntent);
    }

    private void stopCheckingIfDriverOnline() {
        Intent myIntent = new Intent(this, IsDriverOnlineReceiver.class);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_ID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }

    //END CHECKING ONLINE

    //show floating view

    private void showFloatingView() {
        // Check if the application has draw over other apps permission or not?
        //This permission is by default available for API<23. But for API > 23
        //you have to ask for the permission in runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission on Android M and later, no floating view is started.
            if (Permissions.canDrawOverlays(this)) {
                startService(new Intent(this, FloatingViewService.class));
            }

        } else {
            //If permission is granted start floating widget service
            startService(new Intent(this, FloatingViewService.class));
        }
    }

    private void hideFloatingView() {
        stopService(new Intent(this, FloatingViewService.class));
    }


    //network receiver
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION also fires when the network is lost, so reconnecting is
            // attempted only once a connection is back.
            if (ConnectivityStatus.isConnected(DataService.this)) {
                connectCentrifuge();
            }
        }
    };

}
