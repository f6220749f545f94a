/*
 * Shows the invoice for one finished order, lets the passenger rate it and add a comment, and
 * sends both to the server before returning to the drawer menu. onCreate reads the order id and
 * trip from the launching intent and stores the trip in shared preferences when an id is present.
 * It then looks the order up in the default Realm and binds the order and trip to the layout. The
 * paid mark comes from two sources that both re-read the order: a Realm change listener on the
 * order, and a local broadcast receiver registered while the screen is resumed. The Realm opened
 * in onCreate is shared by these callbacks and closed in onDestroy.
 */
package com.evdevo.activites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;

import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.counter.services.LocationServiceModel;
import com.evdevo.databinding.InvoiceActivityBinding;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.ApiError;
import com.evdevo.model.InvoiceCommentModel;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.OrderInfo;
import com.evdevo.model.Trip;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

public class InvoiceActivity extends BaseActivity {

    private InvoiceActivityBinding mBinding;
    private OrderEntity orderEntity;
    /**
     * Trip bound to the layout. It is set only when the order is found: from the stored OrderInfo
     * if one exists, otherwise from the trip chosen in onCreate.
     */
    private Trip trip;
    /**
     * Order id from the intent extra "orderId"; 0 when the extra is absent, which onCreate treats
     * as no id given.
     */
    private Integer orderId;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Opened first because the lookups below, the change listener and the broadcast receiver
        // all read from this instance. It stays open until onDestroy.
        realm = Realm.getDefaultInstance();
        SystemUtils.onActivityCreateSetTheme( this );
        // On Lollipop and later with the light theme, the status bar is tinted with the primary
        // colour. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            if (SystemUtils.isLightTheme(this)) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
            }
        final Intent intent = getIntent();
        orderId = intent.getIntExtra( "orderId", 0 );
        Trip trip = ( Trip ) intent.getSerializableExtra( "trip" );
        mBinding = DataBindingUtil.setContentView( this, R.layout.invoice_activity );

        mBinding.ratingBar.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged( RatingBar ratingBar, float rating, boolean fromUser ) {
                        // Every rating change is logged as an analytics event; the rating value
                        // itself is sent only on submit.
                        FCMEvents.INSTANCE.log( "Order_pass_rating" );
                    }
                } );
        bindEvents();
        // With an id, the intent's trip is saved as JSON. Without one, the trip is taken from
        // LocationServiceModel instead.
        if (orderId != 0) saveTrip( trip );
        else trip = getTrip();
        // findFirst returns null when no order with this id is stored; in that case nothing is
        // bound and no listener is added.
        orderEntity = realm.where( OrderEntity.class ).equalTo( "id", orderId ).findFirst();

        if (orderEntity != null) {
            orderEntity.addChangeListener( new RealmObjectChangeListener<OrderEntity>() {
                @Override
                public void onChange( OrderEntity orderEntity, ObjectChangeSet changeSet ) {
                    try {
                        // A deleted object can no longer be read, so the order is queried again by
                        // id. If it is gone, the exception is caught below.
                        if (changeSet.isDeleted()) {
                            OrderEntity order = realm.where( OrderEntity.class ).equalTo( "id", orderId ).findFirst();
                            if (order.isPaid()) mBinding.isPaid.setVisibility( View.VISIBLE );
                        } else {
                            if (orderEntity.isPaid()) mBinding.isPaid.setVisibility( View.VISIBLE );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );

            // An OrderInfo saved for this order takes priority over the trip from the intent or
            // LocationServiceModel.
            OrderInfo orderInfo = realm.where( OrderInfo.class ).equalTo( "orderId", orderId ).findFirst();
            this.trip = trip;
            if(orderInfo != null){
                this.trip = orderInfo.getTrip();
            }
            mBinding.setTrip( this.trip );
            mBinding.setOrder( orderEntity );
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );
    }

    private Trip getTrip() {
        return LocationServiceModel.getTripForInvoice();
    }

    private void saveTrip( Trip trip ) {
        // Writes the trip under key "trip" in the "trip" preferences file using the application
        // context. apply() writes asynchronously, and each save replaces the previous trip.
        SharedPreferences prefsTrip = app.getAppContext().getSharedPreferences( "trip", MODE_PRIVATE );
        SharedPreferences.Editor editor = prefsTrip.edit();
        editor.putString( "trip", new Gson().toJson( trip ) );
        editor.apply();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onStop, so paid updates arrive only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance( this ).registerReceiver( mNotificationBroadcastReceiver,
                                                                    new IntentFilter(
                                                                            MainActivity.MESSAGE_RECEIVED ) );
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance( this ).unregisterReceiver( mNotificationBroadcastReceiver );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed last; the change listener and receiver read from this instance, so it must
        // outlive them.
        realm.close();
    }

    /**
     * Back presses are ignored, so the screen is left only through the submit callback.
     */
    @Override
    public void onBackPressed() {

    }

    private void hideKeyboard() {
        try {
            // getCurrentFocus is null when no view has focus; the resulting exception is caught
            // and logged.
            InputMethodManager inputManager = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
            inputManager.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(),
                                                  InputMethodManager.HIDE_NOT_ALWAYS );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindEvents() {
        // Submit starts the button spinner, reads the comment and rating, and sends them with the
        // order id. In every outcome it clears the stored trip and returns to the drawer menu.
        mBinding.setOnGoOnlineClick( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (mBinding.submitRatingButton != null)
                    mBinding.submitRatingButton.startLoading();

                final String comment = mBinding.comment.getText().toString();
                final Float rating = mBinding.ratingBar.getRating();

                UpdateData.getInstance().leaveComment( orderId, rating, comment, new UpdateData.CallBackComplete() {
                    @Override
                    public void completeWithError( ApiError apiError ) {
                        LocationServiceModel.removeTrip();
                        if (mBinding.submitRatingButton != null)
                            mBinding.submitRatingButton.cancelLoading();
                        // On error, the comment and rating are saved locally under the order id.
                        // On success, the local order and its OrderInfo are removed using a
                        // separate Realm instance that is closed right after.
                        if(apiError.getError()){
                            InvoiceCommentModel invoiceCommentModel = new InvoiceCommentModel();
                            invoiceCommentModel.setComment(comment);
                            invoiceCommentModel.setRating(rating);
                            invoiceCommentModel.setId(orderId);
                            invoiceCommentModel.save();
                        }
                        else {
                            Realm mRealm = Realm.getDefaultInstance();
                            OrderManager.removeOrder(mRealm, orderId);
                            OrderInfo.removeOrderInfo(orderId);
                            mRealm.close();
                        }
                        finish();
                        Intent intent = new Intent( InvoiceActivity.this, DrawerMenuActivity.class );
                        // CLEAR_TOP brings an existing DrawerMenuActivity in the task forward and
                        // removes the activities above it.
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        startActivity( intent );
                    }
                } );
            }
        } );

        // Tapping the background hides the soft keyboard.
        mBinding.container.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                hideKeyboard();
            }
        } );
    }

    // Handler for "MESSAGE_RECEIVED" broadcasts: shows the paid mark once the order is paid.
    private final BroadcastReceiver mNotificationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            try {
                // Refreshes the orderEntity field from Realm on each broadcast. A missing order
                // throws and is caught below.
                orderEntity = realm.where( OrderEntity.class ).equalTo( "id", orderId ).findFirst();
                if (orderEntity.isPaid()) mBinding.isPaid.setVisibility( View.VISIBLE );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
