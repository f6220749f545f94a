/*
 * Shows a grid or list of car photo slots, each with a description and a picture loaded with
 * Picasso. The picture comes from a remote URL if set, else from a local file path, else a
 * placeholder. A check mark shows whether the photo has been uploaded. Taps on a photo pass the
 * position and the row binding to a listener. ImageData holds each slot's key, description, local
 * path, remote URL and upload flag.
 */
package com.evdevo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.ItemCarPhotoBinding;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class CarPhotoAdapter extends RecyclerView.Adapter<CarPhotoAdapter.ViewHolder> {

    private final OnItemClickListener mOnItemClickListener;
    private final List<ImageData> mData;

    public CarPhotoAdapter(
            List<ImageData> data,
            CarPhotoAdapter.OnItemClickListener onItemClickListener
    ) {
        mData = data;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CarPhotoAdapter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        ItemCarPhotoBinding binding =
                ItemCarPhotoBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(
            @NonNull CarPhotoAdapter.ViewHolder holder,
            final int position
    ) {
        ImageData imageData = mData.get(position);
        holder.binding.tvDescription.setText(imageData.description);

        // The remote URL takes priority over the local path; only this branch shows the progress
        // bar, hiding it again whether the load succeeds or fails.
        if (imageData.imageUrl != null && !imageData.imageUrl.equals("")) {
            holder.binding.progressBar.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(imageData.imageUrl)
                    .into(holder.binding.ivPhoto, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.binding.progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.binding.progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
        } else if (imageData.imagePath != null && !imageData.imagePath.equals("")) {
            Picasso.get()
                    .load(new File(imageData.imagePath))
                    .into(holder.binding.ivPhoto);
        } else {
            // With neither a URL nor a path the slot shows the add-image placeholder.
            holder.binding.ivPhoto.setImageResource(R.drawable.ic_add_image_placeholder);
        }

        if (imageData.loadedToServer) {
            holder.binding.ivLoaded.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the layout doesn't shift
            // when the upload state changes.
            holder.binding.ivLoaded.setVisibility(View.INVISIBLE);
        }

        holder.binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. The binding is passed so the
                // caller can update this row's views directly.
                mOnItemClickListener.onItemClicked(position, holder.binding);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClicked(
                final int position,
                final ItemCarPhotoBinding binding
        );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemCarPhotoBinding binding;

        ViewHolder(final ItemCarPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Per-slot state. The outer adapter reads these private fields directly, which Java allows
     * between nested and outer classes.
     */
    public static class ImageData {

        private String key;
        private String description;
        private String imagePath;
        private String imageUrl;
        private boolean loadedToServer;

        /**
         * A new slot has no remote URL and is not marked uploaded until setImageUrl and
         * setLoadedToServer are called.
         */
        public ImageData(String key, String description, String path) {
            this.key = key;
            this.description = description;
            imagePath = path;
        }

        public String getDescription() {
            return description;
        }

        public String getImagePath() {
            return imagePath;
        }

        public boolean isLoadedToServer() {
            return loadedToServer;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setLoadedToServer(boolean loadedToServer) {
            this.loadedToServer = loadedToServer;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
