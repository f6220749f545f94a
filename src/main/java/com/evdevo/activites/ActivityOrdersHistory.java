/*
 * Shows past orders grouped into sections by day, with totals of successful and discarded orders,
 * distance and income. Orders are requested through UpdateData.myOrders on first launch and on
 * swipe to refresh, and arrive in complete, which stores them in Realm and rebuilds the list; on
 * recreation from saved state the Realm copy is shown instead of fetching again. updateViews
 * splits the list into day sections with createDates and getOrdersByDate. Tapping an order opens
 * FragmentOrderDetails with that order as JSON.
 */
package com.evdevo.activites;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.evdevo.R;
import com.evdevo.adapters.AdapterOrderHistory;
import com.evdevo.databinding.ActivityOrdersHistoryBinding;
import com.evdevo.fragments.FragmentOrderDetails;
import com.evdevo.model.OrderHistory;
import com.evdevo.model.OrdersHistory;
import com.evdevo.utils.StringFormatter;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.gson.Gson;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityOrdersHistory extends AppCompatActivity implements UpdateData.CallBackOrdersHistory, AdapterOrderHistory.OnHistoryItemClickListener {

    /**
     * Written into every saved state, so a recreated activity knows it can read orders cached in
     * Realm.
     */
    public static final String KEY_ROTATED = "rotated";
    /**
     * Bundle key under which onItemClick passes the tapped order as JSON.
     */
    public static final String ORDER = "order";

    private ActivityOrdersHistoryBinding mBinding;

    private View rootView;
    /**
     * Orders currently displayed; cleared and refilled only when a non-empty response arrives, or
     * filled from Realm on recreation.
     */
    private List<OrderHistory> list;
    /**
     * Holds one AdapterOrderHistory section per day; its sections are rebuilt from scratch on each
     * updateViews.
     */
    private SectionedRecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_orders_history);
        rootView = mBinding.getRoot();
        mBinding.recycleview.setLayoutManager(new LinearLayoutManager(this));

        setSupportActionBar(mBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        list = new ArrayList<>();

        mAdapter = new SectionedRecyclerViewAdapter();
        mBinding.recycleview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycleview.setItemAnimator(new DefaultItemAnimator());
        mBinding.recycleview.setAdapter(mAdapter);

        // onSaveInstanceState always stores the flag as true, so any recreation from this
        // activity's saved state goes to the Realm cache.
        if (savedInstanceState != null) {
            boolean rotated = savedInstanceState.getBoolean(KEY_ROTATED, false);
            if (rotated) {
                Realm realm = Realm.getDefaultInstance();
                list.addAll(realm.where(OrderHistory.class).findAll());
                // An empty cache falls back to a network fetch, leaving the progress bar up until
                // complete or error hides it.
                if (list.isEmpty()) {
                    UpdateData.getInstance().myOrders(SystemUtils.getToken(this), this);
                } else {
                    mBinding.progressBar.setVisibility(View.GONE);
                    updateViews();
                }
            }
        } else {
            UpdateData.getInstance().myOrders(SystemUtils.getToken(this), this);
        }

        // Refresh repeats the same request; complete and error both stop the refresh spinner.
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UpdateData.getInstance().myOrders(SystemUtils.getToken(ActivityOrdersHistory.this), ActivityOrdersHistory.this);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ROTATED, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void complete(Response<OrdersHistory> response, Retrofit retrofit) {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.swipeRefreshLayout.setRefreshing(false);
        // A null data list only shows a toast and an empty one changes nothing, so in both cases
        // the orders already shown stay in place.
        if (response.body().getData() == null) {
            Toast.makeText(this, R.string.errorEmptyOrdersHistory, Toast.LENGTH_LONG).show();
        } else if (!response.body().getData().isEmpty()) {
            list.clear();
            mAdapter.removeAllSections();
            // copyToRealmOrUpdate writes or updates each order inside the transaction and returns
            // the managed copies, which become the list's contents.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            list.addAll(realm.copyToRealmOrUpdate(response.body().getData()));
            realm.commitTransaction();
            updateViews();
        }
    }

    @Override
    public void error(Throwable t) {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, R.string.internet_error, Toast.LENGTH_LONG).show();
        t.printStackTrace();
    }

    @Override
    public void onItemClick(OrderHistory history) {
        Gson gson = new Gson();
        // The order is serialized with Gson so it fits in the Bundle as a String under ORDER.
        String json = gson.toJson(history);
        Bundle args = new Bundle();
        args.putString(ORDER, json);
        SelectedActivity.startActivityWithFragment(this, FragmentOrderDetails.class.getName(), args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void updateViews() {
        // Day keys keep the order in which each day first appears in list, so sections follow that
        // order.
        List<String> dates = createDates(list);
        mAdapter.removeAllSections();

        for (String date : dates) {
            List<OrderHistory> orders = getOrdersByDate(date, list);
            if (orders.size() > 0) {
                // The section header text comes from the first order of that day.
                String header = orders.get(0).dataFormatHeader();
                mAdapter.addSection(new AdapterOrderHistory(header, orders, this));
            }

        }

        mAdapter.notifyDataSetChanged();

        float distance = 0;
        float cost = 0;
        int unsuccessfully = 0;
        int successfully = 0;
        // Failed orders only add to the discarded count; successful ones add distance, cost and
        // one success. For example, successes of distance 3 and 5 plus one failure give distance
        // 8, 2 successful and 1 discarded.
        for (OrderHistory history : list) {
            if (!history.getStatus()) {
                unsuccessfully++;
            } else {
                distance += history.getDistance();
                cost += history.getCost();
                successfully++;
            }
        }

        mBinding.tvOrdersDiscarded.setText(getString(R.string.orders_discarded, unsuccessfully));
        mBinding.tvOrdersDistance.setText(getString(R.string.orders_distance, StringFormatter.distanceFormat(distance)));
        mBinding.tvOrdersSuccessful.setText(getString(R.string.orders_successful, successfully));
        // Total income of successful orders becomes the toolbar title, formatted by
        // priceFormatInt.
        mBinding.toolbar.setTitle(getString(R.string.orders_income, StringFormatter.priceFormatInt(cost)));
    }

    /**
     * Each key is the date text before its first space, so a value "A 10:30" gives "A"; a date
     * without a space makes indexOf return -1 and substring throw.
     */
    private List<String> createDates(List<OrderHistory> orders) {
        List<String> dates = new ArrayList<>();
        for (OrderHistory order : orders) {
            // The contains check skips days already seen, so each day appears once.
            if (!dates.contains(order.getDate().substring(0, order.getDate().indexOf(" ")))) {
                dates.add(order.getDate().substring(0, order.getDate().indexOf(" ")));
            }
        }
        return dates;
    }

    private List<OrderHistory> getOrdersByDate(String date, List<OrderHistory> orders) {
        List<OrderHistory> result = new ArrayList<>();
        for (OrderHistory order : orders) {
            // Matches by prefix, so a key from createDates selects every order whose date text
            // starts with that day.
            if (order.getDate().startsWith(date)) {
                result.add(order);
            }
        }
        return result;
    }
}
