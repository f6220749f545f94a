/*
 * Shows one order's address in an item view and lets the user change the destination. The order is
 * re-read from Realm by id on every refresh. A tap on a non-start address opens full-screen Places
 * autocomplete, with results returned to the activity under RideActivity.PlaceAutocompleteCode.
 * The activity must then pass the chosen Place to placeSelected, which writes the finish name and
 * coordinates into the order and redraws. The navigate button and a progress bar are also swapped
 * here while a route is being built.
 */
package com.evdevo.ride.presentation;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.evdevo.activites.RideActivity;
import com.evdevo.databinding.ItemAddressBinding;
import com.evdevo.model.OrderEntity;
import com.evdevo.services.DataService;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Realm;

public class AddressPresenter {

    private final ItemAddressBinding addressBinding;
    private final int orderId;
    private final Activity activity;
    private OrderEntity orderEntity;
    private Intent placeAutocomplete;

    public AddressPresenter(Activity activity, ItemAddressBinding addressBinding, int orderId) {
        this.activity = activity;
        this.addressBinding = addressBinding;
        this.orderId = orderId;
        // refreshView at the end of the constructor repeats this lookup, so orderEntity ends up
        // being whatever that second query returns.
        orderEntity = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
        addressBinding.setOnAddressClick(onAddressClick);
        refreshView();
    }

    /**
     * Taps do nothing when no order is loaded or when the bound address is the start point. Only a
     * non-start address opens the place picker.
     */
    private final View.OnClickListener onAddressClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (orderEntity == null) {
                return;
            }
            if (!orderEntity.getAddress().isStart()) {
                autocomplete();
            }
        }
    };

    /**
     * Stores the picked place as the order's finish address. Realm objects may only be changed
     * inside a transaction. executeTransaction rolls back and rethrows on error, and the exception
     * is then logged here. The finally block redraws and closes this Realm instance whether or not
     * the write succeeded.
     */
    public void placeSelected(final Place place) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The place's display name is what gets stored as the finish address text.
                    orderEntity.setAddressFinish(place.getName().toString());
                    orderEntity.setLongitudeFinish(place.getLatLng().longitude);
                    orderEntity.setLatitudeFinish(place.getLatLng().latitude);
                    realm.copyToRealmOrUpdate(orderEntity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            refreshView();
            realm.close();
        }
    }

    /**
     * INVISIBLE keeps each view's layout space, so swapping the button and the loader does not
     * shift the row.
     */
    public void showNavigationLoader(){
        addressBinding.progressBar.setVisibility(View.VISIBLE);
        addressBinding.navigateButton.setVisibility(View.INVISIBLE);
    }

    public void hideNavigationLoader(){
        addressBinding.navigateButton.setVisibility(View.VISIBLE);
        addressBinding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Re-queries the order so the binding shows the latest stored values. When no order has this
     * id, the view keeps whatever it showed before.
     */
    public void refreshView() {
        orderEntity = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();

        if (orderEntity == null) {
            return;
        }
        addressBinding.setItem(orderEntity.getAddress());
    }

    /**
     * An unbiased intent is built first and replaced when a location is known. For example, a
     * location of 50.0, 30.0 gives bounds from 49.8, 29.8 to 50.2, 30.2. If Play services are
     * missing or need repair, the exception is logged and no picker opens.
     */
    private void autocomplete() {
        try {
            placeAutocomplete = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(activity);
            Location location = DataService.getLocation();
            if (location != null) {
                // Bias suggestions towards the area around the current location
                LatLngBounds bounds = new LatLngBounds(
                        new LatLng(location.getLatitude() - 0.2, location.getLongitude() - 0.2),
                        new LatLng(location.getLatitude() + 0.2, location.getLongitude() + 0.2));
                placeAutocomplete = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setBoundsBias(bounds).build(activity);
            }
            // The picked place comes back in the activity's onActivityResult under request code
            // PlaceAutocompleteCode.
            activity.startActivityForResult(placeAutocomplete, RideActivity.PlaceAutocompleteCode);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }
}
