/*
 * Shows one past order. The order arrives as JSON under the "order" argument and Gson turns it
 * into an OrderHistory bound to the layout. Picasso then loads the map image whose address
 * SystemUtils derives from that order.
 */
package com.evdevo.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.FragmentOrderDetailsBinding;
import com.evdevo.model.OrderHistory;
import com.evdevo.utils.SystemUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class FragmentOrderDetails extends Fragment {
    private FragmentOrderDetailsBinding mBinding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_details, container, false);
        Bundle arguments = getArguments();
        // Whoever opens this screen must put the order JSON in the arguments under "order", since
        // these lines read it without any check.
        String json = arguments.getString("order");
        Gson gson = new Gson();
        OrderHistory orderHistory = gson.fromJson(json, OrderHistory.class);
        mBinding.setOrder(orderHistory);
        Picasso.get().load(SystemUtils.getHistoryMapImage(orderHistory)).into(mBinding.ivMap);
        return mBinding.getRoot();
    }
}
