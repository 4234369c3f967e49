/*
 * Lists the favourite videos held by FavouriteStore in a RecyclerView, or shows a no-data layout
 * when there are none. onCreate(Bundle) stores the context returned by getContext(). onCreateView(...) inflates the layout,
 * creates the store, sets Roboto Light on two text views and runs a builder chain on the image loader
 * classes. onResume() reloads the favourites each time it runs and shows them in a two-column grid, and
 * showLinearList does the same reload as a single-column list. In both, a tap copies the video's
 * URL, ID and image URL into an Intent for VideoDisplay and passes it to startActivity(Intent).
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.VideoDisplay;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter.VideoListAdapter;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db.FavouriteStore;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoListItem;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {

    private VideoListAdapter favoriteAdapter;
    private TextView textOne;
    private TextView textTwo;
    /**
     * Replaced on each reload. The click listeners read this field when the tap happens, so a
     * position always indexes the most recently loaded list.
     */
    private ArrayList<VideoListItem> videos;
    private FavouriteStore dataHelper;
    private RelativeLayout noDataLayout;
    private Context context;
    LinearLayout adContainer;
    private RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__menu, container, false);
        // The store is created here and not in onCreate(Bundle), so onResume() and showLinearList depend on
        // onCreateView(...) having run first, or dataHelper is null.
        dataHelper = new FavouriteStore(context);

        textOne = view.findViewById(R.id.txt_one);
        textTwo = view.findViewById(R.id.txt_two);
        // Uses context, which onCreate(Bundle) sets, so onCreate(Bundle) must run before this method.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        textOne.setTypeface(typeface);
        textTwo.setTypeface(typeface);

        noDataLayout = view.findViewById(R.id.rlout_no_data_found);
        recyclerView = view.findViewById(R.id.recylerview__favirate_video);
        adContainer = view.findViewById(R.id.native_ad_container);

        // The builder takes context, so this chain also relies on onCreate(Bundle) having already stored
        // it.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        ImageLoader.getInstance().init(configBuilder.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).delayBeforeLoading(1).build()).build());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFavourites();
    }

    /**
     * Reloads the favourites into the two-column grid; Main and the list's own hearts call it.
     */
    public void refreshFavourites() {
        // The store is queried again on every call, so favourites added or removed since the last
        // call show up.
        videos = dataHelper.getFavouriteVideos();
        // A span count of 2 lays the favourites out as two columns.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With no favourites the list is hidden and no adapter is created. An adapter attached by
        // an earlier call stays on the hidden view.
        if (videos.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every reload instead of updating the old one. The fragment
            // itself is passed as the third argument.
            favoriteAdapter = new VideoListAdapter(context, videos,this, new VideoListAdapter.VideoItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    Intent it = new Intent(context, VideoDisplay.class);
                    // Each extra reads videos at tap time. Example: a tap at position 3 sends the
                    // fourth favourite's URL, ID and image URL.
                    it.putExtra("VideoUrl", videos.get(position).getVideoUrl());
                    it.putExtra("VideoID", videos.get(position).getVideoId());
                    it.putExtra("ImageUrl", videos.get(position).getImageUrl());
                    startActivity(it);
                }
            });
            recyclerView.setAdapter(favoriteAdapter);
        }
    }

    /**
     * Does the same reload and empty check as onResume() but lays the items out in one column.
     */
    public void showLinearList() {

        videos = dataHelper.getFavouriteVideos();
        // Replaces whatever manager onResume() set, so the layout switches to one column until onResume() runs
        // again.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // onResume() never turns nested scrolling back on, so it stays off after a later switch back to
        // the grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (videos.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The listener puts in the same three extras, under the same keys, as the one in onResume().
            favoriteAdapter = new VideoListAdapter(context, videos,this, new VideoListAdapter.VideoItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    Intent it = new Intent(context, VideoDisplay.class);
                    it.putExtra("VideoUrl", videos.get(position).getVideoUrl());
                    it.putExtra("VideoID", videos.get(position).getVideoId());
                    it.putExtra("ImageUrl", videos.get(position).getImageUrl());
                    startActivity(it);
                }
            });
            recyclerView.setAdapter(favoriteAdapter);
        }

    }
}
