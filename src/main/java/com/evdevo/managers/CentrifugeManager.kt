/*
 * Wraps a Centrifuge realtime client for order updates. The constructor builds credentials and the
 * client from the settings, `connect()` starts the client on a background thread, and `listener()`
 * registers the connection, error and message callbacks and subscribes to two channels. Connection
 * state lives in the companion's `isRun` and `client`, and changes are announced as local
 * broadcasts under `USER_ONLINE`. Each order message is acknowledged to the server, checked
 * against recent orders in Realm, and then saved with a confirmation timer, removed, or
 * rebroadcast as `MESSAGE_RECEIVED`.
 */
package com.evdevo.managers

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.widget.Toast

import centrifuge.Centrifuge
import centrifuge.Client
import centrifuge.EventHandler
import centrifuge.Sub

import com.evdevo.R
import com.evdevo.app
import com.evdevo.counter.services.LocationService
import com.evdevo.model.Order
import com.evdevo.model.OrderEntity
import com.evdevo.model.centrifug.SettingsCentrifuge
import com.evdevo.services.TimerService
import com.evdevo.utils.SystemUtils
import com.evdevo.utils.UpdateData
import com.google.gson.Gson

import io.realm.Realm
import io.realm.RealmResults

const val USER_ONLINE = "USER_ONLINE"

class CentrifugeManager(val settings: SettingsCentrifuge) {

    /**
     * The companion keeps one instance, built from the settings given to the first `getInstance`
     * call; settings passed later are ignored.
     */
    companion object : SingletonHolder<CentrifugeManager, SettingsCentrifuge>(::CentrifugeManager) {
        /**
         * Set to true only in `onConnect` and to false only in `onDisconnect`; `connect()` and
         * `disconnect()` both check it.
         */
        var isRun = false
        var client: Client? = null
    }

    enum class Status {
        Connecting,
        Connected,
        Disconnected
    }

    private var events: EventHandler? = null
    var subEventLocationsSubscription: Sub? = null
    var USER_LOCATION: String = "USER_LOCATION"
    var restart: Boolean = false

    init {
        // When the settings report an error, `events` stays null, so `listener()` registers
        // nothing and later calls act on whatever client the companion already holds (null at
        // first).
        if (!settings.error) {

            val credentials = Centrifuge.newCredentials(settings.data?.userName, settings.data?.time.toString() + "", "", settings.data?.token)
            events = Centrifuge.newEventHandler()
            client = Centrifuge.new_(settings.data?.url, credentials, events, Centrifuge.defaultConfig())
        }
    }

    fun connect() {

        // Because `isRun` only becomes true in the `onConnect` callback, this stops a second
        // connect only once the connection has been reported.
        if (!isRun) {
            // Runs on a new thread so that the caller's thread is not held while the client
            // connects.
            Thread(Runnable {
                Log.d("CentrifugeManager", "connecting")
                val intent = Intent(USER_ONLINE)
                // The enum value goes into the intent as a `Serializable` extra, so receivers read
                // it back under the same key.
                intent.putExtra(USER_ONLINE, Status.Connecting)
                LocalBroadcastManager.getInstance(app.getAppContext()).sendBroadcast(
                    intent
                )
                client?.connect()
            }).start()
        }
    }

    @Throws(Exception::class)
    fun disconnect() {

        Log.d("CentrifugeManager", "disconnect isRun: $isRun")
        if (isRun) client?.disconnect()
    }

