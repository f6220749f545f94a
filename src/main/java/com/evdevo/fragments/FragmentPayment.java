/*
 * Lists four fixed payment tiers and opens PaymentActivity with the amount of the tapped tier. The
 * activity title comes from the fragment's "title" argument and is applied on every resume.
 */
package com.evdevo.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.activites.PaymentActivity;
import com.evdevo.adapters.PaymentAdapter;
import com.evdevo.databinding.FragmentPaymentBinding;
import com.evdevo.model.PaymentModel;

import java.util.ArrayList;

public class FragmentPayment extends Fragment implements PaymentAdapter.PaymentAdapterClickListener {

	private PaymentAdapter mAdapterPayment;
	private FragmentPaymentBinding mBinding;
	private View rootView;
	private ArrayList<PaymentModel> list;
	private String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment, container, false);
		rootView = mBinding.getRoot();

		// The fragment must be created with an arguments Bundle; without one, getArguments()
		// returns null and this line throws.
		title = getArguments().getString("title");

		list = new ArrayList<>();

		// The amounts are 50, 100, 200 and 400, and list order equals adapter position, which
		// paymentAdapterClickListener relies on.
		list.add(new PaymentModel(getResources().getString(R.string.starter), "Starter", 50));
		list.add(new PaymentModel(getResources().getString(R.string.professional), "Professional", 100));
		list.add(new PaymentModel(getResources().getString(R.string.super_), "Super", 200));
		list.add(new PaymentModel(getResources().getString(R.string.mega), "Mega", 400));

		mBinding.recycleview.setLayoutManager(new LinearLayoutManager(getContext()));

		mBinding.recycleview.setItemAnimator(new DefaultItemAnimator());

		mAdapterPayment = new PaymentAdapter(list, getContext(), this);

		mBinding.recycleview.setAdapter(mAdapterPayment);

		return rootView;
	}

	@Override
	public void paymentAdapterClickListener(int position) {

		PaymentModel item = list.get(position);


		Intent intent = new Intent(getActivity(), PaymentActivity.class);

		// PaymentActivity receives only the tier's amount under "amount", not its name or label.
		intent.putExtra("amount", item.getAmount());
		startActivity(intent);

	}


	@Override
	public void onResume() {
		super.onResume();

		// The title is set again on each resume, so it is restored after another screen changes
		// it.
		getActivity().setTitle(title);
	}
}
