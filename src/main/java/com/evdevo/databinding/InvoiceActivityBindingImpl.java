/*
 * Binds the invoice_activity layout that has submitRatingButton and no orderButton. It fills the
 * start and finish address TextViews, the distance and time TextViews and the price TextView from
 * a Trip and an OrderEntity, and it puts a click listener on the button. Each setter, and each
 * observed Trip property change, sets a bit in mDirtyFlags and requests a rebind. Later,
 * executeBindings takes and clears those bits in one locked step and recomputes only the values
 * whose masks match. Only the trip is registered for property callbacks; the order and the
 * listener are seen only when their setters run.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;
import com.evdevo.utils.StringFormatter;

public class InvoiceActivityBindingImpl extends InvoiceActivityBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to their slots (8 to 21) in the array
     * that mapBindings fills. Slots 0 to 7 hold the root and the views written during rebinding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contenerInfo, 8);
        sViewsWithIds.put(R.id.textView5, 9);
        sViewsWithIds.put(R.id.linearLayout8, 10);
        sViewsWithIds.put(R.id.linearLayout9, 11);
        sViewsWithIds.put(R.id.linearLayout3, 12);
        sViewsWithIds.put(R.id.relativeLayout, 13);
        sViewsWithIds.put(R.id.isPaid, 14);
        sViewsWithIds.put(R.id.isPayed, 15);
        sViewsWithIds.put(R.id.ratingBarContainer, 16);
        sViewsWithIds.put(R.id.ratingBar, 17);
        sViewsWithIds.put(R.id.comment, 18);
        sViewsWithIds.put(R.id.coordinatorLayout, 19);
        sViewsWithIds.put(R.id.layout_behavior, 20);
        sViewsWithIds.put(R.id.tripRippleButton, 21);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Dirty bits: 0x1 trip replaced, 0x2 listener, 0x4 order, 0x8 price, 0x10 distance, 0x20 full
     * time, 0x40 stop time, 0x80 rebind everything. The value starts as -1L, all bits set, until
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public InvoiceActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 22 slots, one for each index from 0 to 21 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type. orderButton is passed as null because this layout has
     * none.
     */
    private InvoiceActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[18]
            , (android.view.View) bindings[0]
            , (android.widget.ScrollView) bindings[8]
            , (android.support.design.widget.CoordinatorLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.evdevo.views.LoadingButton) null
            , (android.widget.RatingBar) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.evdevo.views.LoadingButton) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            );
        // Clears the tags that the mapping step used to find these views.
        this.container.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.submitRatingButton.setTag(null);
        this.textView6.setTag(null);
        // Stores this binding on the root view so that a later bind on that view can find it.
        setRootTag(root);
        // Schedules the first full bind; until then nothing is written to the bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them: 0x80 is part of every mask in
                // executeBindings, so this bit alone makes every view update.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or observed trip change until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare, so the caller knows the value was
     * ignored; a value of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.onGoOnlineClick == variableId) {
            setOnGoOnlineClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.trip == variableId) {
            setTrip((Trip) variable);
        }
        else if (BR.order == variableId) {
            setOrder((OrderEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 appears only in mask 0x82, so a new listener reattaches the button listener and
     * skips all text formatting.
     */
    public void setOnGoOnlineClick(@Nullable android.view.View.OnClickListener OnGoOnlineClick) {
        this.mOnGoOnlineClick = OnGoOnlineClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onGoOnlineClick);
        super.requestRebind();
    }
    public void setTrip(@Nullable Trip Trip) {
        // Moves the observer for local field 0 from the previous trip to this one, so onChangeTrip
        // only hears about the current trip.
        updateRegistration(0, Trip);
        this.mTrip = Trip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.trip);
        super.requestRebind();
    }
    /**
     * The order is not observed, so changes inside an OrderEntity reach the views only when this
     * setter is called again.
     */
    public void setOrder(@Nullable OrderEntity Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    /**
     * Returning true tells the base class that the binding is dirty and needs a rebind. Slot 0,
     * registered in setTrip, is the only observed field.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTrip((Trip) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrip(Trip Trip, int fieldId) {
        // whole trip changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // trip price
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // trip distance
        else if (fieldId == BR.distance) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // trip full time
        else if (fieldId == BR.fullTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // trip stop time
        else if (fieldId == BR.stopTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Other trip properties feed no view here, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock that the setters use. A bit set while
        // this pass runs is therefore kept for the next pass instead of lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float tripPrice = null;
        java.lang.String orderAddressStart = null;
        java.lang.String orderFormattedAddressFinish = null;
        java.lang.String tripPriceWithCurrency = null;
        java.lang.String tripFullTime = null;
        java.lang.String tripStopTime = null;
        java.lang.String tripDistance = null;
        // Reads the fields once, so the whole pass uses one set of values even if a setter runs in
        // the meantime.
        android.view.View.OnClickListener onGoOnlineClick = mOnGoOnlineClick;
        Trip trip = mTrip;
        OrderEntity order = mOrder;

        // 0xfd is every bit except 0x2, so a change to the listener alone skips all trip reads.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0x91 is 0x80, 0x10 and 0x1: a full rebind, a distance change or a new trip. A null
            // trip passes null to the formatter.
            if ((dirtyFlags & 0x91L) != 0) {

                    // read StringFormatter.distanceFormat(trip.distance)
                    tripDistance = StringFormatter.distanceFormat(trip != null ? trip.getDistance() : null);
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    // read StringFormatter.timeFormat(trip.fullTime)
                    tripFullTime = StringFormatter.timeFormat(trip != null ? trip.getFullTime() : null);
            }
            // 0x8d is 0x80, 0x8, 0x4 and 0x1, because the price string built below needs both the
            // trip price and the order. A null trip leaves tripPrice null.
            if ((dirtyFlags & 0x8dL) != 0) {

                    if (trip != null) {
                        // read trip.price
                        tripPrice = trip.getPrice();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read StringFormatter.timeFormat(trip.stopTime)
                    tripStopTime = StringFormatter.timeFormat(trip != null ? trip.getStopTime() : null);
            }
        }
        // Example: a price change alone gives dirtyFlags 0x8. That passes 0xfd and 0x8d, so the
        // price is read; it fails 0x84, so the addresses are not reread; the price is still
        // formatted with the current order. Because 0x8d lies inside 0xfd, tripPrice is always
        // read before this block uses it.
        if ((dirtyFlags & 0x8dL) != 0) {

            if ((dirtyFlags & 0x84L) != 0) {

                    // With a null order, both address strings stay null and are written to the
                    // views as null.
                    if (order != null) {
                        // read order.formattedAddressFinish()
                        orderFormattedAddressFinish = order.formattedAddressFinish();
                        // read order.addressStart
                        orderAddressStart = order.getAddressStart();
                    }
            }
            // read StringFormatter.priceFormatWithCurrency(Float, OrderEntity)
            tripPriceWithCurrency = StringFormatter.priceFormatWithCurrency(tripPrice, order);
        }
        // Only a new order or a full rebind reaches here, so trip changes leave the address views
        // alone.
        if ((dirtyFlags & 0x84L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, orderAddressStart);
            TextViewBindingAdapter.setText(this.mboundView3, orderFormattedAddressFinish);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, tripDistance);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, tripFullTime);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, tripStopTime);
        }
        // Example: after setOnGoOnlineClick alone, dirtyFlags is 0x2, and this is the only block
        // that runs.
        if ((dirtyFlags & 0x82L) != 0) {

            this.submitRatingButton.setOnClickListener(onGoOnlineClick);
        }
        // Uses the same 0x8d mask as the computation of tripPriceWithCurrency, so the view is
        // written only in passes where that string was recomputed.
        if ((dirtyFlags & 0x8dL) != 0) {

            TextViewBindingAdapter.setText(this.textView6, tripPriceWithCurrency);
        }
    }
}
