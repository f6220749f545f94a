/*
 * Binds the alert_dialog_counter layout to one observable trip and shows its stop time, full time,
 * distance, price and car type in five text views. setTrip registers the trip as observed field 0,
 * marks it dirty and requests a rebind. Later property changes arrive through onFieldChange, which
 * sets one bit per property. executeBindings snapshots and clears the bits, builds text only for
 * the properties whose masks match (times, distance and price are formatted through
 * StringFormatter), and writes only those views. The 0x20 bit from invalidateAll matches every
 * mask, so it refreshes all five.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.Trip;
import com.evdevo.utils.StringFormatter;

public class AlertDialogCounterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The five bound text views take slots 1 to 5 without an entry here. These ids fill slots
        // 6 to 11, and slot 0 is the root.
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.textView38, 7);
        sViewsWithIds.put(R.id.textView53, 8);
        sViewsWithIds.put(R.id.textView44, 9);
        sViewsWithIds.put(R.id.textView47, 10);
        sViewsWithIds.put(R.id.ok, 11);
    }

    /**
     * Pending-change bits, read and written only under this object's lock. 0x20 is the all-views
     * bit that invalidateAll sets.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Trip mTrip;
    @NonNull
    private final ConstraintLayout mboundView0;
    public final Button ok;
    public final TextView textView38;
    public final TextView textView4;
    public final TextView textView41;
    public final TextView textView44;
    public final TextView textView45;
    public final TextView textView47;
    public final TextView textView48;
    public final TextView textView50;
    public final TextView textView53;
    public final TextView title;

    public AlertDialogCounterBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 1);
        // Twelve slots: the root, the five bound text views, then the six ids above.
        final Object[] bindings = mapBindings(component, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok = (Button) bindings[11];
        this.textView38 = (TextView) bindings[7];
        this.textView4 = (TextView) bindings[2];
        // Only the five bound views and the root have their tags cleared. Views reached by id keep
        // theirs.
        this.textView4.setTag(null);
        this.textView41 = (TextView) bindings[1];
        this.textView41.setTag(null);
        this.textView44 = (TextView) bindings[9];
        this.textView45 = (TextView) bindings[3];
        this.textView45.setTag(null);
        this.textView47 = (TextView) bindings[10];
        this.textView48 = (TextView) bindings[4];
        this.textView48.setTag(null);
        this.textView50 = (TextView) bindings[5];
        this.textView50.setTag(null);
        this.textView53 = (TextView) bindings[8];
        this.title = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x20. Every mask in executeBindings includes 0x20, so
            // the next pass rewrites all five texts.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.trip == variableId) {
            setTrip((Trip) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTrip(@Nullable Trip Trip) {
        // Registers the new trip as observed local field 0, so its property changes reach
        // onFieldChange with that id.
        updateRegistration(0, Trip);
        this.mTrip = Trip;
        synchronized (this) {
            // Bit 0x1 is in every mask, so setting a trip refreshes all five views, even when it
            // is the same object as before.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that its trip variable changed, then requests the rebind
        // that reads mTrip.
        notifyPropertyChanged(BR.trip);
        super.requestRebind();
    }

    @Nullable
    public Trip getTrip() {
        return mTrip;
    }

    /**
     * Only local field 0, the trip registered by setTrip, is handled. Other ids return false and
     * schedule nothing.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTrip((Trip) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTrip(Trip Trip, int fieldId) {
        // Field id BR._all (the whole trip) sets 0x1. The other fields set 0x2, 0x4, 0x8 and 0x10.
        // The masks below show these bits drive full time, stop time, distance and price. Any
        // other field returns false and nothing rebinds.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.fullTime) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.stopTime) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.distance) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.price) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a change that lands during the pass sets fresh
            // bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tripStopTime = null;
        java.lang.Integer tripEntityStopTime = null;
        java.lang.String tripPrice = null;
        com.evdevo.model.Trip tripEntity = mTrip;
        java.lang.String tripDistance = null;
        SpannableString tripCarType = null;
        java.lang.Integer tripEntityFullTime = null;
        java.lang.String tripFullTime = null;

        // 0x3f covers every bit; with none set, nothing is built and no view is written. Example:
        // a stop-time change leaves 0x4. Since 0x4 & 0x25 is nonzero while 0x4 & 0x29, 0x21, 0x23
        // and 0x31 are all zero, only the stop-time text is rebuilt.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                // read StringFormatter.distanceFormat(trip.distance)
                tripDistance = StringFormatter.distanceFormat(tripEntity != null ? tripEntity.getDistance() : null);
            }
            // Car type has no bit of its own, so it is reread only for a new trip or after
            // invalidateAll. A null trip leaves it null.
            if ((dirtyFlags & 0x21L) != 0) {

                if (tripEntity != null) {
                    // read trip.carType
                    tripCarType = tripEntity.getCarType();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                if (tripEntity != null) {
                    // read trip.fullTime
                    tripEntityFullTime = tripEntity.getFullTime();
                }
                // read StringFormatter.timeFormat(trip.fullTime)
                tripFullTime = StringFormatter.timeFormat(tripEntityFullTime);
            }
            if ((dirtyFlags & 0x31L) != 0) {

                // read StringFormatter.priceFormat(trip.price)
                tripPrice = StringFormatter.priceFormat(tripEntity != null ? tripEntity.getPrice() : null);
            }
            if ((dirtyFlags & 0x25L) != 0) {

                if (tripEntity != null) {
                    // read trip.stopTime
                    tripEntityStopTime = tripEntity.getStopTime();
                }
                // read StringFormatter.timeFormat(trip.stopTime)
                tripStopTime = StringFormatter.timeFormat(tripEntityStopTime);
            }
        }
        // Each write uses the same mask as its computation above, so a view is written only with a
        // value built in this same pass.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, tripStopTime);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView41, tripFullTime);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView45, tripDistance);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView48, tripPrice);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView50, tripCarType);
        }
    }
    public static AlertDialogCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AlertDialogCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AlertDialogCounterBinding)DataBindingUtil.inflate(inflater, R.layout.alert_dialog_counter, root, attachToRoot, bindingComponent);
    }
    public static AlertDialogCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AlertDialogCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.alert_dialog_counter, null, false), bindingComponent);
    }
    public static AlertDialogCounterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AlertDialogCounterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker, null included, is rejected with a
        // RuntimeException.
        if (!"layout/alert_dialog_counter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertDialogCounterBinding(bindingComponent, view);
    }
}
