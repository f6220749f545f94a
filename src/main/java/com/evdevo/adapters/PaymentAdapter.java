/*
 * Lists PaymentModel entries through data binding and reports a tapped row's position to a
 * listener. Each row layout is inflated with DataBindingUtil, and its holder keeps the binding.
 * onBindViewHolder hands the model at that position to the binding's item variable, so the
 * layout's expressions render it.
 */
package com.evdevo.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.ItemPaymentBinding;
import com.evdevo.model.PaymentModel;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ItemPaymentViewHolder> {

    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up in
     * item counts and binds.
     */
    private final ArrayList<PaymentModel> data;
    private final Context context;

    /**
     * Static, so constructing any PaymentAdapter replaces the listener that rows of every instance
     * call.
     */
    private static PaymentAdapterClickListener itemListener;

    public interface PaymentAdapterClickListener {
        void paymentAdapterClickListener(int position);
    }


    public PaymentAdapter(ArrayList<PaymentModel> data, Context context, PaymentAdapterClickListener itemListener) {
        this.data = data;
        this.context = context;
        PaymentAdapter.itemListener = itemListener;
    }

    public class ItemPaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final ItemPaymentBinding binding;

        ItemPaymentViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as currently laid out, which can differ from
            // the adapter position while updates are pending.
            itemListener.paymentAdapterClickListener(getLayoutPosition());
        }
    }

    @Override
    public ItemPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPaymentBinding itemPaymentBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_payment, parent, false);
        return new ItemPaymentViewHolder(itemPaymentBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(ItemPaymentViewHolder holder, int position) {
        PaymentModel item = data.get(position);
        holder.binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
