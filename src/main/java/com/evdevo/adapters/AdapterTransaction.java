/*
 * Builds one section of a sectioned RecyclerView listing transactions under a fixed title header.
 * Each row shows a payment icon, start and finish addresses, a comment, a time and a value, with
 * the icon and value font picked by BindingAdapters from the item. checkIfOnlyComment decides by
 * transaction type whether the address rows are shown. The header and row layouts are given to the
 * section library in the constructor, and the two holder classes cache their views by id.
 */
package com.evdevo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.model.TransactionItem;
import com.evdevo.utils.BindingAdapters;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class AdapterTransaction extends StatelessSection {

    private String title;
    private List<TransactionItem> list;

    public AdapterTransaction(final String title, final List<TransactionItem> list) {
        // The library inflates these layouts and passes their views to getItemViewHolder and
        // getHeaderViewHolder.
        super(SectionParameters.builder().itemResourceId(R.layout.transaction_item).headerResourceId(R.layout
                .header_transactions).build());

        this.title = title;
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
        // Position is relative to this section, as the list index.
        final TransactionItem item = list.get(position);

        // The icon and the value's font both depend on the item, so each bind resets them on
        // recycled rows.
        BindingAdapters.setIcon(itemHolder.payment, item);
        itemHolder.addressStart.setText(item.start());
        itemHolder.addressFinish.setText(item.finish());
        itemHolder.comment.setText(item.getComment());
        itemHolder.date.setText(item.time());
        itemHolder.value.setText(item.value());
        BindingAdapters.setFont(itemHolder.value, item);

        // For these transaction types only the comment is shown, and both address rows are hidden;
        // other rows, recycled ones too, show them.
        if (checkIfOnlyComment(item)) {
            itemHolder.layoutAddressStart.setVisibility(View.GONE);
            itemHolder.layoutAddressFinish.setVisibility(View.GONE);
        } else {
            itemHolder.layoutAddressStart.setVisibility(View.VISIBLE);
            itemHolder.layoutAddressFinish.setVisibility(View.VISIBLE);
        }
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

    /**
     * Returns true only for exact, case-sensitive matches against these eleven type names. Any
     * other type, unknown ones included, shows the address rows.
     */
    private boolean checkIfOnlyComment(final TransactionItem item) {
        String type = item.getType();
        return type.equals("initial") ||
                type.equals("registrationCustomer") ||
                type.equals("registrationDriver") ||
                type.equals("promoCustomerReferred") ||
                type.equals("promoCustomerReference") ||
                type.equals("promoDriverReferred") ||
                type.equals("promoDriverReference") ||
                type.equals("chargeByCreditCard") ||
                type.equals("chargeByAdmin") ||
                type.equals("chargeByIbox") ||
                type.equals("penalty");
    }

    /**
     * Holds the row's views, including the two address containers whose visibility depends on the
     * transaction type.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView payment;
        private final TextView addressStart;
        private final TextView addressFinish;
        private final TextView comment;
        private final TextView date;
        private final TextView value;
        private final View layoutAddressStart;
        private final View layoutAddressFinish;

        ItemViewHolder(View itemView) {
            super(itemView);
            payment = itemView.findViewById(R.id.iv_payment);
            addressStart = itemView.findViewById(R.id.tv_addressStart);
            addressFinish = itemView.findViewById(R.id.tv_addressFinish);
            comment = itemView.findViewById(R.id.tv_comment);
            date = itemView.findViewById(R.id.tv_date);
            value = itemView.findViewById(R.id.tv_value);
            layoutAddressStart = itemView.findViewById(R.id.layout_address_start);
            layoutAddressFinish = itemView.findViewById(R.id.layout_address_finish);
        }
    }

    /**
     * Holds the header's title view, which onBindHeaderViewHolder fills with the section title.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        HeaderViewHolder(final View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

}
