/*
 * Binds an OrderHistory to the views of the order details screen. The constructor locates nineteen
 * views in the inflated layout, and setOrder stores the order and marks it changed.
 * executeBindings later reads the order's getters, formats time, price and distance through
 * StringFormatter, and pushes text, rating, photo and visibility into those views. The static
 * inflate and bind methods are the entry points, and bind accepts only a view inflated from
 * fragment_order_details. mDirtyFlags is the state shared between the setter and the binding pass,
 * and every access to it synchronizes on the binding itself.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.OrderHistory;

public class FragmentOrderDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for views that carry no binding expression:
     * ivMap, imageView13 and imageView14 land in slots 16 to 18. The expression-bound views fill
     * slots 0 to 15 through mapBindings without an entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_map, 16);
        sViewsWithIds.put(R.id.imageView13, 17);
        sViewsWithIds.put(R.id.imageView14, 18);
    }

    @NonNull
    public final android.widget.ImageView imageView13;
    @NonNull
    public final android.widget.ImageView imageView14;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imageView15;
    @NonNull
    public final android.widget.ImageView ivMap;
    // bit 0x1: order changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Last order passed to setOrder. When it is null, executeBindings leaves every derived value
     * at its default.
     */
    @Nullable
    private OrderHistory mOrder;
    /**
     * The root ScrollView is kept only so its tag can be cleared; executeBindings never updates
     * it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final io.techery.properratingbar.ProperRatingBar ratingBar2;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView textView32;
    @NonNull
    public final android.widget.TextView textView33;
    @NonNull
    public final android.widget.TextView textView34;
    @NonNull
    public final android.widget.TextView textView35;
    @NonNull
    public final android.widget.TextView textView36;
    @NonNull
    public final android.widget.TextView textView39;
    @NonNull
    public final android.widget.TextView textView40;
    @NonNull
    public final android.widget.TextView textView46;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final android.widget.TextView textView8;
    @NonNull
    public final android.widget.TextView textView85;
    @NonNull
    public final android.widget.TextView textView9;

    /**
     * Asks mapBindings for 19 slots and casts each slot to its view type, so slot numbers must
     * match the layout; for example, slot 6 must hold the ProperRatingBar. setTag(null) clears the
     * tag of each expression-bound view once it is mapped. Passing 0 to super means no observable
     * fields are tracked, and invalidateAll at the end requests the first binding pass.
     */
    public FragmentOrderDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.imageView13 = (android.widget.ImageView) bindings[17];
        this.imageView14 = (android.widget.ImageView) bindings[18];
        this.imageView15 = (de.hdodenhof.circleimageview.CircleImageView) bindings[14];
        this.imageView15.setTag(null);
        this.ivMap = (android.widget.ImageView) bindings[16];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingBar2 = (io.techery.properratingbar.ProperRatingBar) bindings[6];
        this.ratingBar2.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[1];
        this.textView2.setTag(null);
        this.textView32 = (android.widget.TextView) bindings[15];
        this.textView32.setTag(null);
        this.textView33 = (android.widget.TextView) bindings[5];
        this.textView33.setTag(null);
        this.textView34 = (android.widget.TextView) bindings[8];
        this.textView34.setTag(null);
        this.textView35 = (android.widget.TextView) bindings[10];
        this.textView35.setTag(null);
        this.textView36 = (android.widget.TextView) bindings[12];
        this.textView36.setTag(null);
        this.textView39 = (android.widget.TextView) bindings[9];
        this.textView39.setTag(null);
        this.textView40 = (android.widget.TextView) bindings[11];
        this.textView40.setTag(null);
        this.textView46 = (android.widget.TextView) bindings[13];
        this.textView46.setTag(null);
        this.textView7 = (android.widget.TextView) bindings[2];
        this.textView7.setTag(null);
        this.textView8 = (android.widget.TextView) bindings[3];
        this.textView8.setTag(null);
        this.textView85 = (android.widget.TextView) bindings[7];
        this.textView85.setTag(null);
        this.textView9 = (android.widget.TextView) bindings[4];
        this.textView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates through DataBindingUtil with the default component, attaching to the given parent
     * only when attachToRoot is true.
     */
    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentOrderDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_order_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then goes through bind, so the tag check below
     * applies to the new root.
     */
    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.fragment_order_details, null, false), component);
    }

    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the root carries the fragment_order_details layout tag. A
     * view from a different layout, or one whose tag was replaced, fails here.
     */
    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/fragment_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderDetailsBinding(component, view);
    }

    /**
     * Assigns 0x2 rather than OR-ing it, which drops a pending order-changed bit. Nothing is lost,
     * because the 0x3 mask in executeBindings covers the order views on either bit.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until a binding pass clears the flags, and again after each
     * setOrder.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only BR.order: setVariable(BR.order, order) acts as setOrder(order). Any other id
     * stores nothing and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.order == variableId) {
            setOrder((OrderHistory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Writes the field before setting bit 0x1, so the next executeBindings reads the new order.
     * notifyPropertyChanged informs listeners of BR.order, and requestRebind asks for a binding
     * pass.
     */
    public void setOrder(@Nullable OrderHistory Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Nullable
    public OrderHistory getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a setOrder made during the pass sets fresh
     * bits for the next pass. For example, after construction and one setOrder the flags are 0x3,
     * so both the order block and the caption block run. A later setOrder alone leaves 0x1, which
     * updates the order views and skips the captions because 0x1 & 0x2 is 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults kept when order is null: strings stay null, numbers stay 0, and
        // the visibility ints stay 0, which is View.VISIBLE.
        float orderDistanceFloat = 0f;
        java.lang.String fullTime = null;
        java.lang.String stopTime = null;
        java.lang.String date = null;
        java.lang.String comment = null;
        java.lang.String distanceText = null;
        java.lang.String name = null;
        java.lang.String priceText = null;
        int orderCancelledVisible = 0;
        com.evdevo.model.OrderHistory order = mOrder;
        java.lang.String addressStart = null;
        int orderRatingVisible = 0;
        double orderDistance = 0;
        int orderCommentVisible = 0;
        java.lang.String photo = null;
        int orderRating = 0;
        java.lang.String addressFinish = null;
        double orderCost = 0;
        int orderStayTime = 0;
        int orderFullTime = 0;

        // Runs on either bit, so a full rebind also reloads every order field.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null order all getters are skipped, yet the formatting calls below still
                // run on the zero defaults.
                if (order != null) {
                    comment = order.getComment();
                    orderDistance = order.getDistance();
                    name = order.getName();
                    addressFinish = order.getAddressFinish();
                    orderFullTime = order.getFullTime();
                    orderCancelledVisible = order.isCancelledVisible();
                    orderRating = order.getRating();
                    orderCost = order.getCost();
                    addressStart = order.getAddressStart();
                    orderRatingVisible = order.isRatingVisible();
                    orderStayTime = order.getStayTime();
                    date = order.dataFormat();
                    photo = order.getPhoto();
                    orderCommentVisible = order.isCommentVisible();
                }

            // Narrows the double distance for distanceFormat; for example, 12.5 becomes 12.5f, and
            // any precision beyond float is dropped.
            orderDistanceFloat = (float)(orderDistance);

            fullTime = com.evdevo.utils.StringFormatter.timeFormat(orderFullTime);

            // Passes the order itself as well as its cost, so the formatter receives null when no
            // order is set.
            priceText = com.evdevo.utils.StringFormatter.priceFormat((orderCost), (order));
            stopTime = com.evdevo.utils.StringFormatter.timeFormat(orderStayTime);
            distanceText = com.evdevo.utils.StringFormatter.distanceFormat(orderDistanceFloat);
        }
        // Uses the same mask as the block above, so every value computed there is applied to the
        // views in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // Fills the circular photo view through setIcon with the photo string, which is null
            // when no order is set.
            com.evdevo.utils.BindingAdapters.setIcon(this.imageView15, photo);
            this.ratingBar2.setRating(orderRating);
            // Visibility ints from the order's isRatingVisible, isCommentVisible and
            // isCancelledVisible are passed to setVisibility as returned.
            this.ratingBar2.setVisibility(orderRatingVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView32, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView33, comment);
            this.textView33.setVisibility(orderCommentVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView39, distanceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView40, fullTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView46, stopTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, priceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, addressStart);
            this.textView85.setVisibility(orderCancelledVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, addressFinish);
        }
        // The three captions come from string resources and do not depend on the order. They are
        // therefore set only on a full rebind (bit 0x2), not after each setOrder.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView34, textView34.getResources().getString(R.string.distance));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView35, textView35.getResources().getString(R.string.full_time));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView36, textView36.getResources().getString(R.string.stop_time));
        }
    }
}
