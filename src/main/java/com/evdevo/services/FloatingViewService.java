/*
 * onCreate inflates the widget, adds it as an overlay window, applies the saved visibility, the
 * collapsed state and the current order, and registers five local receivers. onDestroy unregisters
 * them, removes the window and closes the Realm opened in onCreate. The receivers and the drag
 * listener share the binding, the Realm, the window params and the expanded and orderWaiting
 * flags. Order data is not taken from the intents: order, timer and counter events each re-query
 * Realm through showOrder.
 */
package com.evdevo.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.app;
import com.evdevo.counter.services.LocationService;
import com.evdevo.counter.services.LocationServiceModel;
import com.evdevo.databinding.FloatingWidgetBinding;
import com.evdevo.managers.CentrifugeManager;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;
import com.evdevo.utils.SystemUtils;

import io.realm.Realm;

/**
 * The floating widget drawn over other apps while DataService runs (DataService starts it only
 * with the overlay permission). The small view shows the connection status; the order view the
 * waiting offer with its countdown, or else the active order; the counter view the running trip
 * meter. btn_change_size expands and collapses the details, dragging moves the widget, and the
 * drawer's switch (local broadcast SHOW_FLOATING_WINDOW, extra "visible") shows and hides it.
 */
public class FloatingViewService extends Service {

    /**
     * Same age limit as the orders list: older waiting offers are not shown.
     */
    private static final long WAITING_ORDER_MAX_AGE = 1800000;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FloatingWidgetBinding binding;
    private ColorStateList statusDefaultColors;
    private Realm realm;
    /**
     * One Trip reused across ticks; each counter tick overwrites its fields.
     */
    private final Trip trip = new Trip();
    /**
     * Read by updateOrderGroups to decide whether the comment and multiplier rows may show.
     */
    private boolean expanded = false;
    /**
     * True only when the last showOrder found a waiting offer; the timer receiver shows seconds
     * only then.
     */
    private boolean orderWaiting = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A Realm instance belongs to the thread that opens it, here the main thread, where all
        // the queries below run; it is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        binding = FloatingWidgetBinding.inflate(LayoutInflater.from(this));
        // Kept so the Connecting state can restore the layout's own text colours after green or
        // red.
        statusDefaultColors = binding.small.tvStatus.getTextColors();

        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the app beneath; the window is sized to its
        // content.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With top-start gravity, params.x and params.y are offsets from the top-left corner,
        // which the drag listener changes.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(binding.getRoot(), params);

