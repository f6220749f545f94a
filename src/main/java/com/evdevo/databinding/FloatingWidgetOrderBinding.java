/*
 * Binds a floating order layout to one OrderEntity, filling start address, finish address,
 * distance, car type, comment and price multiplier, and switching distance views on or off.
 * setOrder and invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under a lock and, if either bit was set, rereads every order
 * value and sets all bound views together. No object is observed, so only a call to setOrder or
 * invalidateAll refreshes the views.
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

public class FloatingWidgetOrderBinding extends ViewDataBinding { 
    /**
     * No included sub-layouts, so mapBindings gets null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 8 to 18 for views found by id; the layout's bound views sit in tagged
     * slots 1 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The id-found views, such as the circles, groups, status views and tvTimeLeft, are never set
     * by executeBindings; callers drive them directly.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatImageView greenCircle;
    @NonNull
    public final android.support.constraint.Group groupComment;
    @NonNull
    public final android.support.constraint.Group groupMultiplier;
    @NonNull
    public final android.support.constraint.Group groupOrderExpanded;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imageView10;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imageView11;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivComment;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivMultiplier;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivOrderStatus;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView redCircle;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView23;
    @NonNull
    public final TextView textView26;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvMultiplier;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvTimeLeft;
    // variables
    @Nullable
    private OrderEntity mOrder;
    /**
     * Bit 0x1 marks a new order and 0x2 a full refresh; starts as all ones until the constructor's
     * invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.green_circle, 8);
        sViewsWithIds.put(R.id.red_circle, 9);
        sViewsWithIds.put(R.id.iv_comment, 10);
        sViewsWithIds.put(R.id.imageView11, 11);
        sViewsWithIds.put(R.id.iv_multiplier, 12);
        sViewsWithIds.put(R.id.tv_order_status, 13);
        sViewsWithIds.put(R.id.iv_order_status, 14);
        sViewsWithIds.put(R.id.group_order_expanded, 15);
        sViewsWithIds.put(R.id.group_comment, 16);
        sViewsWithIds.put(R.id.group_multiplier, 17);
        sViewsWithIds.put(R.id.tv_time_left, 18);
    }

    public FloatingWidgetOrderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed-object slots, which is why onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        // Nineteen slots, 0 to 18, with slot 0 the root layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.greenCircle = (android.support.v7.widget.AppCompatImageView) bindings[8];
        this.groupComment = (android.support.constraint.Group) bindings[16];
        this.groupMultiplier = (android.support.constraint.Group) bindings[17];
        this.groupOrderExpanded = (android.support.constraint.Group) bindings[15];
        this.imageView10 = (android.support.v7.widget.AppCompatImageView) bindings[4];
        // Bound views lose the lookup tag that mapBindings used to find them; the id-found ones
        // keep theirs.
        this.imageView10.setTag(null);
        this.imageView11 = (android.support.v7.widget.AppCompatImageView) bindings[11];
        this.ivComment = (android.support.v7.widget.AppCompatImageView) bindings[10];
        this.ivMultiplier = (android.support.v7.widget.AppCompatImageView) bindings[12];
        this.ivOrderStatus = (android.support.v7.widget.AppCompatImageView) bindings[14];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.redCircle = (android.support.v7.widget.AppCompatImageView) bindings[9];
        this.textView18 = (TextView) bindings[2];
        this.textView18.setTag(null);
        this.textView23 = (TextView) bindings[5];
        this.textView23.setTag(null);
        this.textView26 = (TextView) bindings[6];
        this.textView26.setTag(null);
        this.textView4 = (TextView) bindings[1];
        this.textView4.setTag(null);
        this.tvComment = (TextView) bindings[3];
        this.tvComment.setTag(null);
        this.tvMultiplier = (TextView) bindings[7];
        this.tvMultiplier.setTag(null);
        this.tvOrderStatus = (TextView) bindings[13];
        this.tvTimeLeft = (TextView) bindings[18];
        setRootTag(root);
        // Forces the first bind, so with no order set the views show the null fallbacks, such as a
        // multiplier of 0.0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the single 0x3 mask, so every bound view refreshes on the next
                // pass.
                mDirtyFlags = 0x2L;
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
        // Only the order id is accepted; any other id returns false.
        if (BR.order == variableId) {
            setOrder((OrderEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrder(@Nullable OrderEntity order) {
        // Stored without registering a listener, so later changes inside this order are not shown
        // until setOrder or invalidateAll is called again.
        this.mOrder = order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        // Schedules executeBindings, so several calls before the next pass merge into one bind.
        super.requestRebind();
    }
    @Nullable
    public OrderEntity getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is registered to send field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setOrder during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Kept as an int because it is passed straight to setVisibility; a null order leaves it at
        // 0, which is View.VISIBLE.
        int orderShowDistance = 0;
        java.lang.String orderFormattedCarType = null;
        java.lang.String orderFormattedAddressFinish = null;
        java.lang.String orderComment = null;
        com.evdevo.model.OrderEntity order = mOrder;
        java.lang.String orderDistance = null;
        java.lang.String orderAddressStart = null;
        java.lang.String javaLangStringOrderPriceMultiplier = null;

        // With one variable there is one mask, so any dirty bit rereads all seven order values,
        // each falling back to null or zero when the order is null.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read order.formattedCarType
                    orderFormattedCarType = order != null ? order.formattedCarType() : null;
                    // read order.comment
                    orderComment = order != null ? order.getComment() : null;
                    // read order.distance
                    orderDistance = order != null ? order.distance() : null;
                    // read order.showDistance
                    orderShowDistance = order != null ? order.isShowDistance() : 0;
                    // read order.formattedAddressFinish
                    orderFormattedAddressFinish = order != null ? order.formattedAddressFinish() : null;
                    // read order.addressStart
                    orderAddressStart = order != null ? order.getAddressStart() : null;
                    // read order.priceMultiplier
                    javaLangStringOrderPriceMultiplier = "" + (order != null ? order.getPriceMultiplier() : 0.0F);
        }
        // All bound views are updated together under the same mask used for the reads above.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same value controls both the distance icon and the distance text, so they always
            // show or hide together.
            this.imageView10.setVisibility(orderShowDistance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, orderFormattedAddressFinish);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView23, orderDistance);
            this.textView23.setVisibility(orderShowDistance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView26, orderFormattedCarType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, orderAddressStart);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, orderComment);
            // The multiplier is turned into text by string concatenation, so 1.5F shows as 1.5,
            // and a null order shows 0.0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMultiplier, javaLangStringOrderPriceMultiplier);
        }
    }
    @NonNull
    public static FloatingWidgetOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument form does the inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and builds this binding for
        // it.
        return android.databinding.DataBindingUtil.<FloatingWidgetOrderBinding>inflate(inflater, com.evdevo.R.layout.floating_widget_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FloatingWidgetOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and binds the new root through bind.
        return bind(inflater.inflate(com.evdevo.R.layout.floating_widget_order, null, false), bindingComponent);
    }
    @NonNull
    public static FloatingWidgetOrderBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FloatingWidgetOrderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other view, including one with no tag, throws
        // instead of being mis-bound.
        if (!"layout/floating_widget_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FloatingWidgetOrderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
