/*
 * Lists orders from a live Realm result list and lets the user pick one row at a time. Tapping a
 * row toggles a selection flag and rebinds every row; the selected row then shows its blur overlay
 * with submit, map and dismiss controls. Selection lives in selectedPosition plus the dataSelected
 * flag list, which getSelected and setSelected pad with false as needed. Submit and map clicks
 * report selectedPosition to the listener, and dismiss clears the flag.
 */
package com.evdevo.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.databinding.ItemOrderBinding;
import com.evdevo.model.OrderEntity;
import com.evdevo.utils.FCMEvents;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class AdapterOrder extends RecyclerView.Adapter<AdapterOrder.ItemOrderViewHolder> {

    private final RealmResults<OrderEntity> data;
    /**
     * One selection flag per row index, kept beside selectedPosition; it is filled once in the
     * constructor and padded later, because the live results can grow after construction.
     */
    private final ArrayList<Boolean> dataSelected = new ArrayList<>();
    private final Context context;
    /**
     * Held statically, so every AdapterOrder instance sends its clicks to the listener given to
     * the most recently constructed one.
     */
    private static ItemOrderViewClickListener itemListener;
    public LocationManager locationManager = null;

    private RecyclerView recycleview;

    /**
     * Index of the row the user last tapped. The row counts as selected only while dataSelected
     * holds true at this index.
     */
    private int selectedPosition = 0;

    /**
     * Submit and map report selectedPosition, the last tapped row, to the listener rather than
     * reading a tag from the clicked view.
     */
    private final View.OnClickListener onSubmitOrderClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            itemListener.itemOrderViewClickListener(selectedPosition);
        }
    };
    private final View.OnClickListener onMapClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            itemListener.onMapClicked(selectedPosition);
        }
    };
    /**
     * Clears the selection flag and hides the overlay directly on the visible holder at
     * selectedPosition without rebinding, so other rows are untouched.
     */
    private final View.OnClickListener onDismissOrderClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getSelected()) {
                setSelected(false);
                ItemOrderViewHolder selectedViewHolder = (ItemOrderViewHolder) recycleview
                        .findViewHolderForAdapterPosition(selectedPosition);
                selectedViewHolder.binding.blurContainer.setVisibility(View.GONE);
            }
        }
    };

    public AdapterOrder(final RealmResults<OrderEntity> data, final Context context,
                        final ItemOrderViewClickListener itemListener) {
        this.data = data;
        // Seeds one false flag per order present at construction; an empty result leaves the list
        // empty until getSelected adds a flag.
        for (OrderEntity ignored : data) {
            dataSelected.add(false);
        }
        this.context = context;
        Realm.getDefaultInstance().close();
        AdapterOrder.itemListener = itemListener;
    }

    public RecyclerView getRecycleview() {
        return recycleview;
    }

    public void setRecycleview(final RecyclerView recycleview) {
        this.recycleview = recycleview;
    }

    /**
     * Resolves colorControlHighlight through the app context's styled attributes, returning 0 when
     * it can't be resolved, and recycles the TypedArray as the API requires.
     */
    public static int fetchControlHighlightColor() {
        TypedValue typedValue = new TypedValue();
        TypedArray attributes = app.getAppContext().obtainStyledAttributes(typedValue.data,
                new int[]{R.attr.colorControlHighlight});
        int color = attributes.getColor(0, 0);
        attributes.recycle();
        return color;
    }

    @Override
    public ItemOrderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ItemOrderBinding binding = ItemOrderBinding.inflate(inflater, parent, false);
        return new ItemOrderViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final ItemOrderViewHolder holder, final int position) {
        final OrderEntity entity = data.get(position);

        if (!entity.isValid()) {
            holder.binding.getRoot().setVisibility(View.GONE);
        } else {
            holder.binding.getRoot().setVisibility(View.VISIBLE);
            holder.binding.dismiss.setTag(holder.getAdapterPosition());
            holder.binding.setOnSubmitOrderClicked(onSubmitOrderClicked);
            holder.binding.setOnDismissOrderClicked(onDismissOrderClicked);
            holder.binding.greenCircle.setTag(holder.getAdapterPosition());
            holder.binding.redCircle.setTag(holder.getAdapterPosition());
            holder.binding.setOnMapClicked(onMapClicked);
            holder.binding.textAddressStart.setText(entity.getAddressStart());
            holder.binding.textAddressFinish.setText(entity.formattedAddressFinish());
            holder.binding.layoutComment.setVisibility(entity.isCommentGone());
            holder.binding.textComment.setText(entity.getComment());
            holder.binding.layoutDistance.setVisibility(entity.isShowDistance());
            holder.binding.textDistance.setText(entity.distance());
            holder.binding.textCarType.setText(entity.formattedCarType());
            holder.binding.imageMultiplier.setVisibility(entity.isShowMultiplier());
            holder.binding.textPrice.setText(entity.formattedPrice());

            // The overlay is shown only for the row at selectedPosition while its flag is set;
            // every other row, recycled ones too, has it hidden.
            if (getSelected() && position == selectedPosition) {
                holder.binding.blurContainer.setVisibility(View.VISIBLE);
            } else {
                holder.binding.blurContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pads the flag list so selectedPosition is a valid index before reading it. Example: with 2
     * flags and selectedPosition 4, three falses are added (size 5) and false is returned.
     */
    private Boolean getSelected() {

        if (dataSelected.isEmpty()) {
            dataSelected.add(false);
            return false;
        } else {

            if (dataSelected.size() <= selectedPosition) {
                while (dataSelected.size() <= selectedPosition) dataSelected.add(false);
                return false;
            } else {
                return dataSelected.get(selectedPosition);
            }
        }
    }

    /**
     * Writes the flag at selectedPosition, growing the list when it is too short. Example: with 2
     * flags and selectedPosition 4, two falses pad it to size 4, then status is appended as index
     * 4.
     */
    private void setSelected(boolean status) {

        if (dataSelected.size() < selectedPosition + 1) {
            while (dataSelected.size() < selectedPosition) dataSelected.add(false);
            dataSelected.add(selectedPosition, status);
        } else if (selectedPosition != -1) {
            dataSelected.set(selectedPosition, status);
        }
    }

    /**
     * Drops the flag at position only when a later flag exists. Example: with 3 flags, position 1
     * is removed but position 2 is kept, since 3 > 3 fails.
     */
    public void removeSelected(int position) {
        if (dataSelected.size() > position + 1) {
            if (!dataSelected.isEmpty()) {
                dataSelected.remove(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemOrderViewClickListener {

        void itemOrderViewClickListener(final int position);
        void onMapClicked(final int position);
    }

    /**
     * The whole foreground row (rowFG) is the tap target that moves or toggles the selection.
     */
    public class ItemOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ItemOrderBinding binding;

        ItemOrderViewHolder(final View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            binding.rowFG.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            FCMEvents.INSTANCE.log("Order_submit");

            // Tapping the selected row deselects it. Tapping any other row clears the old flag
            // first, so at most one row is flagged true by this handler.
            if (getSelected() && selectedPosition == getLayoutPosition()) {
                setSelected(false);
            } else {
                setSelected(false);
                selectedPosition = getLayoutPosition();
                setSelected(true);
            }
            // A full rebind is needed because both the old and the new row must change overlay
            // visibility in onBindViewHolder.
            notifyDataSetChanged();
            binding.itemOrder.requestLayout();
        }
    }
}
