/*
 * Adds to AbstractActivity the startup work shared by its subclasses: on each start it asks for
 * overlay permission when missing, starts DataService for a working profile and marks the saved
 * internet status as online. It also provides one reusable progress dialog, and helpers that look
 * up orders stored in Realm by status and open RideActivity or NewOrderActivity for them.
 * checkOrderOnServer asks the server for an active order and, through loadLastOrder, saves it in
 * Realm before opening RideActivity for it.
 */
package com.evdevo.activites;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.evdevo.R;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.ActiveOrder;
import com.evdevo.model.ApiError;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.ProfileEntity;
import com.evdevo.services.DataService;
import com.evdevo.utils.Loger;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

public class BaseActivity extends AbstractActivity {

    /**
     * Replaced by the stored profile in checkOrderOnServer, which sets it to null when none is
     * stored.
     */
    ProfileEntity profileEntity = new ProfileEntity();
    /**
     * Set by checkOrderOnServer; the other helpers take their Realm as an argument or open their
     * own.
     */
    Realm realm;
    /**
     * A single dialog reused by showDialog and dismissed by hideDialog and onDestroy.
     */
    private ProgressDialog progressDialog;
    public Order order;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the activity is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkFloatingWindowPermission();
        startLocationUpdates();
        // Runs before AbstractActivity.onResume, which then saves the status again from the
        // snackbar state.
        SystemUtils.saveInternetStatus(this,true);

    }

    private long getTimeStamp(long milliseconds) {
        // Truncates toward zero: 1500 ms gives 1 s.
        return TimeUnit.MILLISECONDS.toSeconds(milliseconds);
    }

    public void showDialog(String message) {
        try {
            // Created once and reused, so later calls only change the message; any exception while
            // creating or showing it is printed and dropped.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);
            }
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void disableRotation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void enableRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }


    void isHaveSubmittedOrder(Realm realm) {
        // Status is stored as the ordinal of OrderManager.Status, so reordering that enum changes
        // which rows match.
        RealmResults<OrderEntity> orderEntities = realm.where(OrderEntity.class).equalTo("status", OrderManager.Status.SUBMITTED.ordinal()).findAll();
        if (orderEntities.size() > 0) {
            Order order = new Order();
            // With several submitted orders, the last one in the results is opened.
            order.getFromOrderEntity(orderEntities.last());
            startActivity(RideActivity.getStartIntent(BaseActivity.this, order.getId(), false));
        }
    }

    void isHaveCameOrder(Realm realm) {

        // Matches orders whose driver has arrived or that are in progress; as above, the last
        // match is opened.
        RealmResults<OrderEntity> orderEntities = realm.where(OrderEntity.class)
                .beginGroup().equalTo("status", OrderManager.Status.DRIVER_CAME.ordinal()).or()
                .equalTo("status", OrderManager.Status.IN_PROCESS.ordinal()).endGroup().findAll();
        if (orderEntities.size() > 0) {
            Order order = new Order();
            order.getFromOrderEntity(orderEntities.last());
            startActivity(RideActivity.getStartIntent(BaseActivity.this, order.getId(), false));
        }
    }

    protected boolean hasOrder(Realm realm) {
        // Waiting orders take precedence: once one is found the method returns true whether or not
        // a screen is opened.
        OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal()).findFirst();
        if (orderEntity != null) {
            Order order = new Order();
            order.getFromOrderEntity(orderEntity);

            OrderEntity checkOrder = realm.where(OrderEntity.class).equalTo("status", OrderManager.Status.IN_PROCESS.ordinal()).findFirst();
            // NewOrderActivity opens only when an in-progress order is also stored; otherwise
            // nothing starts but true is still returned.
            if (checkOrder != null) {
                startActivity(NewOrderActivity.getStartIntent(this, new Gson().toJson(order)));
            }
            return true;
        }

        // Without a waiting order, the first stored order that is submitted, has its driver
        // arrived or is in progress opens RideActivity.
        orderEntity = realm.where(OrderEntity.class).beginGroup()
                .equalTo("status", OrderManager.Status.SUBMITTED.ordinal()).or()
                .equalTo("status", OrderManager.Status.DRIVER_CAME.ordinal()).or()
                .equalTo("status", OrderManager.Status.IN_PROCESS.ordinal()).endGroup()
                .findFirst();

        if (orderEntity != null) {
            Order order = new Order();
            order.getFromOrderEntity(orderEntity);
            startActivity(RideActivity.getStartIntent(this, order.getId(), false));
            return true;
        }
        // False means no order in any of these four statuses is stored.
        return false;
    }

    void checkOrderOnServer() {
        realm = Realm.getDefaultInstance();
        profileEntity = realm.where(ProfileEntity.class).findFirst();
        // Only a stored profile marked as working asks the server; otherwise nothing happens.
        if (profileEntity != null && profileEntity.isWorking()) {
            UpdateData.getInstance().getActiveOrder(new UpdateData.CallbackActiveOrder() {
                @Override
                public void onResult(ActiveOrder activeOrder) {
                    // The order is loaded only when the reply exists, is not an error and carries
                    // an order; every other outcome is just logged.
                    if (activeOrder != null && !activeOrder.isError() && activeOrder.getOrder() != null) {
                        Loger.Log("checkOrderOnServer orderId " + activeOrder.getOrder().getId());
                        loadLastOrder(activeOrder.getOrder().getId());
                    } else if (activeOrder != null) {
                        Loger.Log("checkOrderOnServer error " + activeOrder.getOrder() + " " + activeOrder.getDescription());
                    } else {
                        Loger.Log("checkOrderOnServer error null");
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    Loger.Log("checkOrderOnServer " + apiError.getDescription());
                }
            });
        }
    }

    private void loadLastOrder(final int orderId) {
        UpdateData.getInstance().getOrder(orderId, new UpdateData.CallBackOrder() {
            @Override
            public void loaded(boolean error, final Order loadedOrder) {
                if (error) {
                    Loger.Log("loadLastOrder error");
                } else {
                    Loger.Log("loadLastOrder orderId" + orderId);
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    OrderEntity orderEntity = new OrderEntity();
                    // The server order is written into Realm, replacing a row with the same key,
                    // and the Realm is closed before RideActivity is started with its id.
                    orderEntity.initOrderEntity(loadedOrder);
                    realm.copyToRealmOrUpdate(orderEntity);
                    realm.commitTransaction();
                    realm.close();
                    startActivity(RideActivity.getStartIntent(BaseActivity.this, loadedOrder.getId(), false));
                }
            }
        });
    }

    /**
     * Returns null when no profile is stored.
     */
    protected ProfileEntity loadProfile(Realm realm) {
        return realm.where(ProfileEntity.class).findFirst();
    }

    void startLocationUpdates() {
        Realm realm = Realm.getDefaultInstance();
        ProfileEntity profile = realm.where(ProfileEntity.class).findFirst();
        // A missing profile makes isWorking throw, which the catch logs to Crashlytics as a
        // warning; the Realm is closed afterwards in both cases.
        try {
            if (profile.isWorking()) {
                // The service starts only when requestLocationPermissions returns true, and
                // carries the profile's session token as the SessionToken extra.
                if (Permissions.requestLocationPermissions(this)) {
                    Intent intent = new Intent(this, DataService.class);
                    intent.putExtra("SessionToken", profile.getSessionToken());
                    startService(intent);
                }
            }
        } catch (Exception e) {
            Crashlytics.log(Log.WARN, "startLocationUpdates", e.getMessage());
        }
        realm.close();
    }

    void checkFloatingWindowPermission() {
        // Overlay permission exists only from API 23; on older versions the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Permissions.canDrawOverlays(BaseActivity.this) == false) {
                // The prompt appears on every start while the permission is missing; Yes opens the
                // system request and No just closes it.
                new AlertDialog.Builder(BaseActivity.this)
                        .setMessage(R.string.alert_permission_draw_overlays)
                        .setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Permissions.requestDrawOverPermission(BaseActivity.this);
                            }
                        })
                        .setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create()
                        .show();
            }
        }
    }
}
