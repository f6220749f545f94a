/*
 * Binds a trip counter panel. Price, distance, full time and stop time from an observable Trip are
 * formatted through StringFormatter into four text views, the order's currency symbol fills a
 * fifth, and a click listener goes on the root. setTrip registers the Trip so its property change
 * events arrive in onChangeTrip, which sets one bit per property; setOrder and setOnCounterClick
 * only set their own bits. executeBindings takes the bits and recomputes a text only when its
 * property, the whole trip or everything was invalidated, so a single price change touches only
 * tvPrice.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;
import com.evdevo.utils.StringFormatter;

public class ItemCounterBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView22, 6);
        sViewsWithIds.put(R.id.textView42, 7);
        sViewsWithIds.put(R.id.textView43, 8);
    }
    @NonNull
    public final ConstraintLayout counter;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView37;
    @NonNull
    public final TextView textView42;
    @NonNull
    public final TextView textView43;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvFullTime;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStayTime;

    /**
     * Bits: 0x1 trip replaced or fully changed, 0x2 order, 0x4 onCounterClick, 0x8 price, 0x10
     * distance, 0x20 fullTime, 0x40 stopTime, 0x80 full invalidation.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Trip mTrip;
    @Nullable
    private OrderEntity mOrder;
    @Nullable
    private View.OnClickListener mOnCounterClick;

    public ItemCounterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields; Trip is field 0, matching
        // updateRegistration(0, ...) and the switch in onFieldChange.
        super(bindingComponent, root, 1);
        // Nine slots: 0 root, 1 to 5 the bound text views, and 6 to 8 the id-only text views that
        // no expression writes.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.counter = (ConstraintLayout) bindings[0];
        this.counter.setTag(null);
        // Views at slots 6 to 8 keep their tags because they are reached by id only.
        this.textView22 = (TextView) bindings[6];
        this.textView37 = (TextView) bindings[5];
        this.textView37.setTag(null);
        this.textView42 = (TextView) bindings[7];
        this.textView43 = (TextView) bindings[8];
        this.tvDistance = (TextView) bindings[2];
        this.tvDistance.setTag(null);
        this.tvFullTime = (TextView) bindings[3];
        this.tvFullTime.setTag(null);
        this.tvPrice = (TextView) bindings[1];
        this.tvPrice.setTag(null);
        this.tvStayTime = (TextView) bindings[4];
        this.tvStayTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so that bit alone forces all
                // views to be rewritten.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type fails its cast.
        if (BR.trip == variableId) {
            setTrip((Trip) variable);
        }
        else if (BR.order == variableId) {
            setOrder((OrderEntity) variable);
        }
        else if (BR.onCounterClick == variableId) {
            setOnCounterClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrip(@Nullable Trip Trip) {
        // Moves the change listener from the previous Trip to the new one before storing it, so
        // events from a replaced trip stop marking this binding dirty; a null trip leaves nothing
        // registered.
        updateRegistration(0, Trip);
        this.mTrip = Trip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.trip);
        super.requestRebind();
    }
    @Nullable
    public Trip getTrip() {
        return mTrip;
    }
    public void setOrder(@Nullable OrderEntity Order) {
        // OrderEntity is not registered for change events, so changes inside the same order object
        // reach textView37 only after setOrder or invalidateAll.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    @Nullable
    public OrderEntity getOrder() {
        return mOrder;
    }
    public void setOnCounterClick(@Nullable View.OnClickListener OnCounterClick) {
        this.mOnCounterClick = OnCounterClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onCounterClick);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnCounterClick() {
        return mOnCounterClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. A true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTrip((Trip) object, fieldId);
        }
        return false;
    }
    /**
     * Unknown field ids return false, so a change to a Trip property that no view shows does not
     * trigger a pass.
     */
    private boolean onChangeTrip(Trip Trip, int fieldId) {
        // BR._all = whole object; the other ids mark the price, distance, full time and stop time
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.distance) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.fullTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.stopTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot and clears the field under the lock, so bits set by onChangeTrip or
            // a setter during this pass survive for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // trip
        Trip trip = mTrip;
        // trip.fullTime
        Integer tripFullTime = null;
        // Each property has a raw value, its formatted string and a final copy. When its gate is
        // not set the copy stays null, and its view is left untouched.
        String stringFormatterTimeFormatShortTripGetFullTime = null;
        String tripFullTimeStringFormatterTimeFormatShortTripGetFullTime = null;
        // trip.distance
        Float tripDistance = null;
        String stringFormatterDistanceFormatShortTripGetDistance = null;
        String tripDistanceStringFormatterDistanceFormatShortTripGetDistance = null;
        // trip.price
        Float tripPrice = null;
        String stringFormatterPriceFormatShortTripGetPrice = null;
        String tripPriceStringFormatterPriceFormatShortTripGetPrice = null;
        // trip.stopTime
        Integer tripStopTime = null;
        String stringFormatterTimeFormatShortTripGetStopTime = null;
        String tripStopTimeStringFormatterTimeFormatShortTripGetStopTime = null;
        // order
        OrderEntity order = mOrder;
        // order.currencySymbol
        String orderCurrencySymbol = null;
        // onCounterClick
        View.OnClickListener onCounterClick = mOnCounterClick;

        // 0xf9 is the union of the four trip masks below, so order or listener bits alone skip all
        // trip reads. For example, with only 0x2 set, 0x2 & 0xf9 is 0.
        if ((dirtyFlags & 0xf9L) != 0) {


            // 0x91 is trip (0x1), distance (0x10) or full invalidation (0x80). A distance event
            // gives 0x10, which passes here but fails 0xa1, 0x89 and 0xc1, so only tvDistance is
            // rewritten.
            if ((dirtyFlags & 0x91L) != 0) {
                    // read trip.distance
                    tripDistance = trip != null ? trip.getDistance() : null;

                // Uses the same mask as the outer check, so the format call runs whenever the read
                // does. safeUnbox turns a null value, as from a null trip, into 0, so the
                // formatter always gets a number.
                if((dirtyFlags & 0x91L) != 0) {
                    // read StringFormatter.distanceFormatShort(trip.distance)
                    stringFormatterDistanceFormatShortTripGetDistance = StringFormatter.distanceFormatShort(ViewDataBinding.safeUnbox(tripDistance));
                }
            }
            // 0xa1 is trip, fullTime (0x20) or full invalidation.
            if ((dirtyFlags & 0xa1L) != 0) {
                    // read trip.fullTime
                    tripFullTime = trip != null ? trip.getFullTime() : null;

                if((dirtyFlags & 0xa1L) != 0) {
                    // read StringFormatter.timeFormatShort(trip.fullTime)
                    stringFormatterTimeFormatShortTripGetFullTime = StringFormatter.timeFormatShort(ViewDataBinding.safeUnbox(tripFullTime));
                }
            }
            // 0x89 is trip, price (0x8) or full invalidation.
            if ((dirtyFlags & 0x89L) != 0) {
                    // read trip.price
                    tripPrice = trip != null ? trip.getPrice() : null;

                if((dirtyFlags & 0x89L) != 0) {
                    // read StringFormatter.priceFormatShort(trip.price)
                    stringFormatterPriceFormatShortTripGetPrice = StringFormatter.priceFormatShort(ViewDataBinding.safeUnbox(tripPrice));
                }
            }
            // 0xc1 is trip, stopTime (0x40) or full invalidation; fullTime and stopTime both go
            // through timeFormatShort.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read trip.stopTime
                    tripStopTime = trip != null ? trip.getStopTime() : null;

                if((dirtyFlags & 0xc1L) != 0) {
                    // read StringFormatter.timeFormatShort(trip.stopTime)
                    stringFormatterTimeFormatShortTripGetStopTime = StringFormatter.timeFormatShort(ViewDataBinding.safeUnbox(tripStopTime));
                }
            }
            // Copies each formatted string into the value its view reads, under the same gate as
            // its computation.
            if((dirtyFlags & 0xa1L) != 0) {
                tripFullTimeStringFormatterTimeFormatShortTripGetFullTime = stringFormatterTimeFormatShortTripGetFullTime;
            }
            if((dirtyFlags & 0x91L) != 0) {
                tripDistanceStringFormatterDistanceFormatShortTripGetDistance = stringFormatterDistanceFormatShortTripGetDistance;
            }
            if((dirtyFlags & 0x89L) != 0) {
                tripPriceStringFormatterPriceFormatShortTripGetPrice = stringFormatterPriceFormatShortTripGetPrice;
            }
            if((dirtyFlags & 0xc1L) != 0) {
                tripStopTimeStringFormatterTimeFormatShortTripGetStopTime = stringFormatterTimeFormatShortTripGetStopTime;
            }


        }
        // 0x82 is order or full invalidation; a null order yields a null currency symbol.
        if ((dirtyFlags & 0x82L) != 0) {

                // read order != null ? order.currencySymbol : null
                orderCurrencySymbol = order != null ? order.getCurrencySymbol() : null;
        }
        // 0x84 is onCounterClick or full invalidation; the listener goes on the root layout, and
        // null clears it.
        if ((dirtyFlags & 0x84L) != 0) {

            this.counter.setOnClickListener(onCounterClick);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            TextViewBindingAdapter.setText(this.textView37, orderCurrencySymbol);
        }
        // Each text view is written under exactly the mask that computed its string, so no view is
        // set from a value left null by a skipped branch.
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.tvDistance, tripDistanceStringFormatterDistanceFormatShortTripGetDistance);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.tvFullTime, tripFullTimeStringFormatterTimeFormatShortTripGetFullTime);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.tvPrice, tripPriceStringFormatterPriceFormatShortTripGetPrice);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // tvStayTime shows the trip's stopTime.
            TextViewBindingAdapter.setText(this.tvStayTime, tripStopTimeStringFormatterTimeFormatShortTripGetStopTime);
        }
    }

    @NonNull
    public static ItemCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_counter through DataBindingUtil with the given component; the
        // three-argument overload passes the default component here.
        return (ItemCounterBinding)DataBindingUtil.<ItemCounterBinding>inflate(inflater, R.layout.item_counter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.item_counter, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCounterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCounterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/item_counter_0"; a view from another layout throws a
        // RuntimeException naming the tag found.
        if (!"layout/item_counter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCounterBinding(bindingComponent, view);
    }
}
