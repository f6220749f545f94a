/*
 * Shows a customer's photo, rating and paged comments for an order passed in as JSON through
 * getStartIntent. Comments arrive a page at a time: loadComments requests page mPage and appends
 * the result, and a scroll listener asks for the next page whenever the list can no longer scroll
 * down. The loaded comments, page number and scroll position are saved and restored across
 * recreation so pages already shown are not fetched again.
 */
package com.evdevo.activites;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.evdevo.R;
import com.evdevo.adapters.CustomerCommentsAdapter;
import com.evdevo.databinding.ActivityCustomerInfoBinding;
import com.evdevo.model.CustomerComments;
import com.evdevo.model.Order;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomerInfoActivity extends AppCompatActivity {

    /**
     * Extra and saved-state keys; EXTRA_ORDER carries the Gson JSON of an Order.
     */
    private static final String EXTRA_ORDER = "order";
    private static final String EXTRA_LIST_STATE = "list_state";
    private static final String EXTRA_PAGE = "page";
    private static final String EXTRA_LIST = "list";

    private ActivityCustomerInfoBinding mBinding;

    private CustomerCommentsAdapter mCommentsAdapter;
    private ArrayList<CustomerComments.Comment> mCommentsList;
    /**
     * Next page to request; starts at 0 and rises by one only when a page arrives.
     */
    private int mPage;
    private int mCustomerId;

    public static Intent getStartIntent(Context context, String order) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_customer_info);

        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String json = getIntent().getStringExtra(EXTRA_ORDER);
        // The JSON must decode to an Order; its customer id drives every comment request.
        Order orderCurrent = new Gson().fromJson(json, Order.class);

        mCustomerId = orderCurrent.getIdCustomer();
        getSupportActionBar().setTitle(orderCurrent.getNameCustomer());

        Picasso.get()
                .load(orderCurrent.getCustomerThumbURL())
                .placeholder(R.drawable.user)
                .into(mBinding.imagePhoto);

        // Shown as the average followed by the count in parentheses, for example 4.5 (12).
        mBinding.textRating.setText(orderCurrent.getAverageRatingCustomer() + " (" +
                orderCurrent.getCountRatingCustomer() + ")");

        // RecycleView
        mCommentsList = new ArrayList<>();

        mBinding.listComments.setLayoutManager(new LinearLayoutManager(this));
        mCommentsAdapter = new CustomerCommentsAdapter(mCommentsList);
        mBinding.listComments.setAdapter(mCommentsAdapter);
        mBinding.listComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Triggers a load on any scroll state change with the list at its end; duplicate
                // triggers during a load are dropped by loadComments.
                if (!recyclerView.canScrollVertically(1)) {
                    loadComments(mPage);
                }
            }
        });
        // Restoring the comments, page and scroll position replaces the first request, so no page
        // is fetched again.
        if (savedInstanceState != null) {
            Parcelable savedListState = savedInstanceState.getParcelable(EXTRA_LIST_STATE);
            mPage = savedInstanceState.getInt(EXTRA_PAGE);
            ArrayList<CustomerComments.Comment> savedComments = savedInstanceState.getParcelableArrayList(EXTRA_LIST);
            mCommentsList.addAll(savedComments);
            mBinding.listComments.getLayoutManager().onRestoreInstanceState(savedListState);
        } else {
            loadComments(mPage);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_LIST_STATE, mBinding.listComments.getLayoutManager().onSaveInstanceState());
        outState.putInt(EXTRA_PAGE, mPage);
        outState.putParcelableArrayList(EXTRA_LIST, mCommentsList);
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

    private void loadComments(int page) {
        // The visible progress bar doubles as an in-flight flag, so a second call during a load
        // returns at once.
        if (mBinding.progressComments.getVisibility() == View.VISIBLE) {
            return;
        }
        mBinding.progressComments.setVisibility(View.VISIBLE);
        UpdateData.getInstance().getCustomerComments(SystemUtils.getToken(this), mCustomerId, page, new UpdateData.CallbackCustomerComments() {
            @Override
            public void onResult(CustomerComments customerComments) {
                // Each page is appended to the list the adapter displays, and mPage advances only
                // here, so the next trigger asks for the following page.
                mCommentsList.addAll(customerComments.getComments());
                mCommentsAdapter.notifyDataSetChanged();
                mBinding.progressComments.setVisibility(View.GONE);
                mPage++;
            }
        });
    }
}
