/*
 * Binds the bottom panel of the ride screen, which has four tappable areas: next order, discard,
 * call and user info. Each area is an ImageView and TextView pair sharing one click listener. Each
 * listener setter stores the value, sets its dirty bit, notifies observers and asks for a rebind.
 * executeBindings then applies only the pairs whose bit, or the invalidate-all bit 0x10, is set.
 * The static inflate and bind helpers build an instance from this layout, and bind accepts only a
 * root carrying this layout's tag.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.BR;
import com.evdevo.R;

public class RideActivityBottomBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots 9 and 10 hold views found only by id, and slots 0 to 8 are
        // the tagged views the constructor reads.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline4, 9);
        sViewsWithIds.put(R.id.barrier3, 10);
    }
    @NonNull
    public final android.support.constraint.Barrier barrier3;
    @NonNull
    public final android.support.constraint.Guideline guideline4;
    @NonNull
    public final android.widget.ImageView imageDiscard;
    @NonNull
    public final android.widget.ImageView imageNextOrder;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.TextView textView52;
    @NonNull
    public final android.widget.TextView textView526;
    @NonNull
    public final android.widget.TextView tvDiscard;
    @NonNull
    public final android.widget.TextView tvNextOrder;
    @Nullable
    private android.view.View.OnClickListener mOnNextOrderClick;
    @Nullable
    private android.view.View.OnClickListener mOnDiscardClick;
    @Nullable
    private android.view.View.OnClickListener mOnCallClick;
    @Nullable
    private android.view.View.OnClickListener mOnUserInfoClick;

    public RideActivityBottomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 11 slots: the tagged views at 0 to 8 plus guideline4 and barrier3 at 9 and 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.barrier3 = (android.support.constraint.Barrier) bindings[10];
        this.guideline4 = (android.support.constraint.Guideline) bindings[9];
        this.imageDiscard = (android.widget.ImageView) bindings[5];
        // Each tagged view's tag has been used by mapBindings and is cleared once the view is
        // stored. The id-only views at slots 9 and 10 keep their tags.
        this.imageDiscard.setTag(null);
        this.imageNextOrder = (android.widget.ImageView) bindings[7];
        this.imageNextOrder.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.textView52 = (android.widget.TextView) bindings[2];
        this.textView52.setTag(null);
        this.textView526 = (android.widget.TextView) bindings[4];
        this.textView526.setTag(null);
        this.tvDiscard = (android.widget.TextView) bindings[6];
        this.tvDiscard.setTag(null);
        this.tvNextOrder = (android.widget.TextView) bindings[8];
        this.tvNextOrder.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. Assigning it drops any single listener bits,
                // since every mask in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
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

    /**
     * Unknown ids return false so the caller knows the value was not taken. A value that is not an
     * OnClickListener throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.onNextOrderClick == variableId) {
            setOnNextOrderClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.onDiscardClick == variableId) {
            setOnDiscardClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.onCallClick == variableId) {
            setOnCallClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.onUserInfoClick == variableId) {
            setOnUserInfoClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnNextOrderClick(@Nullable android.view.View.OnClickListener OnNextOrderClick) {
        // Stores the listener, sets bit 0x1 under the lock, notifies observers of the property and
        // schedules a rebind. The other three setters follow the same pattern with bits 0x2, 0x4
        // and 0x8. A null listener is stored and applied like any other value.
        this.mOnNextOrderClick = OnNextOrderClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onNextOrderClick);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnNextOrderClick() {
        return mOnNextOrderClick;
    }
    public void setOnDiscardClick(@Nullable android.view.View.OnClickListener OnDiscardClick) {
        this.mOnDiscardClick = OnDiscardClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onDiscardClick);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnDiscardClick() {
        return mOnDiscardClick;
    }
    public void setOnCallClick(@Nullable android.view.View.OnClickListener OnCallClick) {
        this.mOnCallClick = OnCallClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onCallClick);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnCallClick() {
        return mOnCallClick;
    }
    public void setOnUserInfoClick(@Nullable android.view.View.OnClickListener OnUserInfoClick) {
        this.mOnUserInfoClick = OnUserInfoClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onUserInfoClick);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnUserInfoClick() {
        return mOnUserInfoClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, and the listener fields are then
            // read into locals so each pair below gets one consistent value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onNextOrderClick = mOnNextOrderClick;
        View.OnClickListener onDiscardClick = mOnDiscardClick;
        View.OnClickListener onCallClick = mOnCallClick;
        View.OnClickListener onUserInfoClick = mOnUserInfoClick;

        // Each test combines one listener bit with 0x10. For example, after only setOnCallClick,
        // dirtyFlags is 0x4: 0x4 & 0x12 and 0x4 & 0x11 are 0, so the discard and next-order pairs
        // are left as they are, while 0x4 & 0x14 is nonzero and the call pair gets the new
        // listener.
        if ((dirtyFlags & 0x12L) != 0) {
            this.imageDiscard.setOnClickListener(onDiscardClick);
            this.tvDiscard.setOnClickListener(onDiscardClick);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.imageNextOrder.setOnClickListener(onNextOrderClick);
            this.tvNextOrder.setOnClickListener(onNextOrderClick);
        }
        // 0x18 covers the user-info bit 0x8, applied to the image and the text view at slots 1 and
        // 2.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView1.setOnClickListener(onUserInfoClick);
            this.textView52.setOnClickListener(onUserInfoClick);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView3.setOnClickListener(onCallClick);
            this.textView526.setOnClickListener(onCallClick);
        }
    }

    @NonNull
    public static RideActivityBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; the overload below does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RideActivityBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding for it.
        return (RideActivityBottomBinding) DataBindingUtil.inflate(inflater, R.layout.ride_activity_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RideActivityBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RideActivityBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.ride_activity_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static RideActivityBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RideActivityBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag can be bound. Any other view, including one with
        // a null tag, throws with the tag in the message.
        if (!"layout/ride_activity_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RideActivityBottomBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onNextOrderClick
        flag 1 (0x2L): onDiscardClick
        flag 2 (0x4L): onCallClick
        flag 3 (0x8L): onUserInfoClick
        flag 4 (0x10L): null
    flag mapping end*/
}
