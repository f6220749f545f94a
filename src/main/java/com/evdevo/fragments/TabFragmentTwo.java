/*
 * Runs the trip meter. The start and stop buttons start and stop LocationService, and the reset
 * button calls LocationServiceModel.reset. While the fragment is resumed, a local broadcast
 * receiver copies each ACTION_BROADCAST update into the single Trip and hands it back to the
 * binding. Only one of start and stop is enabled at a time, taken at first from
 * LocationService.isRun. The options menu adds one item that sends the logs by email.
 */
package com.evdevo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.counter.Utils;
import com.evdevo.counter.services.LocationService;
import com.evdevo.counter.services.LocationServiceModel;
import com.evdevo.databinding.FragmentTabTwoBinding;
import com.evdevo.model.Trip;

/**
 * The trip counter: starts, stops and resets a metered trip and shows what LocationService
 * measures. Its menu shares the route log.
 */
public class TabFragmentTwo extends Fragment {

    /**
     * The only item this fragment adds, so its id is tested directly in onOptionsItemSelected.
     */
    private static final int SHARE_LOG = Menu.FIRST;

    private FragmentTabTwoBinding mBinding;
    /**
     * One Trip is kept for the fragment's lifetime and is filled in place by each broadcast;
     * onCreateView attaches it again whenever the view is recreated.
     */
    private final Trip trip = new Trip();

    private final BroadcastReceiver counterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing numeric extras read as 0, or 0.0f for IN_CITY, which has no explicit
            // default; a missing IS_IN_CITY reads as true, and missing strings read as null.
            Bundle extras = intent.getExtras();
            trip.setFullTime(extras.getInt(LocationServiceModel.FULL_TIME, 0));
            trip.setStopTime(extras.getInt(LocationServiceModel.STOP_TIME, 0));
            trip.setDistance(extras.getFloat(LocationServiceModel.DISTANCE, 0.0f));
            trip.setPrice(extras.getFloat(LocationServiceModel.PRICE, 0.0f));
            trip.setCarType(extras.getString(LocationServiceModel.CAR_TYPE));
            trip.setPricePerKm(extras.getFloat(LocationServiceModel.IN_CITY));
            trip.setPriceOutCity(extras.getFloat(LocationServiceModel.OUT_CITY, 0.0f));
            trip.setPriceMinimum(extras.getFloat(LocationServiceModel.MINIMUM, 0.0f));
            trip.setPricePerMinute(extras.getFloat(LocationServiceModel.PER_MIN, 0.0f));
            trip.setInCity(extras.getBoolean(LocationServiceModel.IS_IN_CITY, true));
            trip.setCurrencySymbol(extras.getString(LocationServiceModel.CURRENCY_SYMBOL));
            // The same instance is set again after its fields change, so the binding picks up the
            // new values.
            mBinding.setTrip(trip);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_two, container, false);
        mBinding.setTrip(trip);
        // Reopening the screen while the service is running shows Stop enabled and Start disabled.
        showRunning(LocationService.isRun());
        mBinding.btnStartTrip.setOnClickListener(v -> {
            getActivity().startService(new Intent(getActivity(), LocationService.class));
            // The buttons switch as soon as the service is asked to start, without waiting for its
            // first broadcast.
            showRunning(true);
        });
        mBinding.btnStopTrip.setOnClickListener(v -> {
            getActivity().stopService(new Intent(getActivity(), LocationService.class));
            showRunning(false);
        });
        // Reset leaves the button states as they are.
        mBinding.btnResetTrip.setOnClickListener(v -> LocationServiceModel.reset());
        // Without this call, onCreateOptionsMenu is never called and the share item does not
        // appear.
        setHasOptionsMenu(true);
        return mBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, SHARE_LOG, Menu.NONE, R.string.la_share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == SHARE_LOG) {
            Utils.sendLogsToEmail(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exactly one of the two buttons is enabled for each value of running.
     */
    private void showRunning(boolean running) {
        mBinding.btnStartTrip.setEnabled(!running);
        mBinding.btnStopTrip.setEnabled(running);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause, when mBinding exists.
        // Updates sent while the fragment is paused are missed, so the last values stay on screen
        // until the next broadcast.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(counterReceiver,
                new IntentFilter(LocationServiceModel.ACTION_BROADCAST));
    }

    @Override
    public void onPause() {
        // Unregistered in the pause step, matching the registration in onResume, so a hidden
        // fragment receives no updates.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(counterReceiver);
        super.onPause();
    }
}
