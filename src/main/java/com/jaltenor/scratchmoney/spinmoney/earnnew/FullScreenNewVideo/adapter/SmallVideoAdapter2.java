/*
 * Binds a list of SmallVideoItem2 entries into one row layout, loading each thumbnail with Glide
 * and setting the title. A tap on any row is forwarded to the host's SmallVideoListener.
 * onCreateViewHolder delegates to buildViewHolder, and onBindViewHolder delegates to bindItem.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.SmallVideoItem2;

import java.util.ArrayList;

public class SmallVideoAdapter2 extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference and may be null. In that case getItemCount reports 0, so bindItem is never
     * called.
     */
    private ArrayList<SmallVideoItem2> items;
    private SmallVideoListener listener;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnLoading(R.color.cardview_dark_background)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();


    public interface SmallVideoListener {
        void onItemAction(int index, boolean liked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return buildViewHolder(viewGroup, viewType);
    }


    public SmallVideoAdapter2(Context context, ArrayList<SmallVideoItem2> items, SmallVideoListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }


    /**
     * Ignores the view type and always inflates item_small_video. Every holder is therefore a
     * SmallVideoViewHolder, and the cast in onBindViewHolder always succeeds.
     */
    public SmallVideoViewHolder buildViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_small_video, parent, false);
        return new SmallVideoViewHolder((view));
    }

    public class SmallVideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailImage;
        TextView titleText;

        public SmallVideoViewHolder(View v) {
            super(v);
            thumbnailImage = v.findViewById(R.id.imageview);
            titleText = v.findViewById(R.id.txt_title);
        }

        /**
         * Sets a fresh click handler on each bind, replacing the one a recycled holder carried. It
         * reports the bound position and true for every row.
         */
        public void bind(int position, final SmallVideoListener clickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemAction(position, true);
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((SmallVideoViewHolder) holder, position);

    }

    public void bindItem(final SmallVideoViewHolder holder, int position) {

        holder.bind(position, listener);
        // Glide loads the item's thumb into the ImageView using the adapter's context. A new
        // request on a recycled view replaces the earlier one, so a late image from another row
        // does not show here.
        Glide.with(context).load(items.get(position).getThumb()).into(holder.thumbnailImage);

        holder.titleText.setText(items.get(position).getTitle());
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
