/*
 * Runs the screen for one order's ride, whose id and preview flag come from the start intent.
 * onCreate loads the order from Realm into the data binding, then wires a RideDataManager,
 * RideListener, RideView, AddressPresenter and a MapView around that same orderId. The activity
 * receives their results through the callback interfaces it implements, refreshing views,
 * recording counter updates in tripModel, and opening the invoice or menu when the order ends. The
 * swipe button moves the order to its next status through orderClickButton. While the screen is in
 * the foreground, a local broadcast receiver offers new incoming orders.
 */
package com.evdevo.activites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.counter.Utils;
import com.evdevo.counter.services.LocationService;
import com.evdevo.databinding.RideActivityBinding;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.ApiError;
import com.evdevo.model.LogRouteModel;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;
import com.evdevo.ride.data.RideDataManager;
import com.evdevo.ride.helpers.RideAlerts;
import com.evdevo.ride.interfaces.AlertInterface;
import com.evdevo.ride.interfaces.MapInterface;
import com.evdevo.ride.interfaces.RideDataManagerInterface;
import com.evdevo.ride.interfaces.RideListenerInterface;
import com.evdevo.ride.listeners.RideListener;
import com.evdevo.ride.presentation.AddressPresenter;
import com.evdevo.ride.presentation.MapView;
import com.evdevo.ride.views.RideView;
import com.evdevo.route.Route;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.Loger;
import com.evdevo.utils.MapUtil;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.evdevo.views.AlertDialogCounter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;

import in.shadowfax.proswipebutton.ProSwipeButton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the map-ready callback, alert result sink, data-manager and ride-listener callback, and
 * counter click handler, so the helpers it builds in onCreate report back here.
 */
