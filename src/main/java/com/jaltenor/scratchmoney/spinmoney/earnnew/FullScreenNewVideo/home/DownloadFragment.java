/*
 * Shows two lists from FavouriteStore, downloaded videos as SmallVideoItem and watched videos as
 * SmallVideoItem2, each in its own RecyclerView, with one shared no-data layout for when both are
 * empty. onCreate(Bundle) stores the context and creates the store. refresh() loads both lists and
 * binds them as two-column grids. showLinearLists reloads both lists and rebinds them as
 * horizontal rows. Each item listener gets a position and an isAds flag. Without ads it builds an
 * Intent for VideoDisplay and passes it to startActivity(Intent) at once. With ads it first runs the
 * progressHud chain and waits on a 1500 ms CountDownTimer.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.VideoDisplay;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter.SmallVideoAdapter;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter.SmallVideoAdapter2;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db.FavouriteStore;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.SmallVideoItem;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.SmallVideoItem2;

import java.util.ArrayList;

public class DownloadFragment extends Fragment {

    /**
     * Created in onCreate(Bundle), so it is ready before onCreateView(...) loads both lists.
     */
    private FavouriteStore dataHelper;
    private LinearLayout dataLayout;
    private Context context;
    /**
     * A single instance, created in onCreateView(...), is shared by all four listeners below.
     */
    KProgressHUD progressHud;
    private LinearLayout adContainer;
    private RecyclerView downloadRecycler, watchedRecycler;
    private RelativeLayout noDataLayout;
    /**
     * These empty lists are only placeholders; onCreateView(...) and showLinearLists replace both with store
     * results.
     */
    private ArrayList<SmallVideoItem> downloadedVideos =
            new ArrayList<>();
    private ArrayList<SmallVideoItem2> watchedVideos =
            new ArrayList<>();
    private SmallVideoAdapter downloadAdapter;
    private SmallVideoAdapter2 watchedAdapter;
    GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        dataHelper = new FavouriteStore(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__history, container, false);
        progressHud = new KProgressHUD(context);
        progressHud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        adContainer = view.findViewById(R.id.native_ad_container02);
        downloadRecycler = view.findViewById(R.id.recyclerview_download_video);
        watchedRecycler = view.findViewById(R.id.recyclerview_watched_video);
        noDataLayout = view.findViewById(R.id.rlout_no_data_found);
        dataLayout = view.findViewById(R.id.rlout_data);
        // Set only here. showLinearLists does not change it, so it stays off in the horizontal
        // layout too.
        downloadRecycler.setNestedScrollingEnabled(false);
        watchedRecycler.setNestedScrollingEnabled(false);
        refresh();
        return view;
    }

    /**
     * Loads both lists from the store, as at creation, and binds them as two-column grids. Main
     * calls it when the Download page comes up.
     */
    public void refresh() {
        downloadedVideos = dataHelper.getDownloadedVideos();

        watchedVideos = dataHelper.getWatchedVideos();
        // The empty view is shown only when both lists are empty. If just one is empty, the data
        // layout stays visible and that RecyclerView has no rows.
        if ((downloadedVideos.size() == 0) && (watchedVideos.size() == 0)) {
            /*
             * If both lists are empty show the empty view and hide the data layout
             */
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);

        } else {
            noDataLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);

        }
        // This field is reassigned below, so after refresh() it refers to the watched list's grid
        // manager and not this one.
        gridLayoutManager = new GridLayoutManager(context, 2);
        downloadRecycler.setLayoutManager(gridLayoutManager);

        // The adapter is attached before the watched list gets its layout manager below;
        // RecyclerView does no layout until it has both.
        watchedAdapter = new SmallVideoAdapter2(context, watchedVideos,
                new SmallVideoAdapter2.SmallVideoListener(){

                    @Override
                    public void onItemAction(final int position, boolean isAds) {
                        if (isAds) {
                            // Runs the HUD chain with the label "Ads Show" before the timer
                            // starts.
                            progressHud.setLabel("Ads Show").show();
                            // The interval is 1000 ms and onTick does nothing, so only onFinish
                            // matters; it runs about 1500 ms after start().
                            new CountDownTimer(1500, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    // Nothing opens once the user has left the screen.
                                    if (!isAdded()) return;
                                    Intent it = new Intent(context, VideoDisplay.class);
                                    // position was captured at tap time, but watchedVideos is read
                                    // when the timer ends. If showLinearLists reloads the list
                                    // during the wait, the index applies to the new list.
                                    it.putExtra("VideoUrl", watchedVideos.get(position).getVideoUrl());
                                    it.putExtra("VideoID", watchedVideos.get(position).getVideoId());
                                    it.putExtra("ImageUrl", watchedVideos.get(position).getImageUrl());
                                    startActivity(it);
                                    // Called only after the Intent has been passed on, so it is
                                    // reached only on the ad path.
                                    progressHud.dismiss();
                                }

                            }.start();
                        }else {
                            // Without ads, the same three extras are sent at once, with no HUD and
                            // no delay.
                            Intent it = new Intent(context, VideoDisplay.class);
                            it.putExtra("VideoUrl", watchedVideos.get(position).getVideoUrl());
                            it.putExtra("VideoID", watchedVideos.get(position).getVideoId());
                            it.putExtra("ImageUrl", watchedVideos.get(position).getImageUrl());
                            startActivity(it);
                        }
                    }
                });
        watchedRecycler.setAdapter(watchedAdapter);


        // A new grid manager is needed here, because a RecyclerView cannot share its LayoutManager
        // with another one.
        gridLayoutManager = new GridLayoutManager(context, 2);
        watchedRecycler.setLayoutManager(gridLayoutManager);
        // Downloaded items send only VideoUrl and VideoID in both branches. No ImageUrl extra is
        // added here.
        downloadAdapter = new SmallVideoAdapter(context, downloadedVideos,
                new SmallVideoAdapter.SmallVideoClickListener(){

                    @Override
                    public void onVideoSelected(final int position, boolean isAds) {

                        if (isAds) {
                            progressHud.setLabel("Ads Show").show();
                            new CountDownTimer(1500, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    if (!isAdded()) return;
                                    Intent it = new Intent(context, VideoDisplay.class);
                                    // As on the watched path, the list is indexed when the timer
                                    // finishes, not at the moment of the tap.
                                    it.putExtra("VideoUrl", downloadedVideos.get(position).getVideoUrl());
                                    it.putExtra("VideoID", downloadedVideos.get(position).getVideoId());
                                    startActivity(it);
                                    progressHud.dismiss();
                                }

                            }.start();
                        }else {
                            Intent it = new Intent(context, VideoDisplay.class);
                            it.putExtra("VideoUrl", downloadedVideos.get(position).getVideoUrl());
                            it.putExtra("VideoID", downloadedVideos.get(position).getVideoId());
                            startActivity(it);
                        }

                    }
                });
        downloadRecycler.setAdapter(downloadAdapter);
    }

    /**
     * Reloads both lists and rebinds them as horizontal rows. It never touches noDataLayout or
     * dataLayout, so those keep the visibility that onCreateView(...) set.
     */
    public void showLinearLists() {

        downloadedVideos = dataHelper.getDownloadedVideos();
        watchedVideos = dataHelper.getWatchedVideos();
        // HORIZONTAL with reverseLayout false turns each list into one row that scrolls from left
        // to right.
        watchedRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter replaces the old one. Its listener follows the same ad and no-ad paths as
        // in onCreateView(...).
        watchedAdapter = new SmallVideoAdapter2(context, watchedVideos,
                new SmallVideoAdapter2.SmallVideoListener(){

                    @Override
                    public void onItemAction(final int position, boolean isAds) {
                        if (isAds) {
                            // Uses the same shared progressHud as the grid listeners, so onCreateView(...)
                            // must have run before any tap.
                            progressHud.setLabel("Ads Show").show();
                            new CountDownTimer(1500, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    if (!isAdded()) return;
                                    Intent it = new Intent(context, VideoDisplay.class);
                                    it.putExtra("VideoUrl", watchedVideos.get(position).getVideoUrl());
                                    it.putExtra("VideoID", watchedVideos.get(position).getVideoId());
                                    it.putExtra("ImageUrl", watchedVideos.get(position).getImageUrl());
                                    startActivity(it);
                                    progressHud.dismiss();
                                }

                            }.start();
                        }else {
                            Intent it = new Intent(context, VideoDisplay.class);
                            it.putExtra("VideoUrl", watchedVideos.get(position).getVideoUrl());
                            it.putExtra("VideoID", watchedVideos.get(position).getVideoId());
                            it.putExtra("ImageUrl", watchedVideos.get(position).getImageUrl());
                            startActivity(it);
                        }
                    }
                });
        watchedRecycler.setAdapter(watchedAdapter);

        // The download list also switches to a horizontal row, and gets its own manager instance.
        downloadRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new download adapter is built with the same timer-based ad path as in onCreateView(...).
        downloadAdapter = new SmallVideoAdapter(context, downloadedVideos,
                new SmallVideoAdapter.SmallVideoClickListener(){

                    @Override
                    public void onVideoSelected(final int position, boolean isAds) {

                        if (isAds) {
                            progressHud.setLabel("Ads Show").show();
                            new CountDownTimer(1500, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    if (!isAdded()) return;
                                    Intent it = new Intent(context, VideoDisplay.class);
                                    // Reads downloadedVideos as it stands when the timer finishes,
                                    // 1500 ms after the tap.
                                    it.putExtra("VideoUrl", downloadedVideos.get(position).getVideoUrl());
                                    it.putExtra("VideoID", downloadedVideos.get(position).getVideoId());
                                    startActivity(it);
                                    progressHud.dismiss();
                                }

                            }.start();
                        }else {
                            // Without ads the Intent is passed on at once, with no timer.
                            Intent it = new Intent(context, VideoDisplay.class);
                            it.putExtra("VideoUrl", downloadedVideos.get(position).getVideoUrl());
                            it.putExtra("VideoID", downloadedVideos.get(position).getVideoId());
                            it.putExtra("ImageUrl", downloadedVideos.get(position).getImageUrl());
                            startActivity(it);
                        }

                    }
                });
        downloadRecycler.setAdapter(downloadAdapter);
    }

}
