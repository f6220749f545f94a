/*
 * Shows an incoming order offer over a map and lets the driver accept it by tapping the order card
 * or cancel it with a button. The order arrives as a JSON string in the start intent. It is parsed
 * into an Order and copied into a new OrderEntity, not stored in Realm, which the card layout
 * binds to. When the map is ready, markers for the pickup point and current location are added and
 * MapsManager is asked for a route, which onRoutingSuccess draws with its distance. The screen
 * closes when a timer broadcast reaches zero, when the stored copy of the order is deleted, or
 * after accept or cancel finishes.
 */
package com.evdevo.activites;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evdevo.R;
import com.evdevo.databinding.ActivityNewOrderBinding;
import com.evdevo.interfaces.OrderManagerListener;
import com.evdevo.managers.MapsManager;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.ApiError;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.route.Route;
import com.evdevo.route.RouteException;
import com.evdevo.route.RoutingListener;
import com.evdevo.services.DataService;
import com.evdevo.services.TimerService;
import com.evdevo.utils.MapUtil;
import com.evdevo.utils.StringFormatter;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;

public class NewOrderActivity extends AppCompatActivity implements OnMapReadyCallback,
        RoutingListener {

    /**
     * Intent extra key holding the order JSON; getStartIntent writes it and onCreate reads it
     * back.
     */
    private static final String EXTRA_ORDER = "order";
    /**
     * Route polyline width handed to PolylineOptions.width, which the Maps API measures in screen
     * pixels.
     */
    private static final int LINE_WIDTH = 21;

    /**
     * Built from the intent; drives the card binding, the map markers, the accept and cancel calls
     * and the Realm lookup by id.
     */
    private OrderEntity mOrderEntity;
    private ActivityNewOrderBinding mBinding;
    private GoogleMap mGoogleMap;

    private Realm mRealm;
    /**
     * Stored Realm record with the same id, or null when none is stored, in which case no deletion
     * listener is attached.
     */
    private OrderEntity mRealmOrderEntity;
    /**
     * Closes the offer as soon as the stored record for this order is deleted; other field changes
     * are ignored.
     */
    private RealmObjectChangeListener<OrderEntity> mOrderChangeListener = new RealmObjectChangeListener<OrderEntity>() {
        @Override
        public void onChange(OrderEntity orderEntity, @Nullable ObjectChangeSet changeSet) {
            if (changeSet.isDeleted())
                finish();
        }
    };

    /**
     * Registered only between onStart and onStop, so ticks sent while the activity is stopped are
     * not seen and cannot close it then.
     */
    private BroadcastReceiver mTimerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress bar maximum comes from order.getTimeToConfirm(), so EXTRA_TIME_LEFT is read
            // in the same unit. A missing extra counts as 15000, and only an exact 0 closes the
            // offer.
            long timeLeft = intent.getLongExtra(TimerService.EXTRA_TIME_LEFT, 15000L);
            mBinding.itemNewOrder.pbTimer.setProgress((int) timeLeft);

            if (timeLeft == 0)
                finish();
        }
    };

    /**
     * Callers pass the order already serialized as JSON; onCreate turns it back into an Order with
     * Gson.
     */
    public static Intent getStartIntent(Context context, String order) {
        Intent intent = new Intent(context, NewOrderActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_order);

        // The parsed Order is used only to fill the entity and to set the timer bar's maximum.
        Order order = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ORDER), Order.class);

        mOrderEntity = new OrderEntity();
        mOrderEntity.initOrderEntity(order);

        mBinding.itemNewOrder.setOrder(mOrderEntity);

        ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // Cancel asks the server to cancel this order id before the screen closes.
        mBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
            }
        });
        // Tapping anywhere on the order card accepts the order.
        mBinding.itemNewOrder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptOrder(mOrderEntity);
            }
        });

        mBinding.itemNewOrder.rippleAnimation.startRippleAnimation();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        mBinding.itemNewOrder.textTapHere.startAnimation(anim);

        // The maximum shares the unit of the timer broadcast's time left, so the bar shows the
        // share remaining, e.g. max 15000 and a tick of 7500 leave it half full.
        mBinding.itemNewOrder.pbTimer.setMax((int) order.getTimeToConfirm());

        // Runs last because the Realm lookup needs the id of mOrderEntity built above.
        setupRealmChangeListener();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // Padding keeps the markers and route clear of the bottom panel; in portrait it is the
        // root height minus the panel's top, e.g. root 1920 px with the panel at y 1400 gives 520
        // px of bottom padding.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGoogleMap.setPadding(0, 0, 0, mBinding.getRoot().getHeight() - (int)mBinding.bottom.getY());
        } else {
            mGoogleMap.setPadding(0, 0, (int)mBinding.bottom.getX(), 0);
        }

        // Pickup marker is anchored at its bottom centre so the pin's tip sits on the start
        // coordinates.
        mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(mOrderEntity.getLatitudeStart(), mOrderEntity.getLongitudeStart()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_manonmap))
                .anchor(0.5f, 1.0f)
        );

        // The car marker is added only when DataService has a location; flat and rotated by the
        // bearing, it lies on the map and turns with the direction of travel.
        Location location = DataService.getLocation();
        if (location != null) {
            mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cartopview))
                    .anchor(0.5f, 0.5f)
                    .rotation(location.getBearing())
                    .flat(true)
            );
        }

        // Starts the route request for a copy of the entity; the activity, which implements
        // RoutingListener, is passed along for the result callbacks.
        MapsManager.getInstance().onNavigateClick(mOrderEntity.getCopy(), this, this, false, MapUtil.Map.IN_APP);
    }

    /**
     * Start, failure and cancel callbacks do nothing, so a failed route leaves just the markers
     * and the distance text as bound from the order.
     */
    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex) {
        // Only the route at shortestRouteIndex is drawn; any others are ignored.
        Route route = routes.get(shortestRouteIndex);

        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.width(LINE_WIDTH).color(ContextCompat.getColor(this, R.color.blueColor));
        polyOptions.addAll(route.getPoints());
        mGoogleMap.addPolyline(polyOptions);

        // Bounds include every route point so moveCamera fits the whole route, inset by the
        // padding from SystemUtils.getMapPadding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : route.getPoints())
            builder.include(point);

        CameraUpdate newLatLngBounds = CameraUpdateFactory.newLatLngBounds(builder.build(), SystemUtils.getMapPadding(this, 10));
        mGoogleMap.moveCamera(newLatLngBounds);

        // Distance bubble is placed at the middle point by index, e.g. 9 points give index 4, with
        // its top-left corner anchored on that point.
        mGoogleMap.addMarker(new MarkerOptions()
                .icon(SystemUtils.createMarkerIcon(this, R.drawable.route_length_bubble_blue, StringFormatter.distanceFormat((float) route.getDistanceValue())))
                .anchor(0, 0)
                .position(polyOptions.getPoints().get(polyOptions.getPoints().size() / 2)));

        // The card shows the same formatted route distance as the bubble.
        mBinding.itemNewOrder.tvDistance.setText(StringFormatter.distanceFormat((float) route.getDistanceValue()));
    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Submits the order id through OrderManager; success stops TimerService and closes, an error
     * deletes the waiting order from Realm and closes.
     */
    private void acceptOrder(OrderEntity orderEntity) {
        Realm.getDefaultInstance();
        OrderManager orderManager = new OrderManager(this);
        orderManager.submitOrder(orderEntity.getId(), new OrderManagerListener() {
            @Override
            public void doneWithSuccess() {
                Intent intent = new Intent(NewOrderActivity.this, TimerService.class);
                stopService(intent);
                finish();
            }

            @Override
            public void doneWithError(final String message, int orderId) {
                removeOrder();
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(mTimerBroadcastReceiver, new IntentFilter(TimerService.ACTION_TIMER));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTimerBroadcastReceiver);
    }

    private void setupRealmChangeListener() {
        // Kept open for the listener until onDestroy.
        mRealm = Realm.getDefaultInstance();
        // findFirst yields null when no stored order has this id.
        mRealmOrderEntity = mRealm.where(OrderEntity.class).equalTo("id", mOrderEntity.getId()).findFirst();
        if (mRealmOrderEntity != null)
            mRealmOrderEntity.addChangeListener(mOrderChangeListener);
    }

    /**
     * Removes every listener on the record, not only mOrderChangeListener.
     */
    private void removeRealmChangeListener() {
        if (mRealmOrderEntity != null)
            mRealmOrderEntity.removeAllChangeListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeRealmChangeListener();
        // Closes the Realm opened in setupRealmChangeListener, after its listener is removed.
        mRealm.close();
    }

    /**
     * Picks the first stored order whose status equals the WAITING_DRIVER ordinal, by status alone
     * and not by this offer's id. Realm requires the delete inside a transaction, and this
     * method's own instance is closed at the end.
     */
    private void removeOrder() {
        final Realm realm = Realm.getDefaultInstance();
        OrderEntity orderEntity = realm.where(OrderEntity.class)
                .equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal())
                .findFirst();
        if (orderEntity != null) {
            realm.beginTransaction();
            orderEntity.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * The indeterminate dialog stays up until the cancel call reports back; completeWithError
     * dismisses it, deletes the waiting order and closes the screen.
     */
    private void cancelOrder() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.show();

        UpdateData.getInstance().cancelOrder(SystemUtils.getToken(this), mOrderEntity.getId(), new UpdateData.CallBackComplete<Object, ApiError>() {
            @Override
            public void completeWithError(ApiError apiError) {
                progress.cancel();
                removeOrder();
                finish();
            }
        });
    }
}