    fun listener() {
        events?.onConnect { _, connectContext ->
            val intent = Intent(USER_ONLINE)
            intent.putExtra(USER_ONLINE, Status.Connected)
            LocalBroadcastManager.getInstance(app.getAppContext()).sendBroadcast(
                intent
            )
            Log.d("CentrifugeManager", "onConnect " + connectContext.clientID)
            isRun = true

        }

        // Broadcasts `Disconnected`, disconnects the client handed to the callback, and clears
        // `isRun` so that `connect()` may run again.
        events?.onDisconnect { client, disconnectContext ->
            val intent = Intent(USER_ONLINE)
            intent.putExtra(USER_ONLINE, Status.Disconnected)
            LocalBroadcastManager.getInstance(app.getAppContext()).sendBroadcast(
                intent
            )
            Log.d("CentrifugeManager", "onDisconnect " + disconnectContext.reason)

            client.disconnect()
            isRun = false
        }

        events?.onError { _, errorContext ->
            Log.d("CentrifugeManager", "onError " + errorContext.error)
        }

        // Steps for each order message: parse it, acknowledge it, load recent orders, then act on
        // its status and the driver id.
        var subEvent = Centrifuge.newSubEventHandler()
        subEvent.onMessage { _, message ->
            Log.d("CentrifugeManager", "onMessage " + message.data)
            var realm: Realm? = null
            try {
                val order = Gson().fromJson(
                    message.data,
                    com.evdevo.model.Order::class.java
                )

                try {
                    // Confirms delivery with the source tag "socket" before any local check. A
                    // failure here is only printed, and processing continues.
                    UpdateData.getInstance().markOrderAsDelivered(
                        SystemUtils.getToken(app.getAppContext()),
                        order.id, "socket"
                    )

                    Log.e("LOG", "order id: " + order.id.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Opened on the callback's thread and closed in the `finally` below.
                realm = Realm.getDefaultInstance()

                // Active orders from the last two hours
                val activeOrders: RealmResults<OrderEntity> =
                    realm.where(OrderEntity::class.java)
                        .greaterThan(
                            "timestamp",
                            (System.currentTimeMillis() - (1000 * 60 * 60 * 2))
                        )
                        .beginGroup()
                        .equalTo("status", OrderManager.Status.SUBMITTED.ordinal).or()
                        .equalTo("status", OrderManager.Status.DRIVER_CAME.ordinal).or()
                        .equalTo("status", OrderManager.Status.IN_PROCESS.ordinal)
                        .endGroup()
                        .findAll()

                // Drops the message when a stored active order with the same id has a lower
                // `sentCount`. For example, a stored count of 1 against an incoming 2 returns
                // here.
                for (orderEntity in activeOrders) {
                    if (orderEntity.id == order.id) {
                        if (orderEntity.sentCount < order.sentCount) return@onMessage
                    }
                }


                // Uses the same two-hour window (7,200,000 ms) as the active-order query.
                val waitingOrders: RealmResults<OrderEntity> = realm.where(OrderEntity::class.java)
                    .greaterThan(
                        "timestamp",
                        (System.currentTimeMillis() - (1000 * 60 * 60 * 2))
                    )
                    .equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal)
                    .findAll()


                val driverId = SystemUtils.getId(app.getAppContext())

                // `&&` binds tighter than `||`, so the order counts as relevant if it is waiting
                // for a driver, or if it is assigned to this driver's non-null id.
                if (order.status == OrderManager.Status.WAITING_DRIVER.ordinal || driverId != null && driverId == order.idDriver) {

                    // The alarm plays only while the app is in the foreground and `OrderManager`
                    // allows a notification for this order.
                    if (SystemUtils.isAppOnForeground(app.getAppContext())) {

                        if (OrderManager.shouldShowNotification(order)) {
                            playSound()
                        }
                    }

                    // The order is saved and the timer started only when no order is waiting and
                    // either no order is active or exactly one is, in `IN_PROCESS`. With two
                    // active orders, nothing is saved.
                    if (waitingOrders.size == 0) {


                        if (activeOrders.size != 0) {
                            if (activeOrders.size == 1 && activeOrders[0]!!.status == OrderManager.Status.IN_PROCESS.ordinal) {

                                order.saveOrder(app.getAppContext())
                                startTimerService(
                                    order
                                )
                            }

                        } else {
                            order.saveOrder(app.getAppContext())
                            startTimerService(
                                order
                            )

                        }


                    }

                    // A discarded order stops `LocationService` when the app is in the background
                    // and no order is active; otherwise it shows a toast.
                    if (order.status == OrderManager.Status.DISCARD.ordinal) {

                        if (!SystemUtils.isAppOnForeground(app.getAppContext())) {


                            if (activeOrders.size == 0) {

                                var intent = Intent(app.getAppContext(), LocationService::class.java)
                                app.getAppContext().stopService(intent)
                            }

                        } else {

                            // The toast is posted to the main looper because this callback runs on
                            // a worker thread.
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(
                                    app.getAppContext(),
                                    app.getAppContext().getString(
                                        R.string.discard_toast,
                                        order.addressStart,
                                        order.addressFinish
                                    ),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }


                    }
                } else {

                    // Orders that are neither waiting nor this driver's are removed, except a
                    // `TIMEOUT` whose id is still among the active orders, which is kept.
                    if (order.status == OrderManager.Status.TIMEOUT.ordinal) {


                        for (orderEntity in activeOrders) {
                            if (order.id == orderEntity.id) {
                                return@onMessage
                            }
                        }
                    }
                    order.removeOrder(app.getAppContext())
                    return@onMessage

                }






                // Reached only for relevant orders; the raw JSON is passed on to local receivers.
                val intent = Intent("MESSAGE_RECEIVED")
                intent.putExtra("data", message.data)
                LocalBroadcastManager.getInstance(app.getAppContext()).sendBroadcast(intent)

            } catch (e: Exception) {
                // Parse errors and Realm errors both end up here and are only printed.
                e.printStackTrace()
            } finally {
                // Also runs on the early returns above, so the Realm is closed on every path after
                // it was opened.
                realm?.close()
            }
        }

        try {
            // A failed subscription is only printed, and the locations subscription below is still
            // attempted.
            client?.subscribe(settings.data?.channel, subEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Messages on the locations channel are only logged. The returned `Sub` is kept in
        // `subEventLocationsSubscription`.
        var subEventLocations = Centrifuge.newSubEventHandler()
        subEventLocations.onMessage { _, message ->
            Log.d("CentrifugeManager", "onMessage " + message.data)
        }
        try {
            subEventLocationsSubscription = client?.subscribe(settings.data?.locationsChannel, subEventLocations)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playSound() {

        try {
            // Builds an `android.resource` URI from the package name and the raw alarm resource
            // id. Any failure is printed and no sound plays.
            val ringtone = RingtoneManager.getRingtone(
                app.getAppContext(),
                Uri.parse("android.resource://" + app.getAppContext().packageName + "/" + R.raw.alarm)
            )
            ringtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTimerService(order: com.evdevo.model.Order) {
        var timeToConfirm = order.timeToConfirm
        // A zero confirmation time falls back to 15000 ms, so the timer service always gets a
        // positive duration here.
        if (timeToConfirm == 0L)
            timeToConfirm = 15000

        val intent = TimerService.getStartIntent(app.getAppContext(), timeToConfirm)
        app.getAppContext().startService(intent)
    }

}
