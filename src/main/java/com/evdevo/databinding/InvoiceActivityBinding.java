/*
 * Declares typed view handles and bound variables for the invoice_activity layout, with static
 * factories that inflate or bind that layout through DataBindingUtil. The constructor only stores
 * views that a concrete subclass has already found in the inflated tree. The subclasses implement
 * the three abstract setters and the rebinding. The protected fields mOnGoOnlineClick, mTrip and
 * mOrder are shared state: the subclass setters write them and the getters here read them back.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.Trip;
import com.evdevo.views.LoadingButton;

@SuppressWarnings("unchecked")
public abstract class InvoiceActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText comment;
  @NonNull
  public final View container;
  /**
   * Nullable because the layout can lack this view: InvoiceActivityBindingLandImpl passes null for
   * it, so callers must null-check it before use.
   */
  @Nullable
  public final ScrollView contenerInfo;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  public final FrameLayout isPaid;
  @NonNull
  public final TextView isPayed;
  /**
   * Also null when the binding is an InvoiceActivityBindingLandImpl.
   */
  @Nullable
  public final LinearLayout layoutBehavior;
  @NonNull
  public final LinearLayout linearLayout3;
  @NonNull
  public final LinearLayout linearLayout8;
  @NonNull
  public final LinearLayout linearLayout9;
  /**
   * Null when the binding is an InvoiceActivityBindingImpl; InvoiceActivityBindingLandImpl
   * supplies it and attaches the click listener to it.
   */
  @Nullable
  public final LoadingButton orderButton;
  @NonNull
  public final RatingBar ratingBar;
  @NonNull
  public final LinearLayout ratingBarContainer;
  @NonNull
  public final RelativeLayout relativeLayout;
  /**
   * Null when the binding is an InvoiceActivityBindingLandImpl; InvoiceActivityBindingImpl
   * attaches the click listener here instead of to orderButton.
   */
  @Nullable
  public final LoadingButton submitRatingButton;
  @NonNull
  public final TextView textView5;
  @NonNull
  public final TextView textView6;
  @NonNull
  public final LinearLayout tripRippleButton;
  /**
   * Holds the last value passed to the setters. The subclass reads these fields when it rebinds,
   * so a getter can return a value that the views do not show until the next rebind.
   */
  protected View.OnClickListener mOnGoOnlineClick;
  protected Trip mTrip;
  protected OrderEntity mOrder;
  /**
   * localFieldCount is how many observable variables the base class tracks for change callbacks;
   * both shown subclasses pass 1, which covers only the trip.
   */
  protected InvoiceActivityBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, EditText comment, View container, ScrollView contenerInfo,
      CoordinatorLayout coordinatorLayout, FrameLayout isPaid, TextView isPayed,
      LinearLayout layoutBehavior, LinearLayout linearLayout3, LinearLayout linearLayout8,
      LinearLayout linearLayout9, LoadingButton orderButton, RatingBar ratingBar,
      LinearLayout ratingBarContainer, RelativeLayout relativeLayout,
      LoadingButton submitRatingButton, TextView textView5, TextView textView6,
      LinearLayout tripRippleButton) {
    super(bindingComponent, root, localFieldCount);
    this.comment = comment;
    this.container = container;
    this.contenerInfo = contenerInfo;
    this.coordinatorLayout = coordinatorLayout;
    this.isPaid = isPaid;
    this.isPayed = isPayed;
    this.layoutBehavior = layoutBehavior;
    this.linearLayout3 = linearLayout3;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.orderButton = orderButton;
    this.ratingBar = ratingBar;
    this.ratingBarContainer = ratingBarContainer;
    this.relativeLayout = relativeLayout;
    this.submitRatingButton = submitRatingButton;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tripRippleButton = tripRippleButton;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind, so it reaches the
   * button only when bindings next execute.
   */
  public abstract void setOnGoOnlineClick(@Nullable View.OnClickListener onGoOnlineClick);

  @Nullable
  public View.OnClickListener getOnGoOnlineClick() {
    return mOnGoOnlineClick;
  }

  public abstract void setTrip(@Nullable Trip trip);

  @Nullable
  public Trip getTrip() {
    return mTrip;
  }

  public abstract void setOrder(@Nullable OrderEntity order);

  @Nullable
  public OrderEntity getOrder() {
    return mOrder;
  }

  /**
   * Uses the app-wide default DataBindingComponent and delegates to the four-argument overload.
   */
  @NonNull
  public static InvoiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any view group.
   */
  @NonNull
  public static InvoiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated invoice_activity tree.
   */
  @NonNull
  public static InvoiceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InvoiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the layout id passed is invoice_activity; which subclass comes back
    // depends on the layout DataBindingUtil inflates.
    return (InvoiceActivityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.invoice_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InvoiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns the root detached, and the root gets no layout
    // params from a parent.
    return (InvoiceActivityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.invoice_activity, null, false, bindingComponent);
  }

  @NonNull
  public static InvoiceActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Delegates to the protected ViewDataBinding.bind with the invoice_activity layout id, which
    // maps the existing views into a binding of this type.
    return (InvoiceActivityBinding)bind(bindingComponent, view, R.layout.invoice_activity);
  }
}
