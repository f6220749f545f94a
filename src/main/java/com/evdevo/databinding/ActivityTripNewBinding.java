/*
 * Binds the activity_trip_new layout by mapping its toolbar, container, two text views and start
 * and stop buttons into fields, and holds one trip, one order and four click listeners as
 * variables. The static inflate and bind methods build an instance, and the constructor maps the
 * views and then calls invalidateAll, which sets a dirty bit and requests a rebind. The setters
 * only store their values. executeBindings takes and clears the dirty bits without writing to any
 * view. The trip is observed local field 0, so its change events arrive through onFieldChange.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;

public class ActivityTripNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so these ids use 1 to 6, and the casts in the constructor must use the same indexes.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.linearLayout6, 2);
        sViewsWithIds.put(R.id.addressFinish, 3);
        sViewsWithIds.put(R.id.currentPrice, 4);
        sViewsWithIds.put(R.id.btn_start_trip, 5);
        sViewsWithIds.put(R.id.btn_stop_trip, 6);
    }

    public final TextView addressFinish;
    public final Button btnStartTrip;
    public final Button btnStopTrip;
    public final TextView currentPrice;
    public final LinearLayout linearLayout6;
    /**
     * Bit set of pending changes, read and written only under this object's lock. The initial -1
     * marks every bit dirty until invalidateAll in the constructor replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private View.OnClickListener mOnDiscurtClick;
    @Nullable
    private OrderEntity mOrder;
    @Nullable
    private Trip mTrip;
    @Nullable
    private View.OnClickListener mOnTripClick;
    @Nullable
    private View.OnClickListener mOnPlaceSelect;
    @Nullable
    private View.OnClickListener mOnUserInfoClick;
    public final Toolbar toolbar;

    public ActivityTripNewBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // The 1 reserves one observed local field, and onFieldChange treats field 0 as the trip.
        super(component, root, 1);
        // Seven slots: the root plus the six ids above. Each cast below must match the view type
        // at that slot, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(component, root, 7, sIncludes, sViewsWithIds);
        this.addressFinish = (TextView) bindings[3];
        this.btnStartTrip = (Button) bindings[5];
        this.btnStopTrip = (Button) bindings[6];
        this.currentPrice = (TextView) bindings[4];
        this.linearLayout6 = (LinearLayout) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag. The bind method checks that tag before this constructor runs.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by this one.
            // hasPendingBindings then reports true until executeBindings zeroes the flags.
            mDirtyFlags = 0x40L;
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

    /**
     * A value of the wrong type for its id fails in the cast with a ClassCastException. Null
     * passes every cast and clears the stored value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids must match the ids other layouts use for the same name; BR.trip is the trip
        // here and in AlertDialogCounterBinding. An unknown id returns false, so the caller knows this
        // layout lacks that variable.
        if (BR.onDiscurtClick == variableId) {
            setOnDiscurtClick((View.OnClickListener) variable);
        } else if (BR.trip == variableId) {
            setTrip((Trip) variable);
        } else if (BR.onTripClick == variableId) {
            setOnTripClick((View.OnClickListener) variable);
        } else if (BR.order == variableId) {
            setOrder((OrderEntity) variable);
        } else if (BR.onPlaceSelect == variableId) {
            setOnPlaceSelect((View.OnClickListener) variable);
        } else if (BR.onUserInfoClick == variableId) {
            setOnUserInfoClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOnDiscurtClick(@Nullable View.OnClickListener OnDiscurtClick) {
        this.mOnDiscurtClick = OnDiscurtClick;
    }

    @Nullable
    public View.OnClickListener getOnDiscurtClick() {
        return mOnDiscurtClick;
    }

    /**
     * Stores the trip only. No registration, dirty bit or rebind request happens here.
     */
    public void setTrip(@Nullable Trip Trip) {
        this.mTrip = Trip;
    }

    @Nullable
    public Trip getTrip() {
        return mTrip;
    }

    public void setOnTripClick(@Nullable View.OnClickListener OnTripClick) {
        this.mOnTripClick = OnTripClick;
    }

    @Nullable
    public View.OnClickListener getOnTripClick() {
        return mOnTripClick;
    }

    public void setOrder(@Nullable OrderEntity Order) {
        this.mOrder = Order;
    }

    @Nullable
    public OrderEntity getOrder() {
        return mOrder;
    }

    public void setOnPlaceSelect(@Nullable View.OnClickListener OnPlaceSelect) {
        this.mOnPlaceSelect = OnPlaceSelect;
    }

    @Nullable
    public View.OnClickListener getOnPlaceSelect() {
        return mOnPlaceSelect;
    }

    public void setOnUserInfoClick(@Nullable View.OnClickListener OnUserInfoClick) {
        this.mOnUserInfoClick = OnUserInfoClick;
    }

    @Nullable
    public View.OnClickListener getOnUserInfoClick() {
        return mOnUserInfoClick;
    }

    /**
     * Routes change events by local field id. Only id 0 is handled; any other id returns false, so
     * no rebind is scheduled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTrip((Trip) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrip(Trip Trip, int fieldId) {
        // Only field id BR._all marks the trip dirty. Any other property change returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so bits set by another thread during this
        // pass remain for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityTripNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTripNewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_trip_new, root, attachToRoot, bindingComponent);
    }
    public static ActivityTripNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the new root through bind, so the tag check applies
        // to it.
        return bind(inflater.inflate(R.layout.activity_trip_new, null, false), bindingComponent);
    }
    public static ActivityTripNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker, null included, fails with a
        // RuntimeException that names the tag.
        if (!"layout/activity_trip_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTripNewBinding(bindingComponent, view);
    }
}
