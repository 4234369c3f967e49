/*
 * Shows a two-column grid of trending videos requested from the API and builds a VideoDisplay
 * Intent when one is tapped. onCreateView(...) inflates the layout, sets up the RecyclerView and the HUD,
 * then requests the list with ApiConstants.API_KEY and "10". The response callback hides the
 * progress bar and hands the getVideos() list, read through response.body(), to a
 * TrendingVideoAdapter. The same response object is kept by AdapterClickListener, so taps index
 * into exactly the list the adapter shows. The context field is assigned only in onCreate(Bundle) and is
 * read by everything after it, so the other methods depend on onCreate(Bundle) having run first.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.VideoDisplay;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter.TrendingVideoAdapter;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiClient;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiConstants;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiService;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoResponse2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingVideoFragment extends Fragment {

    private Context context;
    private RecyclerView videoRecycler;
    private ProgressBar progressBar;
    private TrendingVideoAdapter adapter;

    GridLayoutManager layoutManager;
    /**
     * Shared with AdapterClickListener, which uses it only in the loadAdd branch, before and after
     * the delayed Intent.
     */
    KProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment__trending, container, false);

        videoRecycler = rootView.findViewById(R.id.recylerview_trending_video);
        progressBar = rootView.findViewById(R.id.progressbar_trending);

        videoRecycler.setHasFixedSize(true);

        // Two items per row; the layout manager uses the context captured in onCreate(Bundle).
        layoutManager = new GridLayoutManager(this.context, 2);

        videoRecycler.setLayoutManager(layoutManager);

        progressHud = new KProgressHUD(context);
        progressHud = KProgressHUD.create(this.context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);

        // The result arrives in the Callback below. Until it answers, progressBar stays visible;
        // an error status or a failure hides it with a message, and the grid stays empty.
        ApiClient.getClient().create(ApiService.class).getTrendingVideos(ApiConstants.API_KEY, "10")
                .enqueue(new Callback<VideoResponse2>() {
                    @Override
                    public void onResponse(Call<VideoResponse2> call, Response<VideoResponse2> response) {

                        progressBar.setVisibility(View.GONE);
                        if (response.body() == null) {
                            Toast.makeText(context, "Trending videos could not be loaded", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Passing the same response to the listener keeps click positions and rows
                        // in step: grid position n reads getVideos().get(n) from this one object.
                        adapter = new TrendingVideoAdapter(context, response.body().getVideos(), new AdapterClickListener(response));
                        videoRecycler.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Call<VideoResponse2> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "Trending videos could not be loaded", Toast.LENGTH_SHORT).show();
                    }
                });

        return rootView;
    }

    /**
     * Builds the VideoDisplay Intent for a tapped row, reading every detail from the captured
     * response rather than from the adapter.
     */
    class AdapterClickListener implements TrendingVideoAdapter.TrendingClickListener {

        private final Response<VideoResponse2> response;

        AdapterClickListener(Response<VideoResponse2> response) {
            this.response = response;
        }

        @Override
        public void onItemAction(final int position, boolean loadAdd) {

            // When loadAdd is true, the HUD gets the text "Ads Show" and the Intent is built only
            // when a 1500 ms timer ends. Otherwise it is built at once.
            if (loadAdd) {

                progressHud.setLabel("Ads Show").show();

                // Keep the HUD on screen briefly before opening the video
                new CountDownTimer(1500, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    // With 1500 ms in total and a 1000 ms interval, onTick does nothing and all
                    // the work happens here after about 1.5 s. position is final, so the row that
                    // was tapped is still the one used.
                    @Override
                    public void onFinish() {
                        // Nothing opens once the user has left the screen.
                        if (!isAdded()) return;

                        Intent intent = new Intent(context, VideoDisplay.class);

                        // The same six extras are repeated in the else branch. Keep the keys
                        // identical in both, or the two paths hand VideoDisplay different data.
                        intent.putExtra("VideoUrl", response.body().getVideos().get(position).getVideoUrl());
                        intent.putExtra("VideoID", response.body().getVideos().get(position).getVideoId());
                        intent.putExtra("SearchTag", response.body().getVideos().get(position).getSearchTag());
                        intent.putExtra("ImageUrl", response.body().getVideos().get(position).getImageUrl());
                        intent.putExtra("VideoTitle", response.body().getVideos().get(position).getVideoTitle());
                        intent.putExtra("VideoView", response.body().getVideos().get(position).getVideoView());

                        startActivity(intent);

                        progressHud.dismiss();
                    }
                }.start();

            } else {

                Intent intent = new Intent(context, VideoDisplay.class);

                intent.putExtra("VideoUrl", response.body().getVideos().get(position).getVideoUrl());
                intent.putExtra("VideoID", response.body().getVideos().get(position).getVideoId());
                intent.putExtra("SearchTag", response.body().getVideos().get(position).getSearchTag());
                intent.putExtra("ImageUrl", response.body().getVideos().get(position).getImageUrl());
                intent.putExtra("VideoTitle", response.body().getVideos().get(position).getVideoTitle());
                intent.putExtra("VideoView", response.body().getVideos().get(position).getVideoView());

                startActivity(intent);
            }
        }
    }
}
