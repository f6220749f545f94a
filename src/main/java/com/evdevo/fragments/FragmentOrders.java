/*
 * Shows waiting orders from a live Realm query as a swipeable list, and turns row actions into
 * order operations. onCreateView builds the query, hands it to AdapterOrder and registers
 * changeListener, which turns Realm change sets into adapter notifications and cancels system
 * notifications for orders that leave the list. The orderIds snapshot lets that listener map
 * deleted positions back to order ids. Tapping a row submits the order through an OrderManager
 * that exists only between onResume and onStop, and a successful submit hands off to RideActivity.
 * Swiping a row cancels the order on the server, and the map button opens a chosen navigation app.
 */
package com.evdevo.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.RideActivity;
import com.evdevo.adapters.AdapterOrder;
import com.evdevo.app;
import com.evdevo.counter.services.LocationService;
import com.evdevo.databinding.FragmentOrdersBinding;
import com.evdevo.interfaces.OrderManagerListener;
import com.evdevo.managers.MapsManager;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.ApiError;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.ride.helpers.RideAlerts;
import com.evdevo.services.TimerService;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.HintHelper;
import com.evdevo.utils.MapUtil;
import com.evdevo.utils.OrdersTimer;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.joanfuentes.hintcase.HintCase;
import com.joanfuentes.hintcase.RectangularShape;
import com.joanfuentes.hintcaseassets.hintcontentholders.SimpleHintContentHolder;
import com.joanfuentes.hintcaseassets.shapeanimators.RevealRectangularShapeAnimator;
import com.joanfuentes.hintcaseassets.shapeanimators.UnrevealRectangularShapeAnimator;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterOrder reports row taps and map-button taps as positions into orders, the same results it
 * was built from.
 */
public class FragmentOrders extends Fragment implements AdapterOrder.ItemOrderViewClickListener {

