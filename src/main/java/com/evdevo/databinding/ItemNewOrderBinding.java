/*
 * Binds one incoming order to a card layout. The card shows the customer name and rating, start
 * and finish addresses, a comment, the car type and a price-multiplier label, and it exposes
 * decorative views (circles, timer bar, ripple) only as fields. inflate or bind checks the root's
 * layout tag and constructs the binding, which maps eighteen view slots and marks everything
 * dirty. setOrder stores the order, sets a dirty bit and requests a rebind. executeBindings then
 * snapshots and clears the bits, reads the order's values, builds two display strings, and writes
 * text and visibility into nine views.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.OrderEntity;
import com.skyfishjy.library.RippleBackground;

public class ItemNewOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight views have ids but no bound values and sit at slots 10 to 17; slots 0 to 9 hold the
     * root and the views written during binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView greenCircle;
    @NonNull
    public final View header;
    @NonNull
    public final ImageView imageView16;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView46;
    @NonNull
    public final TextView nameCustomer;
    @NonNull
    public final ProgressBar pbTimer;
    @NonNull
    public final ImageView redCircle;
    @NonNull
    public final RippleBackground rippleAnimation;
    @NonNull
    public final TextView textTapHere;
    @NonNull
    public final TextView textView54;
    @NonNull
    public final TextView textView56;
    @NonNull
    public final TextView textView57;
    @NonNull
    public final TextView textView58;
    @NonNull
    public final TextView tvCarType;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvMultiplier;
    @Nullable
    private OrderEntity mOrder;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 means a new order and bit 2 a full refresh; the constructor turns the initial -1 into
     * 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.tv_distance, 11);
        sViewsWithIds.put(R.id.imageView4, 12);
        sViewsWithIds.put(R.id.text_tap_here, 13);
        sViewsWithIds.put(R.id.green_circle, 14);
        sViewsWithIds.put(R.id.red_circle, 15);
        sViewsWithIds.put(R.id.pb_timer, 16);
        sViewsWithIds.put(R.id.ripple_animation, 17);
    }

    public ItemNewOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 slots: root at 0, bound views at 1 to 9, id-only views at 10 to 17.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.greenCircle = (ImageView) bindings[14];
        this.header = (View) bindings[10];
        this.imageView16 = (ImageView) bindings[3];
        // Tags are cleared only on the root and the views at slots 1 to 9, the ones
        // executeBindings writes; the id-only views keep theirs.
        this.imageView16.setTag(null);
        this.imageView4 = (ImageView) bindings[12];
        this.imageView46 = (ImageView) bindings[7];
        this.imageView46.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameCustomer = (TextView) bindings[1];
        this.nameCustomer.setTag(null);
        this.pbTimer = (ProgressBar) bindings[16];
        this.redCircle = (ImageView) bindings[15];
        this.rippleAnimation = (RippleBackground) bindings[17];
        this.textTapHere = (TextView) bindings[13];
        this.textView54 = (TextView) bindings[2];
        this.textView54.setTag(null);
        this.textView56 = (TextView) bindings[5];
        this.textView56.setTag(null);
        this.textView57 = (TextView) bindings[6];
        this.textView57.setTag(null);
        this.textView58 = (TextView) bindings[8];
        this.textView58.setTag(null);
        this.tvCarType = (TextView) bindings[9];
        this.tvCarType.setTag(null);
        this.tvDistance = (TextView) bindings[11];
        this.tvMultiplier = (TextView) bindings[4];
        this.tvMultiplier.setTag(null);
        setRootTag(root);
        // Runs the first rebind with bit 2, so all nine bound views get values even before
        // setOrder is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.order == variableId) {
            setOrder((OrderEntity) variable);
        } else
            variableSet = false;
        return variableSet;
    }

    public void setOrder(@Nullable OrderEntity Order) {
        this.mOrder = Order;
        synchronized (this) {
            // OR keeps any pending refresh bit set by invalidateAll.
            mDirtyFlags |= 1L;
        }
        // Observers of this binding are told about the new order before the rebind is requested.
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Nullable
    public OrderEntity getOrder() {
        return mOrder;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the bits in one locked step keeps any bit set during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String extraPriceMultiplierText = null;
        OrderEntity order = mOrder;
        String orderFormattedCarTypeStr = null;
        String orderCommentStr = null;
        int orderShowMultiplier = 0;
        String orderFormattedAddressFinishStr = null;
        String orderNameCustomerStr = null;
        String orderRatingText = null;
        float orderPriceMultiplier = 0;
        int orderCommentGone = 0;
        String orderAddressStartStr = null;
        // These defaults stand when order is null: numbers stay 0 and strings stay null.
        double orderAverageRatingCustomer = 0;
        int orderCountRatingCustomer = 0;


        // 3 covers both bits, so a new order and a full refresh both take the same full path.
        if ((dirtyFlags & 3) != 0) {

            // A null order skips every read, but the two strings built below still come out from
            // the numeric defaults.
            if (order != null) {
                // read order.formattedCarType
                orderFormattedCarTypeStr = order.formattedCarType();
                // read order.comment
                orderCommentStr = order.getComment();
                // read order.isShowMultiplier (a visibility value)
                orderShowMultiplier = order.isShowMultiplier();
                // read order.formattedAddressFinish
                orderFormattedAddressFinishStr = order.formattedAddressFinish();
                // read order.nameCustomer
                orderNameCustomerStr = order.getNameCustomer();
                // read order.isCommentGone (a visibility value)
                orderCommentGone = order.isCommentGone();
                // read order.addressStart
                orderAddressStartStr = order.getAddressStart();
                // read order.priceMultiplier
                orderPriceMultiplier = order.getPriceMultiplier();
                // read order.countRatingCustomer
                orderCountRatingCustomer = order.getCountRatingCustomer();
                // read order.averageRatingCustomer
                orderAverageRatingCustomer = order.getAverageRatingCustomer();
            }
            // "<average> (<count>)"
            orderRatingText = ((orderAverageRatingCustomer) + (" (") + (orderCountRatingCustomer)) + (")") ;
            // The multiplier label is the extra string resource, read through tvMultiplier's
            // resources, then a space and the float; 1.5 gives the resource text plus " 1.5". The
            // rating text above follows the same pattern: average 4.5 with count 12 gives "4.5
            // (12)", and a null order gives "0.0 (0)" and a label ending " 0.0".
            extraPriceMultiplierText = ((this.tvMultiplier.getResources().getString(R.string.extra)) + (" ") + (orderPriceMultiplier)) ;
        }
        if ((dirtyFlags & 3) != 0) {
            // The visibility ints go straight to setVisibility. orderShowMultiplier drives
            // imageView16 and tvMultiplier, and orderCommentGone drives imageView46 and
            // textView58. With no order both are 0, View.VISIBLE, so these four views show.
            this.imageView16.setVisibility(orderShowMultiplier);
            this.imageView46.setVisibility(orderCommentGone);
            TextViewBindingAdapter.setText(this.nameCustomer, orderNameCustomerStr);
            // textView54 gets the combined rating string, not a raw order field.
            TextViewBindingAdapter.setText(this.textView54, orderRatingText);
            TextViewBindingAdapter.setText(this.textView56, orderAddressStartStr);
            TextViewBindingAdapter.setText(this.textView57, orderFormattedAddressFinishStr);
            TextViewBindingAdapter.setText(this.textView58, orderCommentStr);
            this.textView58.setVisibility(orderCommentGone);
            TextViewBindingAdapter.setText(this.tvCarType, orderFormattedCarTypeStr);
            TextViewBindingAdapter.setText(this.tvMultiplier, extraPriceMultiplierText);
            this.tvMultiplier.setVisibility(orderShowMultiplier);
        }
    }

    @NonNull
    public static ItemNewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemNewOrderBinding>inflate(inflater, R.layout.item_new_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNewOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_new_order, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNewOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/item_new_order_0"; any other tag throws
        // RuntimeException naming the tag found.
        if (!"layout/item_new_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewOrderBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Order fields are not observed one by one; changes reach the views only through setOrder
        // or invalidateAll.
        return false;
    }
}
