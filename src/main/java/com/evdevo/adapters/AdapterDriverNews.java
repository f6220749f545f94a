/*
 * Shows driver news items from a live Realm result list in a RecyclerView, one data-bound row per
 * item. Rows whose item is no longer valid are hidden. Each valid row is tagged with its item id
 * and given one click listener shared by all rows, so that listener reads the tag to tell which
 * news item was tapped.
 */
package com.evdevo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.databinding.ItemDriverNewsBinding;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.utils.BindingHolder;

import io.realm.RealmResults;

public class AdapterDriverNews extends RecyclerView.Adapter<BindingHolder<ItemDriverNewsBinding>> {

    /**
     * Live Realm results: getItemCount reads their size on every call, so the row count follows
     * changes to the results.
     */
    private final RealmResults<DriverNewsEntity> data;
    private View.OnClickListener onClickListener;

    public AdapterDriverNews(final RealmResults<DriverNewsEntity> data) {
        this.data = data;
    }

    @Override
    public BindingHolder<ItemDriverNewsBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemDriverNewsBinding binding = ItemDriverNewsBinding.inflate(layoutInflater, parent, false);
        return new BindingHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder<ItemDriverNewsBinding> holder, int position) {
        final DriverNewsEntity item = data.get(position);

        // A result deleted from Realm stays in the list but is no longer valid, so its row is
        // hidden rather than bound; a valid item shows its row again when the holder is reused.
        if (!item.isValid()) {
            holder.binding.getRoot().setVisibility(View.GONE);
        } else {
            holder.binding.getRoot().setVisibility(View.VISIBLE);
            holder.binding.setItem(item);

            // 0 = unread, 1 = read
            switch (item.getRead()) {
                case 0:
                    holder.binding.imageView7.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    holder.binding.imageView7.setVisibility(View.GONE);
                    break;
            }

            // The id tag is the only thing the shared listener can use to identify the item behind
            // the clicked row.
            holder.binding.getRoot().setTag(item.getId());
            // The listener current at bind time is attached, so rows bound before
            // setOnClickListener keep the earlier value until they are rebound.
            holder.binding.getRoot().setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