        binding.getRoot().setOnTouchListener(dragListener);
        binding.btnChangeSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setExpanded(!expanded);
            }
        });
        setVisible(SystemUtils.getShowFloatingWindow(this));
        // At this point no order is bound, so updateOrderGroups hides both detail rows; showOrder
        // then binds the current order.
        setExpanded(false);
        showOrder();
        // The counter stays hidden until a location tick reports the service running.
        showCounter(false);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Each action string must match its sender's; the drawer, the socket and push code,
        // TimerService and the location service send them.
        broadcastManager.registerReceiver(visibilityReceiver, new IntentFilter(DrawerMenuActivity.SHOW_FLOATING_WINDOW));
        broadcastManager.registerReceiver(statusReceiver, new IntentFilter("USER_ONLINE"));
        broadcastManager.registerReceiver(orderReceiver, new IntentFilter("MESSAGE_RECEIVED"));
        broadcastManager.registerReceiver(timerReceiver, new IntentFilter(TimerService.ACTION_TIMER));
        broadcastManager.registerReceiver(counterReceiver, new IntentFilter(LocationServiceModel.ACTION_BROADCAST));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Receivers go first, so no callback can touch the removed view or the closed Realm.
        broadcastManager.unregisterReceiver(visibilityReceiver);
        broadcastManager.unregisterReceiver(statusReceiver);
        broadcastManager.unregisterReceiver(orderReceiver);
        broadcastManager.unregisterReceiver(timerReceiver);
        broadcastManager.unregisterReceiver(counterReceiver);
        windowManager.removeView(binding.getRoot());
        realm.close();
        super.onDestroy();
    }

    private void setVisible(boolean visible) {
        // Only the root view is hidden; the window stays added, so showing it again needs no
        // addView.
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The size button turns 180 degrees while expanded.
        binding.btnChangeSize.setRotation(expanded ? 180 : 0);
        binding.order.groupOrderExpanded.setVisibility(expanded ? View.VISIBLE : View.GONE);
        binding.counter.groupCounterExpanded.setVisibility(expanded ? View.VISIBLE : View.GONE);
        updateOrderGroups();
    }

    /**
     * Shows the newest-stored waiting offer, else the active order, else hides the order view.
     * The bindings get an unmanaged copy, so a later deletion of the stored order cannot break
     * them.
     */
    private void showOrder() {
        // Only offers stored within the last 1800000 ms (30 minutes) count: at time T, a timestamp
        // must exceed T minus 1800000.
        OrderEntity stored = realm.where(OrderEntity.class)
                .greaterThan("timestamp", System.currentTimeMillis() - WAITING_ORDER_MAX_AGE)
                .equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal())
                .findFirst();
        // Set from the waiting query alone, so an active order shown as the fallback leaves it
        // false.
        orderWaiting = stored != null;
        if (stored == null) {
            // The fallback accepts any of three active statuses.
            stored = realm.where(OrderEntity.class).beginGroup()
                    .equalTo("status", OrderManager.Status.SUBMITTED.ordinal()).or()
                    .equalTo("status", OrderManager.Status.DRIVER_CAME.ordinal()).or()
                    .equalTo("status", OrderManager.Status.IN_PROCESS.ordinal()).endGroup()
                    .findFirst();
        }

        OrderEntity order = null;
        if (stored != null) {
            order = new OrderEntity();
            order.initOrderEntity(stored.getCopy());
        }
        // The order and counter views get the same copy; a null clears both.
        binding.order.setOrder(order);
        binding.counter.setOrder(order);
        binding.order.getRoot().setVisibility(order != null ? View.VISIBLE : View.GONE);
        // Clears the countdown so leftover seconds do not stay next to an active order.
        if (!orderWaiting) {
            binding.order.tvTimeLeft.setText("");
        }
        updateOrderGroups();
    }

    private void updateOrderGroups() {
        OrderEntity order = binding.order.getOrder();
        boolean details = expanded && order != null;
        // isCommentGone and isShowMultiplier return ints that serve directly as visibility values.
        binding.order.groupComment.setVisibility(details ? order.isCommentGone() : View.GONE);
        binding.order.groupMultiplier.setVisibility(details ? order.isShowMultiplier() : View.GONE);
    }

    private void showCounter(boolean running) {
        binding.counter.getRoot().setVisibility(running ? View.VISIBLE : View.GONE);
    }

    private final BroadcastReceiver visibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as visible.
            setVisible(intent.getBooleanExtra("visible", true));
        }
    };

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status is ignored, and a status without a case below leaves the view as it
            // is.
            CentrifugeManager.Status status = (CentrifugeManager.Status) intent.getSerializableExtra("USER_ONLINE");
            if (status == null) {
                return;
            }
            switch (status) {
                case Connected:
                    binding.small.tvStatus.setText(R.string.online);
                    binding.small.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.greenColor));
                    break;
                case Disconnected:
                    binding.small.tvStatus.setText(R.string.offline);
                    binding.small.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                    break;
                case Connecting:
                    binding.small.tvStatus.setText(R.string.connecting);
                    binding.small.tvStatus.setTextColor(statusDefaultColors);
                    break;
            }
        }
    };

    /**
     * A new or changed order arrived by push or socket.
     */
    private final BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showOrder();
        }
    };

    /**
     * Countdown of the waiting offer, in whole seconds. Each tick also re-reads the orders, so an
     * offer taken, declined or timed out leaves the widget by the next tick.
     */
    private final BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs first so that orderWaiting is current before the seconds are judged.
            showOrder();
            long timeLeft = intent.getLongExtra(TimerService.EXTRA_TIME_LEFT, 0);
            if (orderWaiting && timeLeft > 0) {
                // Rounds up to whole seconds: 14001 ms shows 15, 1000 shows 1; the final 0, or a
                // missing extra, clears the text.
                binding.order.tvTimeLeft.setText(String.valueOf((timeLeft + 999) / 1000));
            } else {
                binding.order.tvTimeLeft.setText("");
            }
        }
    };

    /**
     * Trip meter tick from the location service, read as RideActivity reads it.
     */
    private final BroadcastReceiver counterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            trip.setFullTime(extras.getInt("full_time", 0));
            trip.setStopTime(extras.getInt("stop_time", 0));
            trip.setDistance(extras.getFloat("distance", 0.0f));
            trip.setPrice(extras.getFloat("price", 0.0f));
            trip.setCarType(extras.getString("carType"));
            trip.setPricePerKm(extras.getFloat("inCity"));
            trip.setPriceOutCity(extras.getFloat("outCity", 0.0f));
            trip.setPriceMinimum(extras.getFloat("minimum", 0.0f));
            trip.setPricePerMinute(extras.getFloat("perMin", 0.0f));
            // Counts as in the city when the extra is absent.
            trip.setInCity(extras.getBoolean("isInCity", true));
            trip.setCurrencySymbol(app.currencySymbolOrder);
            binding.counter.setTrip(trip);
            // Visibility follows LocationService.isRun() on each tick, not the arrival of a tick
            // alone.
            showCounter(LocationService.isRun());
            showOrder();
        }
    };

    /**
     * Moves the widget with the finger.
     */
    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private int startX;
        private int startY;
        private float touchX;
        private float touchY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves, which would
                    // shift coordinates taken relative to it.
                    startX = params.x;
                    startY = params.y;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // New position is the start plus the finger's travel: start 100, down at 300,
                    // moved to 340 gives x = 140.
                    params.x = startX + (int) (event.getRawX() - touchX);
                    params.y = startY + (int) (event.getRawY() - touchY);
                    windowManager.updateViewLayout(binding.getRoot(), params);
                    return true;
            }
            // Other actions, the release included, are not consumed.
            return false;
        }
    };
}