public class RideActivity extends AbstractActivity implements
        OnMapReadyCallback,
        AlertInterface,
        RideDataManagerInterface,
        RideListenerInterface,
        RideView.OnCounterClickListener {
    /**
     * When this extra is missing, onCreate reads orderId as 0.
     */
    private static final String EXTRA_ORDER_ID = "orderId";
    /**
     * Preview mode changes three paths: swiping a submitted order only shows an alert, back
     * reopens the in-process order, and close leaves the counter running.
     */
    private static final String EXTRA_PREVIEW_ONLY = "preview_only";
    /**
     * Request code matched in onActivityResult for the place picker result.
     */
    public static final int PlaceAutocompleteCode = 102;

    private int orderId;
    private boolean mPreviewOnly;
    private RideActivityBinding mBinding;
    private RideView rideView;
    private RideDataManager rideDataManager;
    private RideListener rideListener;
    private AddressPresenter addressPresenter;
    private MapView mapView;
    /**
     * Kept as a single final instance so that the binding, the counter dialog and the persistable
     * save all see the same counter values written by counterChanged.
     */
    private final Trip tripModel = new Trip();

    /**
     * Filled by onRestoreInstanceState so that onMapReady can redraw the saved routes instead of
     * building a new one.
     */
    private ArrayList<Route> routeArrayList = new ArrayList<>();
    private int ShortestRouteIndex = 0;

    /**
     * NEW_TASK plus CLEAR_TASK makes the new ride screen the only activity in its task, so any
     * earlier ride or menu screens are removed when it starts.
     */
    public static Intent getStartIntent(final Context context, final int orderId, final boolean previewOnly) {
        Intent intent = new Intent(context, RideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_PREVIEW_ONLY, previewOnly);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.ride_activity);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // A missing extra gives orderId 0 and mPreviewOnly false.
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
        mPreviewOnly = getIntent().getBooleanExtra(EXTRA_PREVIEW_ONLY, false);
        // Any exception while reading the order is printed and creation continues, and the finally
        // block closes the Realm instance in every case.
        Realm realmCounter = null;
        try {
            realmCounter = Realm.getDefaultInstance();
            realmCounter.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The binding keeps an unmanaged copy: the managed row is invalid once this
                    // instance is closed below.
                    OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();
                    mBinding.itemCounter.setOrder(realm.copyFromRealm(orderEntity));
                    // This global symbol is also read back when the trip model is set up below and
                    // again in each counterChanged call.
                    app.currencySymbolOrder = orderEntity.getCurrencySymbol();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realmCounter != null) {
                realmCounter.close();
            }
        }
        // Each of these helpers is keyed by the same orderId, and RideListener receives this
        // activity for its three callback roles.
        rideDataManager = new RideDataManager(this, orderId);
        rideListener = new RideListener(orderId, this, this, this);
        rideView = new RideView(mBinding, orderId, this);
        mBinding.bottomView.setOnDiscardClick(onDiscardClick);
        mBinding.bottomView.setOnUserInfoClick(onUserInfoClick);
        mBinding.bottomView.setOnCallClick(onCallClick);
        mBinding.bottomView.setOnNextOrderClick(onNextOrderClick);
        mBinding.itemAddress.setOnNavigateClick(onNavigateClick);
        tripModel.setCurrencySymbol(app.currencySymbolOrder);
        mBinding.itemCounter.setTrip(tripModel);

        addressPresenter = new AddressPresenter(this, mBinding.itemAddress, orderId);

        // When the map loads, MapView is created later in onMapReady. Otherwise a MapView with a
        // null map is used only to follow the location.
        if (rideView.shouldLoadMap(this)) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } else {
            mapView = new MapView(null, mBinding, orderId, this);
            mapView.startListeningLocation();
        }


        // A confirmed swipe is the only path into orderClickButton.
        mBinding.swipeBtn.setOnSwipeListener(new ProSwipeButton.OnSwipeListener() {
            @Override
            public void onSwipeConfirm() {
                orderClickButton();
            }
        });
        // Toggles the bottom panel and switches the arrow icon so that it points in the direction
        // the next tap will move the panel.
        mBinding.btnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.bottomView.getRoot().getVisibility() == View.GONE) {
                    mBinding.bottomView.getRoot().setVisibility(View.VISIBLE);
                    mBinding.btnExpand.setImageResource(R.drawable.ic_button_ride_expand_down);
                } else {
                    mBinding.bottomView.getRoot().setVisibility(View.GONE);
                    mBinding.btnExpand.setImageResource(R.drawable.ic_button_ride_expand_up);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the trip through tripModel.get() and reapplies the order's currency symbol. Any
        // exception is ignored, and the trip already bound stays in place.
        try {
            Trip savedTrip = tripModel.get();
            savedTrip.setCurrencySymbol(mBinding.itemCounter.getOrder().getCurrencySymbol());
            mBinding.itemCounter.setTrip(savedTrip);
        } catch (Exception e) {
        }

        rideView.onResume();
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onPause, so new-order broadcasts are handled only
        // while the screen is in the foreground.
        bm.registerReceiver(mOrderBroadcastReceiver, new IntentFilter(MainActivity.MESSAGE_RECEIVED));
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Starts LocationService only when it is not already running, so returning to the
            // screen does not start it twice.
            if (!LocationService.isRun()) {
                startService(new Intent(this, LocationService.class));
            }
            rideDataManager.updateOrder();
            rideListener.startListening();
            // Before onMapReady has run, mapView is null, so a location-only MapView is created.
            // onMapReady later stops that one and replaces it.
            if (mapView != null) {
                mapView.startListeningLocation();
            } else {
                mapView = new MapView(null, mBinding, orderId, this);
                mapView.startListeningLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        try {

            // These calls undo the listening started in onStart. An exception, for example from a
            // null mapView, is printed and does not interrupt stopping.
            rideListener.stopListening();
            mapView.stopListeningLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        bm.unregisterReceiver(mOrderBroadcastReceiver);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PlaceAutocompleteCode:

                // Results other than RESULT_OK are ignored. On success, the presenter takes the
                // place first, and then the map is refreshed to show it.
                if (resultCode == RESULT_OK) {
                    Place place = PlacePicker.getPlace(this, data);

                    place.getPlaceTypes();
                    addressPresenter.placeSelected(place);
                    mapView.refreshMap();

                }

                break;
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Stops the location-only MapView made in onStart, so only one MapView listens for
        // location.
        if (mapView != null) {
            mapView.stopListeningLocation();
        }
        mapView = new MapView(googleMap, mBinding, orderId, this);

        mapView.startListeningLocation();
        // Routes restored from saved state are drawn with their saved shortest index. With none
        // saved, a fresh in-app route is built.
        if (!routeArrayList.isEmpty()) {
            mapView.onRoutingSuccess(routeArrayList, ShortestRouteIndex);
        } else {
            drawRouteDefault();
        }
    }

    @Override
    protected void connected() {
        super.connected();
    }

    @Override
    public void discardReasonSelected(String reason) {
        FCMEvents.INSTANCE.log("Order_cancel", reason);
        rideDataManager.cancelOrder(reason);
    }

    @Override
    public void discardedByUserOkSelected() {
        close();
    }

    @Override
    public void orderCanceled() {
        // Rotation was locked by orderClickButton. It is unlocked again here, a failure icon is
        // shown on the swipe button, and close then removes the order.
        enableRotation();
        mBinding.swipeBtn.showResultIcon(false);

        close();
    }


    @Override
    public void orderCanceledByUser() {
        enableRotation();
        // The alert gets this activity as its AlertInterface, so confirming it runs
        // discardedByUserOkSelected, which closes the ride.
        RideAlerts.orderDiscarded(this, this);
    }

    @Override
    public void driverCame() {
        // Unlocks rotation, refreshes the address, ride views and map for the new status, and
        // marks the swipe as successful. Errors are printed and ignored.
        try {
            enableRotation();
            addressPresenter.refreshView();
            rideView.refreshView();
            mBinding.swipeBtn.showResultIcon(true);


            mapView.refreshMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tripStarted() {
        try {
            FCMEvents.INSTANCE.log("Order_start_ride");
            enableRotation();
            // The counter starts here, before the views refresh, and a default in-app route is
            // drawn for the trip.
            rideListener.startCounter();
            addressPresenter.refreshView();
            rideView.refreshView();
            mBinding.swipeBtn.showResultIcon(true);

            mapView.refreshMap();
            drawRouteDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void tripEnd() {
        FCMEvents.INSTANCE.log("Order_end_ride");
        enableRotation();
        rideView.refreshView();
        mBinding.swipeBtn.showResultIcon(true);
        // Clears the saved current-order id so that this order is no longer treated as active. The
        // listener's invoice is then passed to InvoiceActivity before this screen finishes.
        SystemUtils.saveOrderId(this, "");
        Intent intent = new Intent(this, InvoiceActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("trip", rideListener.getInvoice());
        startActivity(intent);
        finish();
    }

    @Override
    public void connectionChanged() {

    }

    @Override
    public void counterChanged(Intent intent) {
        // Copies the counter broadcast into tripModel. Missing keys become 0, or true for
        // isInCity, and getFloat("inCity") without a default also yields 0. The trip is saved and
        // rebound so the counter view updates.
        Bundle extras = intent.getExtras();

        tripModel.setFullTime(extras.getInt("full_time", 0));
        tripModel.setStopTime(extras.getInt("stop_time", 0));
        tripModel.setDistance(extras.getFloat("distance", 0.0f));
        tripModel.setPrice(extras.getFloat("price", 0.0f));
        tripModel.setCarType(extras.getString("carType"));
        tripModel.setPricePerKm(extras.getFloat("inCity"));
        tripModel.setPriceOutCity(extras.getFloat("outCity", 0.0f));
        tripModel.setPriceMinimum(extras.getFloat("minimum", 0.0f));
        tripModel.setPricePerMinute(extras.getFloat("perMin", 0.0f));
        tripModel.setInCity(extras.getBoolean("isInCity", true));
        tripModel.setCurrencySymbol(app.currencySymbolOrder);
        tripModel.save();
        mBinding.itemCounter.setTrip(tripModel);
    }


    private final View.OnClickListener onDiscardClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RideAlerts.discardReason(RideActivity.this, RideActivity.this);
        }
    };

    private final View.OnClickListener onUserInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FCMEvents.INSTANCE.log("Order_pass_info");
            // Converts the Realm entity into a plain Order and passes it as JSON to the customer
            // info screen.
            OrderEntity orderEntity = getOrder();
            Order order = new Order();
            order.getFromOrderEntity(orderEntity);
            Intent intent = CustomerInfoActivity.getStartIntent(RideActivity.this, new Gson().toJson(order));
            startActivity(intent);
        }
    };

    private final View.OnClickListener onCallClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialer opens only when requestCallPermissions returns true and CALL_PHONE is
            // actually granted. Otherwise the click does nothing.
            if (Permissions.requestCallPermissions(RideActivity.this)) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + getOrder().getPhoneNumber()));
                if (ActivityCompat.checkSelfPermission(RideActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(dialIntent);
            }
        }
    };

    private final View.OnClickListener onNextOrderClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the first SUBMITTED order in preview mode. Because the start intent clears the
            // task, this screen is replaced. With no submitted order, nothing happens.
            OrderEntity order = Realm.getDefaultInstance().where(OrderEntity.class)
                    .equalTo("status", OrderManager.Status.SUBMITTED.ordinal()).findFirst();
            if (order != null) {
                Intent intent = RideActivity.getStartIntent(RideActivity.this, order.getId(), true);
                startActivity(intent);
            }
        }
    };
    private final View.OnClickListener onNavigateClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // List positions 0 to 4 map to in-app, Google, Waze, Maps.me and Yandex navigation.
            // Any other index keeps the Google Maps default. Without a mapView, the choice is
            // dropped.
            RideAlerts.selectMaps(RideActivity.this, true, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    MapUtil.Map map = MapUtil.Map.GOOGLE_MAP;

                    switch (which) {
                        case 0:
                            FCMEvents.INSTANCE.log("Order_inapp_route");
                            map = MapUtil.Map.IN_APP;
                            break;
                        case 1:
                            FCMEvents.INSTANCE.log("Order_google_route");
                            map = MapUtil.Map.GOOGLE_MAP;
                            break;
                        case 2:
                            map = MapUtil.Map.WAZE;
                            break;
                        case 3:
                            map = MapUtil.Map.MAPSME;
                            break;
                        case 4:
                            map = MapUtil.Map.YANDEX;
                            break;
                    }

                    if (mapView == null) return;
                    mapView.navigate(new MapInterface() {
                        @Override
                        public void routeBuildSuccess() {
                            addressPresenter.hideNavigationLoader();
                        }

                        @Override
                        public void routeBuildError() {
                            addressPresenter.hideNavigationLoader();

                        }
                    }, map);


                }
            });
        }
    };

    @Override
    public void onBackPressed() {

        // In preview, back reopens the in-process order as a full ride in a fresh task instead of
        // just finishing. With no order in process it just finishes.
        if (mPreviewOnly) {
            OrderEntity inProcess = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("status", OrderManager.Status.IN_PROCESS.ordinal()).findFirst();
            if (inProcess == null) {
                finish();
                return;
            }
            Intent intent = getStartIntent(
                    this,
                    inProcess.getId(),
                    false
            );
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Stops the counter only for a real ride, since preview never starts one. Then the order row
     * is deleted and the screen returns to DrawerMenuActivity, with CLEAR_TOP removing activities
     * above it.
     */
    private void close() {
        if (!mPreviewOnly) {
            rideListener.stopCounter();
        }
        OrderManager.removeOrder(Realm.getDefaultInstance(), orderId);
        Intent intent = new Intent(this, DrawerMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the live Realm row each time, so it reflects status changes made elsewhere. The result
     * is null if the row is gone.
     */
    private OrderEntity getOrder() {
        return Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
    }

    /**
     * Handles the swipe. Rotation is locked here until a status callback unlocks it. An IN_PROCESS
     * order stops its counter. A SUBMITTED order in preview only shows an alert and returns
     * without changing status. A real submitted order stops location tracking and uploads the
     * logged route before the status update below.
     */
    private void orderClickButton() {
        FCMEvents.INSTANCE.log("Order_i_am_here");


        disableRotation();
        OrderEntity orderEntity = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
        if (orderEntity.getStatus() == OrderManager.Status.IN_PROCESS.ordinal()) {
            rideListener.stopCounter();
        } else if (orderEntity.getStatus() == OrderManager.Status.SUBMITTED.ordinal()) {
            if (mPreviewOnly) {
                // Confirming this alert runs onBackPressed, which in preview switches to the
                // in-process order.
                RideAlerts.hasFirstOrder(this, orderEntity.getAddressStart(), orderEntity.getAddressFinish(), new AlertInterface() {
                    @Override
                    public void discardedByUserOkSelected() {
                        RideActivity.this.onBackPressed();
                    }

                    @Override
                    public void discardReasonSelected(String reason) {

                    }
                });
                return;
            }
            {
                stopService(new Intent(RideActivity.this, LocationService.class));
                // The route JSON is read once and reused, so a failed upload saves exactly the
                // text that was sent, together with the order id and status.
                final String route = Utils.getJsonLogs();
                UpdateData.getInstance().sendRoute(route, orderId, orderEntity.getStatus(), new UpdateData.CallBackComplete() {
                    @Override
                    public void completeWithError(ApiError error) {
                        if (error.getError()) {
                            Loger.Log("Failed to send route. Save it");
                            LogRouteModel log = new LogRouteModel(route, orderId, orderEntity.getStatus());
                            log.save();
                        } else {
                            Loger.Log("Route has been sent successfully");
                        }
                    }
                });
            }


        }

        // internetState comes from AbstractActivity and is passed along with the invoice.
        rideDataManager.updateOrderStatus(rideListener.getInvoice(), internetState);
    }

    /**
     * Shows the navigation loader and builds an in-app route, hiding the loader whether the build
     * succeeds or fails.
     */
    private void drawRouteDefault() {
        addressPresenter.showNavigationLoader();
        mapView.navigate(new MapInterface() {
            @Override
            public void routeBuildSuccess() {
                addressPresenter.hideNavigationLoader();
            }

            @Override
            public void routeBuildError() {
                addressPresenter.hideNavigationLoader();

            }
        }, MapUtil.Map.IN_APP);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Arrays.copyOf with Route[].class copies the parcelables into a Route array and
            // throws ArrayStoreException for any element that is not a Route. The restored routes
            // are appended to routeArrayList for onMapReady.
            Parcelable[] data = savedInstanceState.getParcelableArrayList("route").toArray(new Parcelable[0]);
            Route[] arrayRoutes = Arrays.copyOf(data, data.length, Route[].class);
            routeArrayList.addAll(Arrays.asList(arrayRoutes));
            ShortestRouteIndex = savedInstanceState.getInt("routeIndex");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Routes and the shortest index are saved only when a MapView exists, taken from its
        // current state.
        if (mapView != null) {
            outState.putParcelableArrayList("route", mapView.getRouteArrayList());
            outState.putInt("routeIndex", mapView.getShortestRouteIndex());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        // Android calls this two-bundle overload only for activities declared persistable, and
        // only then is the trip stored under "Trip".
        outState.putSerializable("Trip", tripModel);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {

        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void onCounterClicked() {
        // The dialog receives the live tripModel, so it shows the values from the latest
        // counterChanged.
        AlertDialogCounter counterAlert = new AlertDialogCounter(this, tripModel);
        counterAlert.show();
    }

    /**
     * Realm's between is inclusive, so this counts orders whose status ordinal lies from SUBMITTED
     * through IN_PROCESS. For example, this in-process order plus one submitted order gives 2.
     */
    private int countTakenOrders() {
        return Realm.getDefaultInstance().where(OrderEntity.class)
                .between("status", OrderManager.Status.SUBMITTED.ordinal(), OrderManager.Status.IN_PROCESS.ordinal()).findAll().size();
    }

    // Offers a new incoming order while the current one is in process, if fewer than two are taken
    private BroadcastReceiver mOrderBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The raw JSON is parsed to check the id and status, and the same string is forwarded
            // unchanged to the offer screen.
            Order order = new Gson().fromJson(
                    intent.getStringExtra("data"), Order.class);
            // Broadcasts about this same order are ignored, and so is everything while this order
            // is not IN_PROCESS.
            if (order.getId() == orderId ||
                    getOrder().getStatus() != OrderManager.Status.IN_PROCESS.ordinal()) {
                return;
            } else if (order.getStatus() == OrderManager.Status.WAITING_DRIVER.ordinal()) {
                // With two orders already taken, as in the countTakenOrders example, no further
                // offer is shown.
                if (countTakenOrders() < 2) {
                    Intent offerIntent = NewOrderActivity.getStartIntent(RideActivity.this,
                            intent.getStringExtra("data"));
                    startActivity(offerIntent);
                }
            }
        }
    };
}
