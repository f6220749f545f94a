/*
 * Shows one order's customer in a one-row RecyclerView list: the customer's photo, name and a call
 * button. The adapter keeps the Context and Order it was built with. onCreateViewHolder inflates
 * the row and builds a ButtonVH, which colors the name from the theme. onBindViewHolder then fills
 * the photo and name from that same Order, and getItemCount is fixed at 1, so position is always
 * 0.
 */
package com.evdevo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.model.Order;
import com.squareup.picasso.Picasso;

public class CustomerItemAdapter extends RecyclerView.Adapter<CustomerItemAdapter.ButtonVH> {

    /**
     * Read by ButtonVH when it resolves the theme's primary text color for the name.
     */
    private final Context context;
    private final Order orderEntity;
    /**
     * Non-static inner class, so each holder reads the adapter's context field directly. Both the
     * row view and the call button register the holder as their click listener.
     */
    class ButtonVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView name;
        final Button button;
        final ImageView photo;
        final CustomerItemAdapter adapter;


        ButtonVH(View view,final CustomerItemAdapter adapter) {
            super(view);
            name   = view.findViewById(R.id.nameCustomer);
            button = view.findViewById(R.id.call);
            photo  = view.findViewById(R.id.photo);
            // Set once per holder when it is built, so rebinding the row never changes the name's
            // color.
            name.setTextColor(getThemePrimaryTextColor(context));
            this.adapter = adapter;

            view.setOnClickListener(this);
            button.setOnClickListener(this);
        }

        /**
         * Resolves android:textColorPrimary from the context's theme. If it cannot be read, the
         * fallback is opaque white (0xFFFFFFFF).
         */
        private int getThemePrimaryTextColor(Context context) {
            int colorAttr;
            TypedValue outValue = new TypedValue();
            colorAttr = android.R.attr.textColorPrimary;
            context.getTheme().resolveAttribute(colorAttr, outValue, true);
            TypedArray arr = context.obtainStyledAttributes(outValue.data, new int[]{colorAttr});
            return arr.getColor(0, Color.WHITE);
        }

        @Override
        public void onClick(View view) {}
    }

    private interface ButtonCallback {
        void onButtonClicked(int id);
    }

    private interface ItemCallback {
        void onItemClicked(int id);
    }

    public CustomerItemAdapter(Context context,Order orderEntity) {
        this.orderEntity = orderEntity;
        this.context = context;
    }

    @Override
    public ButtonVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_customeritem, parent, false);
        return new ButtonVH(view, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ButtonVH viewHolder, int position) {
        // Picasso decodes the thumbnail at 250x250 pixels and center-crops it to fill that square.
        // The user drawable shows until the load completes.
        Picasso.get().load(orderEntity.getCustomerThumbURL()).resize(250,250).placeholder(R.drawable.user).centerCrop().into(viewHolder.photo);
        viewHolder.name.setText(orderEntity.getNameCustomer());
        // An empty name is replaced by " - " so the row never shows a blank label.
        if (orderEntity.getNameCustomer().equals("")){
            viewHolder.name.setText(" - ");
        }
        // Stores the row position on the button; with a single row it is always 0.
        viewHolder.button.setTag(position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setCallbacks(ItemCallback itemCallback, ButtonCallback buttonCallback) {

    }
}
