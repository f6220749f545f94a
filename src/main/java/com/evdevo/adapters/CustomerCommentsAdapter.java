/*
 * Lists customer comments in a RecyclerView, one data-bound row per comment. Each bind hands the
 * comment to the layout's binding and loads a thumbnail of the comment's photo into the driver
 * image with Picasso.
 */
package com.evdevo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.ItemCustomerCommentBinding;
import com.evdevo.model.CustomerComments;
import com.evdevo.utils.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomerCommentsAdapter extends RecyclerView.Adapter<CustomerCommentsAdapter.ViewHolder> {

    private List<CustomerComments.Comment> mComments;

    public CustomerCommentsAdapter(List<CustomerComments.Comment> comments) {
        mComments = comments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemCustomerCommentBinding binding = ItemCustomerCommentBinding.inflate(
                layoutInflater,
                parent,
                false
        );
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder,
            int position
    ) {
        CustomerComments.Comment comment = mComments.get(position);
        // The layout's binding expressions read the comment's fields for the text.
        holder.mBinding.setItem(comment);

        // The URL comes from ImageUtil.getImageThumbnail applied to the comment's photo value.
        String imageThumbnail = ImageUtil.getImageThumbnail(comment.getPhoto());
        // The add_user placeholder shows until the thumbnail arrives, and noFade makes the loaded
        // image replace it without a crossfade.
        Picasso.get()
                .load(imageThumbnail)
                .placeholder(R.drawable.add_user)
                .noFade()
                .into(holder.mBinding.driverImage);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemCustomerCommentBinding mBinding;

        public ViewHolder(ItemCustomerCommentBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }


}
