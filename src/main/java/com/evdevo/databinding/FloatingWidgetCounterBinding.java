/*
 * Binds a floating counter layout to a Trip and an OrderEntity, showing the formatted price, car
 * type, distance, full time and stop time in five text views. Setters and property-change
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under a lock, then refreshes just the views whose bit mask overlaps them. The
 * Trip is registered as an observed object, so its own property notifications reach onChangeTrip.
 * The OrderEntity is not registered, so only setOrder refreshes what depends on it.
 */
package com.evdevo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;

public class FloatingWidgetCounterBinding extends ViewDataBinding { 
    /**
     * No included sub-layouts, so mapBindings gets null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots for the views found by id rather than by tag; filled
     * once in the static block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView currentPrice;
    /**
     * The group and textView25, textView29 and textView30 are found by id and never touched by
     * executeBindings; callers drive them directly.
     */
    @NonNull
    public final android.support.constraint.Group groupCounterExpanded;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final TextView textView24;
    @NonNull
    public final TextView textView25;
    @NonNull
    public final TextView textView27;
    @NonNull
    public final TextView textView28;
    @NonNull
    public final TextView textView29;
    @NonNull
    public final TextView textView30;
    @NonNull
    public final TextView textView31;
    // variables
    @Nullable
    private Trip mTrip;
    /**
     * Never passed to updateRegistration, so changes inside the order do not trigger a rebind;
     * only setOrder does.
     */
    @Nullable
    private OrderEntity mOrder;
    /**
     * One bit per dependency (see the flag mapping at the end); starts as all ones until
     * invalidateAll in the constructor replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 6 to 9 come after the tagged bound views in slots 1 to 5, with slot 0 the root.
        sViewsWithIds.put(R.id.textView25, 6);
        sViewsWithIds.put(R.id.textView29, 7);
        sViewsWithIds.put(R.id.textView30, 8);
        sViewsWithIds.put(R.id.group_counter_expanded, 9);
    }

    public FloatingWidgetCounterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, local field id 0, used by setTrip for the Trip.
        super(bindingComponent, root, 1);
        // Ten slots, 0 to 9, one per view in the layout that this class keeps a reference to.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.currentPrice = (TextView) bindings[1];
        // Each view with a bound expression loses its lookup tag once mapped; views found by id
        // keep theirs.
        this.currentPrice.setTag(null);
        this.groupCounterExpanded = (android.support.constraint.Group) bindings[9];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView24 = (TextView) bindings[2];
        this.textView24.setTag(null);
        this.textView25 = (TextView) bindings[6];
        this.textView27 = (TextView) bindings[3];
        this.textView27.setTag(null);
        this.textView28 = (TextView) bindings[4];
        this.textView28.setTag(null);
        this.textView29 = (TextView) bindings[7];
        this.textView30 = (TextView) bindings[8];
        this.textView31 = (TextView) bindings[5];
        this.textView31.setTag(null);
        setRootTag(root);
        // Forces the first full bind, so every view shows a value before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is included in every mask in executeBindings, so all five views refresh on
                // the next pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, which lets the caller know this layout has no such variable.
        if (BR.trip == variableId) {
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

    public void setTrip(@Nullable Trip Trip) {
        // Moves the change listener from the old trip to the new one at local field id 0, so later
        // property notifications from this trip reach onFieldChange.
        updateRegistration(0, Trip);
        this.mTrip = Trip;
        synchronized(this) {
            // 0x1 is part of every trip mask, so a new trip refreshes all five views, including
            // the price.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.trip);
        // Schedules executeBindings rather than binding at once; several setter calls before the
        // pass merge into one.
        super.requestRebind();
    }
    @Nullable
    public Trip getTrip() {
        return mTrip;
    }
    /**
     * Sets 0x2, which only the 0x87 price mask contains, so a new order re-runs the price
     * formatting and nothing else.
     */
    public void setOrder(@Nullable OrderEntity order) {
        this.mOrder = order;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the trip, is observed; any other id is ignored and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTrip((Trip) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrip(Trip Trip, int fieldId) {
        // A whole-object notification is treated like a new trip, marking every trip-dependent
        // view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.carType) {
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
        // Properties with no bound view return false, so no rebind is scheduled for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFormatterDistanceFormatTripDistance = null;
        java.lang.String stringFormatterTimeFormatTripFullTime = null;
        java.lang.Float price = null;
        com.evdevo.model.OrderEntity order = mOrder;
        com.evdevo.model.Trip trip = mTrip;
        android.text.SpannableString carType = null;
        java.lang.String stringFormatterTimeFormatTripStopTime = null;
        java.lang.String stringFormatterPriceFormatPriceOrder = null;

        // 0xff covers every flag, so this block reads from the trip whenever anything is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0x91 is the full-refresh, distance and trip bits; for example, flags 0x10 give
                // 0x10 and 0x91 is not zero, so the distance is reformatted. With a null trip,
                // null is passed to the formatter.
                if ((dirtyFlags & 0x91L) != 0) {
                        // read StringFormatter.distanceFormat(trip.distance)
                        stringFormatterDistanceFormatTripDistance = com.evdevo.utils.StringFormatter.distanceFormat(trip != null ? trip.getDistance() : null);
                }

                if ((dirtyFlags & 0x89L) != 0) {
                        // read trip.carType
                        carType = trip != null ? trip.getCarType() : null;
                }

                if ((dirtyFlags & 0xa1L) != 0) {
                        // read StringFormatter.timeFormat(trip.fullTime)
                        stringFormatterTimeFormatTripFullTime = com.evdevo.utils.StringFormatter.timeFormat(trip != null ? trip.getFullTime() : null);
                }

                // The price is read here for the order bit too, because 0x2 also falls inside 0xff
                // and 0x87, so a new order is formatted against the current trip price.
                if ((dirtyFlags & 0x87L) != 0) {
                        // read trip.price
                        price = trip != null ? trip.getPrice() : null;
                }

                if ((dirtyFlags & 0xc1L) != 0) {
                        // read StringFormatter.timeFormat(trip.stopTime)
                        stringFormatterTimeFormatTripStopTime = com.evdevo.utils.StringFormatter.timeFormat(trip != null ? trip.getStopTime() : null);
                }
        }

        // Runs after the trip block because it needs the price read there; order is taken from
        // mOrder, which may be null.
        if ((dirtyFlags & 0x87L) != 0) {
                // read StringFormatter.priceFormat(price,order)
                stringFormatterPriceFormatPriceOrder = com.evdevo.utils.StringFormatter.priceFormat(price, order);
        }
        // Same mask as the formatting above, so the text is set only when it was just recomputed.
        if ((dirtyFlags & 0x87L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPrice, stringFormatterPriceFormatPriceOrder);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, carType);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView27, stringFormatterDistanceFormatTripDistance);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView28, stringFormatterTimeFormatTripFullTime);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView31, stringFormatterTimeFormatTripStopTime);
        }
    }
    @NonNull
    public static FloatingWidgetCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument form does the inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and builds this binding for
        // it.
        return android.databinding.DataBindingUtil.<FloatingWidgetCounterBinding>inflate(inflater, com.evdevo.R.layout.floating_widget_counter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FloatingWidgetCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and binds the new root through bind.
        return bind(inflater.inflate(com.evdevo.R.layout.floating_widget_counter, null, false), bindingComponent);
    }
    @NonNull
    public static FloatingWidgetCounterBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetCounterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other view, including one with no tag, throws
        // instead of being mis-bound.
        if (!"layout/floating_widget_counter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FloatingWidgetCounterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): trip
        flag 1 (0x2L): order
        flag 2 (0x4L): trip.price
        flag 3 (0x8L): trip.carType
        flag 4 (0x10L): trip.distance
        flag 5 (0x20L): trip.fullTime
        flag 6 (0x40L): trip.stopTime
        flag 7 (0x80L): null
    flag mapping end*/
}