    private AdapterOrder mAdapterOrder;
    private Realm realm;
    private OrderManager orderManager;
    private RealmResults<OrderEntity> orders;
    private FragmentOrdersBinding mBinding;
    private View rootView;
    /**
     * Set just before the asynchronous submit and read by its success callback, which may run
     * after the row has moved or gone.
     */
    private Integer selectedOrderId;
    private LocationManager locationManager = null;
    private OrdersTimer ordersTimer;
    /** The ids of the rows as changeListener last saw them; deletion ranges index into this. */
    private final List<Integer> orderIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_orders, container, false);
        rootView = mBinding.getRoot();
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);


        // This Realm instance backs both `orders` and the adapter; it is closed with the view.
        realm = Realm.getDefaultInstance();

        // Waiting orders from the last 30 minutes, newest first
        //noinspection unchecked
        orders = realm.where(OrderEntity.class)
                .greaterThan("timestamp", System.currentTimeMillis() - 1800000L)
                .equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal())
                .findAll()
                .sort("id", Sort.DESCENDING);
        // Seeds the snapshot so that the first change set's deletion ranges have ids to index
        // into.
        keepOrderIds();


        // Realm delivers change callbacks on a later looper pass, so mAdapterOrder is already
        // assigned below when changeListener first runs.
        orders.addChangeListener(changeListener);

        // This second listener only logs the new result size and takes no part in updating the
        // list.
        orders.addChangeListener(new RealmChangeListener<RealmResults<OrderEntity>>() {
            @Override
            public void onChange(RealmResults<OrderEntity> orderEntities) {
                Log.d("onCreateView", "onCreateViewMy " + orderEntities.size());

            }
        });

        mBinding.recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapterOrder = new AdapterOrder(orders, getContext(), this);
        mAdapterOrder.setRecycleview(mBinding.recycleview);

        mAdapterOrder.locationManager = locationManager;

        mBinding.recycleview.setAdapter(mAdapterOrder);
        mBinding.recycleview.setItemAnimator(new DefaultItemAnimator());

        // Hooks up simpleItemTouchCallback, so a left or right swipe cancels the order under that
        // row.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mBinding.recycleview);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed first, so no callback touches the results after realm.close()
        // invalidates them.
        orders.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies each Realm change set to the adapter in three passes: deletions, then insertions,
     * then modifications. It refreshes orderIds only at the end, so the deletion pass can still
     * read the ids as they were before the change.
     */
    private final OrderedRealmCollectionChangeListener<RealmResults<OrderEntity>> changeListener = new OrderedRealmCollectionChangeListener<RealmResults<OrderEntity>>() {
        @Override
        public void onChange(RealmResults<OrderEntity> collection, OrderedCollectionChangeSet changeSet) {

            // A null change set carries no ranges to apply, so the snapshot is rebuilt and the
            // whole list is redrawn.
            if (changeSet == null) {
                keepOrderIds();
                mAdapterOrder.notifyDataSetChanged();
                return;
            }
            // For deletions, the adapter has to be notified in reverse order.
            NotificationManager notificationManager = null;
            try {
                // If this lookup fails, notificationManager stays null, which skips the
                // notification cancelling but not the adapter updates.
                notificationManager = (NotificationManager) app.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            // Deletion ranges use the old indices, so the last range is handled first, which keeps
            // the start index of each earlier range valid. For ranges {1,1} and {4,2}, rows 4 and
            // 5 go first, then row 1.
            for (int i = deletions.length - 1; i >= 0; i--) {
                // Each removal shifts the next row down into startIndex, so removing at the same
                // index length times clears the range. For start 2 and length 3, index 2 is
                // removed three times.
                for (int j = 0; j < deletions[i].length; j++) mAdapterOrder.removeSelected(deletions[i].startIndex);
                OrderedCollectionChangeSet.Range range = deletions[i];


                // Notifications are cancelled under each deleted order's id, read from the ids seen
                // before the deletion. Any failure here is swallowed so notifyItemRangeRemoved below
                // still runs.
                if (notificationManager != null) {
                    try {
                        // orderIds still holds the pre-change order, so the old indices map
                        // straight to ids. With ids [9,8,7,6] and range start 1, length 2,
                        // notifications 8 and 7 are cancelled.
                        for (Integer id : orderIds.subList(range.startIndex, range.startIndex + range.length)) {
                            notificationManager.cancel(id);
                        }
                    } catch (Exception e) {
                    }
                }

                mAdapterOrder.notifyItemRangeRemoved(range.startIndex, range.length);
            }

            // Insertion and change ranges index the new results, which the adapter matches once
            // all deletions have been applied.
            OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
            for (OrderedCollectionChangeSet.Range range : insertions) {
                mAdapterOrder.notifyItemRangeInserted(range.startIndex, range.length);
            }

            OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
            for (OrderedCollectionChangeSet.Range range : modifications) {
                mAdapterOrder.notifyItemRangeChanged(range.startIndex, range.length);
            }
            // Refreshed last, so the next change set's deletion ranges index the rows as they now
            // stand.
            keepOrderIds();
        }
    };

    /**
     * Rebuilds the id snapshot from the current results in list order, keeping orderIds the same
     * length as orders.
     */
    private void keepOrderIds() {
        orderIds.clear();
        for (OrderEntity order : orders) orderIds.add(order.getId());
    }

    /**
     * Drag is turned off (onMove returns false), and only a horizontal swipe is handled.
     */
    private final ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, final int swipeDir) {
            final int position = viewHolder.getAdapterPosition();

            // The entity is read at swipe time, so the callback below still has its id after the
            // row shifts.
            final OrderEntity order = orders.get(position);
            // Cancels the order on the server with the stored token. The local row is cleaned up
            // only in the completeWithError callback.
            UpdateData.getInstance().cancelOrder(SystemUtils.getToken(getActivity()), order.getId(), new UpdateData.CallBackComplete() {
                @Override
                public void completeWithError(ApiError error) {
                    // A separate Realm instance is opened and closed here, so the removal does not
                    // depend on the fragment's instance, which onDestroyView closes.
                    Realm realm = Realm.getDefaultInstance();

                    // isValid is false once the object has been deleted from Realm, and in that
                    // case removeOrder is skipped.
                    if (order.isValid()) {
                        OrderManager.removeOrder(realm, order.getId());
                    }
                    realm.close();

                    // Drops the row at the originally swiped position from the adapter.
                    mAdapterOrder.removeSelected(position);

                }
            });

        }
    };

    @Override
    public void onResume() {
        super.onResume();

        ((DrawerMenuActivity) getActivity()).enableRotation();

        // A fresh manager is made on every resume and released in onStop. submitOrder needs one to
        // be present, so taps are only served while the fragment is resumed.
        orderManager = new OrderManager(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        if (orderManager != null) orderManager.dealloc();
        super.onStop();
    }

    /**
     * Rotation stays locked while a submit is pending. The stale-position, success and error paths
     * of submitOrder each unlock it.
     */
    @Override
    public void itemOrderViewClickListener(int position) {
        try {
            ((DrawerMenuActivity) getActivity()).disableRotation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitOrder(position);
    }

    private void submitOrder(int position) {
        final DrawerMenuActivity activity = (DrawerMenuActivity) getActivity();
        // The progress dialog appears before the bounds check, so the stale-position branch below
        // must hide it as well.
        activity.showDialog(null);

        // The results may have shrunk since the row was drawn. A stale position returns without
        // submitting, and unblocks the screen.
        if (orders.size() <= position) {
            activity.hideDialog();
            activity.enableRotation();
            return;
        }
        // The id is kept so the success path opens the ride by id rather than by a position that
        // may have shifted, even when the order has left Realm.
        selectedOrderId = orders.get(position).getId();

        // The outcome arrives asynchronously, through either doneWithSuccess or doneWithError.
        orderManager.submitOrder(selectedOrderId, new OrderManagerListener() {
            @Override
            public void doneWithSuccess() {
                try {
                    // Order of steps: start location tracking, save the order id, stop
                    // TimerService, then replace this activity with RideActivity.
                    // The activity that submitted is used, as this fragment may be detached by now.
                    Intent serviceIntent = new Intent(activity, LocationService.class);
                    activity.startService(serviceIntent);

                    if (activity != null) {
                        activity.hideDialog();
                        activity.enableRotation();
                    }

                    Order order = new Order();


                    order.setId(selectedOrderId);

                    SystemUtils.saveOrderId(activity, String.valueOf(order.getId()));

                    Intent timerServiceIntent = new Intent(activity, TimerService.class);
                    activity.stopService(timerServiceIntent);


                    Intent startIntent = RideActivity.getStartIntent(activity, order.getId(), false);
                    activity.finish();
                    activity.startActivity(startIntent);

                } catch (Exception e) {  }


            }

            @Override
            public void doneWithError(String text, final int orderId) {
                // The activity is read again at callback time and is null if the fragment has
                // since detached; the dialog and rotation steps are then skipped.
                DrawerMenuActivity activity = (DrawerMenuActivity) getActivity();

                if (activity != null) {
                    activity.hideDialog();
                    activity.enableRotation();
                }

                // 0 is kept as the button colour if the theme or colour lookup throws.
                int buttonColor = 0;

                try {
                    // Dark "oil" buttons are used on a light theme, and white buttons otherwise.
                    buttonColor = SystemUtils.isLightTheme(getActivity()) ? ContextCompat.getColor(getContext(), R.color.oil) : ContextCompat.getColor(getContext(), R.color.white);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                new MaterialDialog.Builder(getContext())
                        .content(text)
                        .positiveText("OK")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                Realm realm = Realm.getDefaultInstance();

                                // Deleting the order from Realm fires changeListener, which
                                // removes its row and cancels its notification.
                                OrderManager.removeOrder(realm, orderId);
                                realm.close();
                            }
                        })
                        .positiveColor(buttonColor)
                        .negativeColor(buttonColor)
                        .show();

            }
        });
    }

    /**
     * Opens Google Maps turn-by-turn navigation to the order's start coordinates, or to its finish
     * coordinates when finish is true. The intent is pinned to the Maps package.
     */
    private void googleNavigate(OrderEntity orderEntity, final FragmentActivity drawerMenuActivity, Boolean finish) {


        Uri loc = Uri.parse("google.navigation:q=" + orderEntity.getLatitudeStart() + ", " + orderEntity.getLongitudeStart());


        if (finish) {
            loc = Uri.parse("google.navigation:q=" + orderEntity.getLatitudeFinish() + ", " + orderEntity.getLongitudeFinish());
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, loc);

        intent.setPackage("com.google.android.apps.maps");
        drawerMenuActivity.startActivity(intent);


    }

    //Интерфейс адаптера
    @Override
    public void onMapClicked(final int position) {

        // The entity is read when the button is tapped, before the dialog is shown, so the pick
        // applies to that order.
        final OrderEntity itemData = orders.get(position);
        RideAlerts.selectMaps(getActivity(), false, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                MapUtil.Map map = MapUtil.Map.GOOGLE_MAP;
                // The list position is shifted by one before the switch: position 0 gives
                // GOOGLE_MAP, 1 gives WAZE, 2 gives MAPSME and 3 gives YANDEX. Any other value
                // keeps GOOGLE_MAP.
                switch (which + 1) {
                    case 0:
                        FCMEvents.INSTANCE.log("Order_inapp_route");
                        map = MapUtil.Map.IN_APP;


                        break;
                    case 1:
                        FCMEvents.INSTANCE.log("Order_google_route");
                        map = MapUtil.Map.GOOGLE_MAP;

                        break;
                    case 2:
                        map = MapUtil.Map.WAZE;

                        break;
                    case 3:
                        map = MapUtil.Map.MAPSME;

                        break;

                    case 4:
                        map = MapUtil.Map.YANDEX;

                        break;
                    default:

                        break;

                }
                navigate(
                        itemData,
                        map,
                        false
                );
            }
        });

    }

    /**
     * Does nothing if the order was deleted while the dialog was open. Otherwise it passes
     * MapsManager the getCopy() result, the current activity and the chosen map app.
     */
    private void navigate(OrderEntity itemData, MapUtil.Map map, boolean b) {
        if (itemData.isValid()) {
            if (itemData.getNavigationPoint() != null) {
                // The start-or-finish flag comes from the order's navigation point, and is false
                // when the order has none.
                MapsManager.getInstance().onNavigateClick(itemData.getCopy(), null, getActivity(), itemData.getNavigationPoint().isStart(), map);

            } else {
                MapsManager.getInstance().onNavigateClick(itemData.getCopy(), null, getActivity(), false, map);

            }
        }
    }

    /**
     * Plays the bundled raw alert through a resource URI built from the app's package name. Any
     * failure is logged and swallowed.
     */
    public void playSound() {


        try {
            Uri uri = Uri.parse("android.resource://" + app.getAppContext().getPackageName() + "/" + R.raw.alert);
            Ringtone ringtone = RingtoneManager.getRingtone(app.getAppContext(), uri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the order hint as shown, then overlays the whole fragment root with a titled hint
     * using reveal and unreveal rectangle animations.
     */
    private void orderHint() {

        HintHelper.getIsShowed(HintHelper.Hint.Order);

        String hintTitle = getResources().getString(R.string.hintMenuTitle);
        String hintDescription = getResources().getString(R.string.hintMenuDesc);

        HintHelper.setIsShowed(HintHelper.Hint.Order);


        SimpleHintContentHolder contentHolder = new SimpleHintContentHolder.Builder(getContext())
                .setContentTitle(hintTitle)
                .setContentText(hintDescription)
                .setTitleStyle(R.style.AppTheme_Light)
                .setContentStyle(R.style.AppTheme_Light)
                .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin, R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                .build();


        HintCase hintCase = new HintCase(mBinding.getRoot())
                .setTarget(mBinding.getRoot(), new RectangularShape())
                .setShapeAnimators(new RevealRectangularShapeAnimator(),
                        new UnrevealRectangularShapeAnimator())
                .setHintBlock(contentHolder);
        hintCase.show();

    }


}
