/*
 * Binds a list of SmallVideoItem entries to rows that show a title and a thumbnail loaded through
 * ImageLoader with one shared options object. Row taps are forwarded to a
 * SmallVideoClickListener supplied by the creator.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.SmallVideoItem;

import java.util.ArrayList;

public class SmallVideoAdapter extends RecyclerView.Adapter {

    private ArrayList<SmallVideoItem> videos;
    private SmallVideoClickListener videoClickListener;
    private Context context;

    /**
     * Built once per adapter and passed to every thumbnail request, so a change here affects all
     * rows.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.color.cardview_dark_background)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    public SmallVideoAdapter(Context context, ArrayList<SmallVideoItem> videos, SmallVideoClickListener videoClickListener) {
        this.videos = videos;
        this.context = context;
        this.videoClickListener = videoClickListener;
    }

    public SmallVideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        
        return new SmallVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false));
    }

    public void bindVideo(SmallVideoViewHolder bindSmallVideoHolder, int index) {
        
        bindSmallVideoHolder.titleText.setText(this.videos.get(index).getTitle());

        // Both SimpleImageLoadingListener overrides only call super, and the progress callback's
        // body is empty, so they add nothing beyond the base behaviour of those types.
        ImageLoader.getInstance().displayImage(this.videos.get(index).getImageUrl(), bindSmallVideoHolder.thumbnail, this.imageOptions, new SimpleImageLoadingListener() {
            
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        }, new ImageLoadingProgressListener() {
            
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                
            }
        });

        // setOnClickListener replaces any earlier listener on the row view, so each bind leaves
        // exactly one listener.
        bindSmallVideoHolder.setClickListener(index, videoClickListener);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from videos, so the list passed to the constructor must not be
        // null.
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindVideo((SmallVideoViewHolder) viewHolder, i);
    }

    public class SmallVideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleText;

        public SmallVideoViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(R.id.imageview);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_title);
        }

        /**
         * Every row reports onVideoSelected(position, true) with the position it was bound at.
         */
        public void setClickListener(final int position, final SmallVideoClickListener listener) {

            this.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onVideoSelected(position, true);
                }
            });
        }
    }

    public interface SmallVideoClickListener {

        void onVideoSelected(int position, boolean val);
    }
}
