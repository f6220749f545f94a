/*
 * Keeps the ride screen in step with the stored order's status, read from the default Realm by
 * order id. refreshView sets the swipe button's label, and its red background for a running trip,
 * and the counter's visibility. onResume shows a blinking next-order notice when a trip is running
 * and more than one order is in the active statuses. shouldLoadMap removes the built-in map view
 * unless the in-app map is chosen, and counter taps go to the listener given at construction.
 */
package com.evdevo.ride.views;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.databinding.RideActivityBinding;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.OrderEntity;
import com.evdevo.utils.MapUtil;

import io.realm.Realm;
import io.realm.RealmResults;

public class RideView {

    private final RideActivityBinding mBinding;
    private final int orderId;

    private OrderEntity orderEntity;

    /**
     * Forwards counter taps to the listener set in the constructor before this is attached.
     */
    private final View.OnClickListener onCounterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnCounterClickListener.onCounterClicked();
        }
    };

    public interface OnCounterClickListener {
        void onCounterClicked();
    }

    private OnCounterClickListener mOnCounterClickListener;

    public RideView(RideActivityBinding binding, int orderId, final OnCounterClickListener onCounterClickListener) {
        this.mBinding = binding;
        this.orderId = orderId;
        this.mOnCounterClickListener = onCounterClickListener;

        // Replaced at once by refreshView's own query below.
        orderEntity = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", orderId).findFirst();
        binding.itemCounter.setOnCounterClick(onCounterClick);

        refreshView();
    }

    public void refreshView() {
        Realm realm = Realm.getDefaultInstance();
        // Statuses are stored as enum ordinals, so each check compares against ordinal().
        orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();

        // A missing order makes getStatus throw; the error is printed, the views stay unchanged
        // and the realm is still closed.
        try {
            if (orderEntity.getStatus() == OrderManager.Status.SUBMITTED.ordinal()) {
                mBinding.swipeBtn.setText(app.getAppContext().getString(R.string.arrived_title));
                mBinding.itemCounter.counter.setVisibility(View.GONE);

            } else if (orderEntity.getStatus() == OrderManager.Status.DRIVER_CAME.ordinal()) {
                mBinding.swipeBtn.setText(app.getAppContext().getString(R.string.start_trip_title));

                mBinding.itemCounter.counter.setVisibility(View.GONE);

            } else if (orderEntity.getStatus() == OrderManager.Status.IN_PROCESS.ordinal()) {
                // For a running trip the button turns red, the counter shows and the discard
                // option is hidden; these aren't undone for other statuses, and any status besides
                // these three leaves the views as they were.
                mBinding.swipeBtn.setText(app.getAppContext().getString(R.string.stop_trip));
                mBinding.swipeBtn.setBackgroundColor(ContextCompat.getColor(mBinding.swipeBtn.getContext(), R.color.red));
                mBinding.itemCounter.counter.setVisibility(View.VISIBLE);
                mBinding.bottomView.tvDiscard.setVisibility(View.GONE);
                mBinding.bottomView.imageDiscard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
    }

    public void onResume() {
        Realm realm = Realm.getDefaultInstance();
        orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();
        if (orderEntity == null) {
            realm.close();
            return;
        }

        if (orderEntity.getStatus() == OrderManager.Status.IN_PROCESS.ordinal()) {
            // Realm's between includes both ends, so this counts every order from SUBMITTED to
            // IN_PROCESS, this one included; more than one means another order is waiting.
            RealmResults<OrderEntity> orders = realm.where(OrderEntity.class)
                    .between("status", OrderManager.Status.SUBMITTED.ordinal(), OrderManager.Status.IN_PROCESS.ordinal())
                    .findAll();
            if (orders.size() > 1) {
                mBinding.btnOrderNotification.setVisibility(View.VISIBLE);
                mBinding.bottomView.tvNextOrder.setVisibility(View.VISIBLE);
                mBinding.bottomView.imageNextOrder.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(mBinding.getRoot().getContext(),
                        R.anim.blink);
                mBinding.btnOrderNotification.startAnimation(anim);
            }
        }
        realm.close();
    }

    /**
     * Returns true only for IN_APP; for every other map choice the map view is hidden and
     * detached, which needs the binding's root to be a ViewManager such as a ViewGroup.
     */
    public boolean shouldLoadMap(Activity activity) {

        switch (MapUtil.getUsedMap(app.getAppContext())) {
            case GOOGLE_MAP:

                mBinding.mapView.setVisibility(View.GONE);
                ((ViewManager) mBinding.getRoot()).removeView(mBinding.mapView);
                return false;
            case MAPSME:
                mBinding.mapView.setVisibility(View.GONE);
                ((ViewManager) mBinding.getRoot()).removeView(mBinding.mapView);
                return false;
            case IN_APP:

                return true;

            default:
                mBinding.mapView.setVisibility(View.GONE);
                ((ViewManager) mBinding.getRoot()).removeView(mBinding.mapView);
                return false;

        }
    }
}
