/*
 * Binds the invoice_activity layout that has orderButton but no submitRatingButton, contenerInfo
 * or layoutBehavior. The two address views, three trip-detail views and the price view are filled
 * from a Trip and an OrderEntity, and the click listener goes on orderButton. Setters and observed
 * Trip property changes OR bits into mDirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits and updates only the views whose masks intersect them. The Trip
 * is the only variable registered for property callbacks.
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

public class InvoiceActivityBindingLandImpl extends InvoiceActivityBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps expression-free view ids to slots 8 to 19 of the mapBindings array. contenerInfo and
     * layout_behavior get no slot, because this layout has no such views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView5, 8);
        sViewsWithIds.put(R.id.linearLayout8, 9);
        sViewsWithIds.put(R.id.linearLayout9, 10);
        sViewsWithIds.put(R.id.linearLayout3, 11);
        sViewsWithIds.put(R.id.relativeLayout, 12);
        sViewsWithIds.put(R.id.isPaid, 13);
        sViewsWithIds.put(R.id.isPayed, 14);
        sViewsWithIds.put(R.id.coordinatorLayout, 15);
        sViewsWithIds.put(R.id.ratingBarContainer, 16);
        sViewsWithIds.put(R.id.ratingBar, 17);
        sViewsWithIds.put(R.id.comment, 18);
        sViewsWithIds.put(R.id.tripRippleButton, 19);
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
     * Dirty bits: 0x1 new trip, 0x2 listener, 0x4 order, 0x8 price, 0x10 distance, 0x20 full time,
     * 0x40 stop time, 0x80 everything. It starts as -1L, all bits set, and the constructor resets
     * it through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public InvoiceActivityBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots cover indices 0 to 19: the root, the views written during rebinding (1 to 7)
        // and the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * contenerInfo, layoutBehavior and submitRatingButton are passed as null because this layout
     * lacks them; callers must check them for null.
     */
    private InvoiceActivityBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[18]
            , (android.view.View) bindings[0]
            , (android.widget.ScrollView) null
            , (android.support.design.widget.CoordinatorLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.evdevo.views.LoadingButton) bindings[7]
            , (android.widget.RatingBar) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.evdevo.views.LoadingButton) null
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Clears the tags that the mapping step used to locate these views.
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
        this.orderButton.setTag(null);
        this.textView6.setTag(null);
        // Stores this binding on the root view so that a later bind on that view returns it.
        setRootTag(root);
        // Queues the first full bind; the views receive no values before it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 lies in every mask of executeBindings, so it alone
                // forces every view to refresh.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setter or observed trip change until executeBindings zeroes the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown variable ids return false and are ignored; a value of the wrong type fails the cast
     * with ClassCastException.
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
     * Only mask 0x82 contains 0x2, so this setter causes just orderButton's listener to be
     * reassigned on the next pass.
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
        // Unregisters the observer from the previous trip and registers it on this one as local
        // field 0, so onFieldChange reports only the current trip's properties.
        updateRegistration(0, Trip);
        this.mTrip = Trip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.trip);
        super.requestRebind();
    }
    /**
     * No observer is registered on the order, so only calling this setter again refreshes views
     * after the order's contents change.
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
     * A true result tells the base class to schedule a rebind. Local field 0 is the trip; no other
     * field is registered.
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
        // Any other property leaves the flags unchanged and reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share the setters' lock, so a bit set during this pass is not
        // wiped out and triggers the next pass.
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
        // Copies the fields into locals, so values stay fixed for the whole pass.
        android.view.View.OnClickListener onGoOnlineClick = mOnGoOnlineClick;
        Trip trip = mTrip;
        OrderEntity order = mOrder;

        // 0xfd excludes only 0x2: every change except a new listener may need trip values.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0x91 is a full rebind, a distance change or a new trip. A null trip sends null to
            // the formatter.
            if ((dirtyFlags & 0x91L) != 0) {

                    // read StringFormatter.distanceFormat(trip.distance)
                    tripDistance = StringFormatter.distanceFormat(trip != null ? trip.getDistance() : null);
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    // read StringFormatter.timeFormat(trip.fullTime)
                    tripFullTime = StringFormatter.timeFormat(trip != null ? trip.getFullTime() : null);
            }
            // The price is read for the same mask as the price string, 0x8d, since that string
            // combines the trip price with the order.
            if ((dirtyFlags & 0x8dL) != 0) {

                    if (trip != null) {
                        // read trip.price
                        tripPrice = trip.getPrice();
                    }
            }
            // Example: a stop time change sets 0x40. 0x40 AND 0xc1 is nonzero, so only stopTime is
            // reformatted; the 0x91, 0xa1 and 0x8d checks fail.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read StringFormatter.timeFormat(trip.stopTime)
                    tripStopTime = StringFormatter.timeFormat(trip != null ? trip.getStopTime() : null);
            }
        }
        // Example: setOrder alone gives 0x4. That passes 0xfd and 0x8d, so the price is read from
        // the trip; it also passes 0x84, so both addresses are reread and the price string is
        // rebuilt with the new order.
        if ((dirtyFlags & 0x8dL) != 0) {

            if ((dirtyFlags & 0x84L) != 0) {

                    // A null order leaves both address strings null, and those nulls are what the
                    // views receive.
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
        // The address views depend only on the order, so trip changes never touch them.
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
        // Any change but a new listener or a full rebind leaves orderButton's listener as it was.
        if ((dirtyFlags & 0x82L) != 0) {

            this.orderButton.setOnClickListener(onGoOnlineClick);
        }
        // Written in exactly the passes where tripPriceWithCurrency was recomputed, since both use
        // mask 0x8d.
        if ((dirtyFlags & 0x8dL) != 0) {

            TextViewBindingAdapter.setText(this.textView6, tripPriceWithCurrency);
        }
    }
}
