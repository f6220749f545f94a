/*
 * Binds the landscape form of fragment_tab_two to one observable trip and keeps five texts in step
 * with it: car type, price, distance, full time and stop time. setTrip swaps the observed trip and
 * marks it dirty, and onChangeTrip marks one bit per changed property. executeBindings snapshots
 * and clears the bits, then recomputes and sets only the texts whose masks match. Price, distance
 * and the two times are formatted by StringFormatter, and the car type is set unchanged. The
 * remaining views are only looked up and passed to the parent binding.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.utils.StringFormatter;

/**
 * fragment_tab_two in landscape: the counter's figures beside the trip buttons. The trip is
 * observed, so every change of a figure reaches its text.
 */
public class FragmentTabTwoBindingLandImpl extends FragmentTabTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 5 are the views tagged binding_1 to binding_5; the others
        // are found by id. mapBindings is sized 18 to fit them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activityMain, 6);
        sViewsWithIds.put(R.id.linearLayout0, 7);
        sViewsWithIds.put(R.id.txt_gps_status, 8);
        sViewsWithIds.put(R.id.linearLayout2, 9);
        sViewsWithIds.put(R.id.textView19, 10);
        sViewsWithIds.put(R.id.linearLayout5, 11);
        sViewsWithIds.put(R.id.textView20, 12);
        sViewsWithIds.put(R.id.textView21, 13);
        sViewsWithIds.put(R.id.layout_behavior, 14);
        sViewsWithIds.put(R.id.btn_start_trip, 15);
        sViewsWithIds.put(R.id.btn_stop_trip, 16);
        sViewsWithIds.put(R.id.btn_reset_trip, 17);
    }

    public FragmentTabTwoBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentTabTwoBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, gives the base class one observed slot for the trip. Each cast
        // must match the type the parent constructor expects at that position; for example,
        // bindings[0], the root, is the sixth view argument.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // The root and the five tagged text views have the tags mapBindings used to locate them
        // cleared here.
        this.carType.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.currentPrice.setTag(null);
        this.fullDistance.setTag(null);
        this.fullTime.setTag(null);
        this.timeStop.setTag(null);
        setRootTag(root);
        // 0x40 alone is enough for a full first pass, because every setText guard below includes
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 over the old flags drops nothing, since any text another bit
                // would refresh is also refreshed by 0x40.
                mDirtyFlags = 0x40L;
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
        // A variable other than BR.trip is refused with false. The trip is stored through setTrip
        // so that its listener is registered.
        if (BR.trip == variableId) {
            setTrip((com.evdevo.model.Trip) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTrip(@Nullable com.evdevo.model.Trip Trip) {
        // Slot 0 now watches this trip instead of the previous one, which is why later changes
        // reach onFieldChange as localFieldId 0. A null trip leaves the slot unwatched.
        updateRegistration(0, Trip);
        this.mTrip = Trip;
        synchronized(this) {
            // OR keeps bits already pending. 0x1 lies in each of 0x43, 0x45, 0x49, 0x51 and 0x61,
            // so all texts are recomputed for the new trip.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that the trip variable changed, and super.requestRebind
        // then schedules the pass.
        notifyPropertyChanged(BR.trip);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is one observed slot, so any localFieldId other than 0 leaves nothing to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTrip((com.evdevo.model.Trip) object, fieldId);
        }
        return false;
    }
    /**
     * A true result asks the base class for a rebind. Any other property id returns false and
     * causes no rebind.
     */
    private boolean onChangeTrip(com.evdevo.model.Trip Trip, int fieldId) {
        // The whole trip, or one of the five figures this layout shows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.carType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.distance) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.fullTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.stopTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            mDirtyFlags = 0;
        }
        java.lang.CharSequence tripCarType = null;
        java.lang.String tripPrice = null;
        java.lang.String tripDistance = null;
        java.lang.String tripFullTime = null;
        java.lang.String tripStopTime = null;
        // Taking mTrip once keeps the five texts of this pass consistent with a single trip
        // object.
        com.evdevo.model.Trip trip = mTrip;

        // Each text is read again when the whole trip (0x1), its own figure or everything (0x40)
        // changed. A null trip gives the formatters null, which they show as zero.
        if ((dirtyFlags & 0x43L) != 0) {
                if (trip != null) {
                    // read trip.carType
                    tripCarType = trip.getCarType();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {
                // read StringFormatter.priceFormat(trip.price)
                tripPrice = StringFormatter.priceFormat(trip != null ? trip.getPrice() : null);
        }
        // Example: a distance change alone gives dirty 0x8. Only 0x49 shares a bit with it, so the
        // price, time and car type texts keep their shown values.
        if ((dirtyFlags & 0x49L) != 0) {
                // read StringFormatter.distanceFormat(trip.distance)
                tripDistance = StringFormatter.distanceFormat(trip != null ? trip.getDistance() : null);
        }
        if ((dirtyFlags & 0x51L) != 0) {
                // read StringFormatter.timeFormat(trip.fullTime)
                tripFullTime = StringFormatter.timeFormat(trip != null ? trip.getFullTime() : null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                // read StringFormatter.timeFormat(trip.stopTime)
                tripStopTime = StringFormatter.timeFormat(trip != null ? trip.getStopTime() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x43L) != 0) {
            // All values are read before any view is set, and each setter uses the same mask as
            // its read, so a text that was not recomputed is never cleared to null.
            TextViewBindingAdapter.setText(this.carType, tripCarType);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.currentPrice, tripPrice);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.fullDistance, tripDistance);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.fullTime, tripFullTime);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.timeStop, tripStopTime);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trip
        flag 1 (0x2L): trip.carType
        flag 2 (0x4L): trip.price
        flag 3 (0x8L): trip.distance
        flag 4 (0x10L): trip.fullTime
        flag 5 (0x20L): trip.stopTime
        flag 6 (0x40L): null
    flag mapping end*/
}
