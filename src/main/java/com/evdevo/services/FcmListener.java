/*
 * Handles Firebase data messages and device token refreshes. onMessageReceived routes by the
 * category field: info messages become a general alert, order messages go to addOrder. addOrder
 * rebroadcasts the raw JSON locally, drops orders older than 15 minutes, reports delivery, and
 * compares the order with Realm orders from the last two hours. Orders waiting for a driver or
 * assigned to this driver may be saved and a TimerService countdown started. Orders for other
 * drivers are treated as withdrawn: their notification is cancelled and their record deleted.
 * Realm writes are posted to the main looper, each opening its own Realm instance.
 */
package com.evdevo.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.app;
import com.evdevo.counter.services.LocationService;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class FcmListener extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";
    private static final String CHANNEL_ID = "channel_orders";
    private static final String CHANNEL_NAME = "Orders";
    private Realm realm;
    public static final String NOTIFICATION_ORDER = "MyGcmListenerService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        final Map<String, String> data = remoteMessage.getData();
        // A missing key gives null; a null category throws on equals and the catch below ignores
        // the message. Only the four listed spellings are handled; any other category is ignored.
        final String category = data.get("category");
        final String body = data.get("body");
        final String title = data.get("title");

        try {
            if (category.equals("Info")) {
                infoNotification(getApplicationContext(), title);
            } else if (category.equals("info")) {
                infoNotification(getApplicationContext(), title);
            } else if (category.equals("order")) {
                addOrder(getApplicationContext(), body);
            } else if (category.equals("Order")) {
                addOrder(getApplicationContext(), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addOrder(final Context context, final String body) {
        // The broadcast goes out before any filtering, so local listeners also receive stale and
        // duplicate order messages.
        Intent intent = new Intent("MESSAGE_RECEIVED");
        intent.putExtra("data", body);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        Realm realm = null;
        try {
            Gson gson = new Gson();
            final Order order = gson.fromJson(body, Order.class);
            if (order.getDate() != null) {
                // The date is read as UTC; an unparseable date throws and the outer catch abandons
                // the message.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date orderDate = dateFormat.parse(order.getDate());
                long diff = System.currentTimeMillis() - orderDate.getTime();
                // Example: an order dated 10:00:00 UTC received at 10:16:00 gives 960,000 ms, over
                // 900,000, and is dropped. A date in the future gives a negative diff and is kept.
                if (diff > 900000) { // 15 min
                    return; // old order!!!
                }
            }
            // A failed delivery report is only logged, so processing continues.
            try {
                String token = SystemUtils.getToken(context);
                UpdateData.getInstance().markOrderAsDelivered(token, order.getId(), "notification");
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm = Realm.getDefaultInstance();
            long startTimestamp = System.currentTimeMillis();
            // 1000 * 60 * 60 * 2 = 7,200,000 ms, so only orders stamped within the last two hours
            // are considered.
            startTimestamp -= 1000 * 60 * 60 * 2L; // 2 hours
            final RealmResults<OrderEntity> activeOrders = realm.where(OrderEntity.class)
                    .greaterThan("timestamp", startTimestamp)
                    .beginGroup()
                    .equalTo("status", OrderManager.Status.SUBMITTED.ordinal())
                    .or()
                    .equalTo("status", OrderManager.Status.DRIVER_CAME.ordinal())
                    .or()
                    .equalTo("status", OrderManager.Status.IN_PROCESS.ordinal())
                    .endGroup()
                    .findAll();

            // Example: a stored active copy with sentCount 1 and an incoming copy with sentCount 2
            // ends processing here; equal or lower incoming counts continue.
            for (OrderEntity activeOrder : activeOrders) {
                if (activeOrder.getId() == order.getId()) {
                    if (activeOrder.getSentCount() < order.getSentCount()) {
                        return;
                    }
                }
            }
            final RealmResults<OrderEntity> waitingOrders = realm.where(OrderEntity.class)
                    .greaterThan("timestamp", startTimestamp)
                    .equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal())
                    .findAll();

            if (!SystemUtils.isAppOnForeground(context)) { //show notification only if app is in background
                if (OrderManager.shouldShowNotification(activeOrders, order)) {
                    sendNotification(context, order);
                }
            }

            int driverId = SystemUtils.getId(app.getAppContext());

            // Orders still waiting for a driver, or assigned to this device's driver, take this
            // branch; all others are handled as withdrawn below.
            if (order.getStatus() == OrderManager.Status.WAITING_DRIVER.ordinal()
                    || driverId == order.getIdDriver()) {
                // Example: with no waiting order and a single active order IN_PROCESS, the new
                // order is saved and timed; with a single active order SUBMITTED, or any waiting
                // order, it is not.
                if (waitingOrders.size() == 0) {
                    if (activeOrders.size() == 0
                            || (activeOrders.size() == 1 && activeOrders.get(0).getStatus() == OrderManager.Status.IN_PROCESS.ordinal())) {
                        saveOrder(context, order);
                        startTimerService(order);
                    }
                }

                // Checked only inside this branch, so a discard notice acts only when it concerns
                // this driver or a waiting order.
                if (order.getStatus() == OrderManager.Status.DISCARD.ordinal()) {
                    if (!SystemUtils.isAppOnForeground(context)) {
                        infoNotification(context, context.getResources().getString(R.string.discard_alert));
                        if (activeOrders.size() == 0) {
                            stopService(new Intent(this, LocationService.class));
                        }
                    } else {
                        // Toast needs a Looper thread, so it is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FcmListener.this, getString(R.string.discard_toast, order.getAddressStart(), order.getAddressFinish()), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } else {
                // A timeout for an order that is still among the active ones leaves that order
                // untouched.
                if (order.getStatus() == OrderManager.Status.TIMEOUT.ordinal()) {
                    for (OrderEntity activeOrder : activeOrders) {
                        if (order.getId() == activeOrder.getId()) {
                            return;
                        }
                    }
                }
                // Cancels by order id, the id sendNotification posts under.
                removeNotification(context, order);
                // Posted to the main looper, so the record is deleted after this method has
                // returned.
                removeOrder(context, order);

                if (waitingOrders.size() > 0) {
                    // waitingOrders was read before removeOrder ran; only its first entry is
                    // compared, and TimerService is stopped only when that entry is this order.
                    if (waitingOrders.get(0).getId() == order.getId()) {
                        stopService(new Intent(context, TimerService.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every early return as well, closing the Realm opened in this method.
            if (realm != null) {
                realm.close();
            }
        }
    }

    private void saveOrder(final Context context, final Order order) {
        // The write runs later on the main thread with a fresh Realm instance, since Realm
        // instances are confined to the thread that opened them and addOrder's instance is closed
        // by then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                OrderEntity orderEntity = new OrderEntity();
                orderEntity.initOrderEntity(order);
                if (order.getStatus() == OrderManager.Status.TIMEOUT.ordinal()) {

                    // copyToRealmOrUpdate inserts the entity or overwrites the stored one with the
                    // same primary key.
                    realm.copyToRealmOrUpdate(orderEntity);
                } else {
                    realm.copyToRealmOrUpdate(orderEntity);
                }
                realm.commitTransaction();
                realm.close();
            }
        });
    }

    private void removeOrder(final Context context, final Order order) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Deletes every stored order with this id, inside the transaction opened above.
                RealmResults<OrderEntity> orderEntities = realm.where(OrderEntity.class).equalTo("id", order.getId()).findAll();
                orderEntities.deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
            }
        });
    }

    private void removeNotification(Context context, Order order) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(order.getId());
    }

    private void sendNotification(Context context, Order order) {
        Intent notificationIntent = new Intent(context, DrawerMenuActivity.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT: the tap intent can be used once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Intent buttonIntent = new Intent(context, ButtonReceiver.class);

        buttonIntent.putExtra("notificationId", order.getId());

        PendingIntent btPendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, 0);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

        String channelId = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(context);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_mipmap_launcher)
                .setContentTitle(order.getAddressStart())
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText(order.getAddressStart() + " - " + order.getAddressFinish())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getApplicationContext().getPackageName() + "/" + R.raw.call_sound))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId)
                .setPriority(Notification.PRIORITY_MAX);

        notificationBuilder.setStyle(new NotificationCompat.InboxStyle());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The order id is the notification id, so removeNotification can cancel it and a repeat
        // message for the same order replaces it.
        notificationManager.notify(order.getId(), notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(Context context) {

        // High importance for heads-up display; the same channel is used for both order and info
        // notifications.
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        chan.enableLights(true);
        chan.setLightColor(Color.RED);
        chan.enableVibration(true);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getApplicationContext().getPackageName() + "/" + R.raw.call_sound);
        // A channel's sound is fixed once the channel exists, so it is set here before the channel
        // is first created.
        chan.setSound(sound, audioAttributes);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        return CHANNEL_ID;
    }

    public static class ButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id defaults to 0 when the extra is absent; the cancel targets the notification
            // posted with the package name as tag and that id.
            int id = intent.getIntExtra("notificationId", 0);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(context.getPackageName(), id);
        }
    }

    /**
     * Every info notification uses id 0, so a new one replaces the previous one.
     */
    private void infoNotification(Context context, String message) {
        Intent notificationIntent = new Intent(context, DrawerMenuActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        String channelId = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(context);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_mipmap_launcher)
                .setContentTitle("GoGo")
                .setTicker("GoGo")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setChannelId(channelId)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
    }

    private void startTimerService(Order order) {
        long timeToConfirm = order.getTimeToConfirm();

        // A zero timeToConfirm falls back to 15,000 ms, fifteen seconds.
        if (timeToConfirm == 0) {
            timeToConfirm = 15000L;
        }

        Intent intent = TimerService.getStartIntent(this, timeToConfirm);
        startService(intent);
    }

    @Deprecated
    public void playSound() {
        try {
            Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + app.getAppContext().getPackageName() + "/" + R.raw.call_sound);
            Ringtone ringtone = RingtoneManager.getRingtone(app.getAppContext(), sound);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // Refreshed Firebase tokens are forwarded so the server can keep addressing this device.
        UpdateData.getInstance().updateToken(token);
    }
}
