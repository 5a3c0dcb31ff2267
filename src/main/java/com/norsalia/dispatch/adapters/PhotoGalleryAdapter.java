/*
 * Shows image URLs as a grid of fixed-height photos and reports taps by adapter position. Each
 * cell is a bare ImageView given full width and the height passed to the constructor, and
 * onBindViewHolder hands its URL to Tools.loadImg. loadMore either adopts a list when none is held
 * or appends to the held one, notifying only the inserted range.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsalia.dispatch.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter {
    private List<String> urls;
    private OnPhotoClickListener listener;
    private Context context;
    /**
     * Pixel height applied to every cell's layout params.
     */
    private int height;

    public PhotoGalleryAdapter(Context context, List<String> urls, int height) {
        this.context = context;
        this.urls = urls;
        this.height = height;
    }

    public void loadMore(ArrayList<String> urls) {
        // When no list is held yet, the given list is taken as is, even if null, which keeps the
        // count at zero.
        if (this.urls == null) {
            this.urls = urls;
            notifyDataSetChanged();
        } else {
            // The start index is read before appending: with 3 URLs held and 2 added, positions 3
            // and 4 are reported as inserted.
            int positionStart = getItemCount();
            if (urls != null) {
                this.urls.addAll(urls);
                notifyItemRangeInserted(positionStart, urls.size());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        return new PhotoHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder ph = (PhotoHolder) holder;
            String url = urls.get(position);
            Tools.loadImg(context, url, ph.photoIv);
        }
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    /**
     * Returns the held list itself, so callers see later appends.
     */
    public List<String> getUrls() {
        return urls;
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv;

        PhotoHolder(View itemView) {
            super(itemView);

            photoIv = (ImageView) itemView;
            initView();
        }

        void initView() {
            GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            photoIv.setLayoutParams(layoutParams);

            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so the index reflects inserts
                        // since binding; it is RecyclerView.NO_POSITION when the holder has no
                        // current position.
                        listener.onPhotoClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public OnPhotoClickListener getListener() {
        return listener;
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int pos);
    }
}
