/*
 * Builds one section of a sectioned RecyclerView for order history: a header and a row per
 * OrderHistory entry. The constructor counts successful and cancelled orders once and bakes those
 * counts, as localized plurals, into the header title. Each row loads a map image with Picasso and
 * shows the date, price, cancelled marker and rating. A tap hands a copy detached from Realm to
 * the click listener.
 */
package com.evdevo.adapters;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.model.OrderHistory;
import com.evdevo.utils.StringFormatter;
import com.evdevo.utils.SystemUtils;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.realm.Realm;
import io.techery.properratingbar.ProperRatingBar;

import java.util.List;

public class AdapterOrderHistory extends StatelessSection {

    private List<OrderHistory> list;
    private String title;
    private OnHistoryItemClickListener listener;

    public AdapterOrderHistory(final String title, final List<OrderHistory> list,
                               final OnHistoryItemClickListener listener) {
        // The library inflates these item and header layouts and passes their views to
        // getItemViewHolder and getHeaderViewHolder.
        super(SectionParameters.builder().itemResourceId(R.layout.item_order_history).headerResourceId(R.layout
                .header_order_history).build());

        this.listener = listener;
        // Orders with status true count as successful and all the others as cancelled. Example: 4
        // orders with 3 true give 3 successful and 1 cancelled.
        int historySuccessful = 0;
        for (final OrderHistory orderHistory : list) {
            if (orderHistory.getStatus()) {
                historySuccessful++;
            }
        }
        int historyCancelled = list.size() - historySuccessful;

        final Resources resources = app.getAppContext().getResources();
        // The title is built only here, so later changes to the list don't update the counts in
        // the header.
        this.title = title +
                " (" +
                resources.getQuantityString(R.plurals.orders_history_successful, historySuccessful,
                        historySuccessful) + ", " +
                resources.getQuantityString(R.plurals.orders_history_cancelled, historyCancelled,
                        historyCancelled) + ")";
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final OrderHistory item = list.get(position);

        // The map image comes from whatever SystemUtils.getHistoryMapImage returns for this item.
        Picasso.get().load(SystemUtils.getHistoryMapImage(item)).into(itemHolder.map);

        itemHolder.date.setText(item.dataFormat());
        itemHolder.price.setText(StringFormatter.priceFormat(item.getCost(), item));
        itemHolder.cancelled.setVisibility(item.isCancelledVisible());

        itemHolder.rating.setRating(item.getRating());
        itemHolder.rating.setVisibility(item.isRatingVisible());

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A short-lived Realm instance makes a detached copy and is closed right away, so
                // the listener gets an object not tied to that instance.
                final Realm realm = Realm.getDefaultInstance();
                final OrderHistory copy = realm.copyFromRealm(item);
                realm.close();
                listener.onItemClick(copy);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(final OrderHistory item);
    }

    /**
     * Looks up each view once per holder so binding only sets values.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView map;
        private final TextView date;
        private final TextView price;
        private final TextView cancelled;
        private final ProperRatingBar rating;

        ItemViewHolder(View itemView) {
            super(itemView);
            map = itemView.findViewById(R.id.iv_map);
            date = itemView.findViewById(R.id.tv_date);
            price = itemView.findViewById(R.id.tv_price);
            cancelled = itemView.findViewById(R.id.tv_cancelled);
            rating = itemView.findViewById(R.id.rating);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        HeaderViewHolder(final View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

}
