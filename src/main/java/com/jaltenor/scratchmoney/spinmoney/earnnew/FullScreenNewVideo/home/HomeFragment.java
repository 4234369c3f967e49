/*
 * Shows a two-column grid of videos above a horizontal strip of categories, with both lists loaded
 * through asynchronous Retrofit calls. onCreateView inflates the layout, sets up the progress HUD,
 * requests the general video list and then calls loadCategories. Tapping a category fetches that
 * category's videos, or the general list again for the first entry, and swaps a new adapter into
 * the grid; searchVideos does the same for a tag. Every video click builds the same six extras and
 * opens VideoDisplay, either at once or after a 1.5 second spinner. All callbacks share the views,
 * context and HUD set in onCreate and onCreateView, so those must run before any response is
 * handled.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.VideoDisplay;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiClient;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiConstants;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiService;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter.CategoryAdapter;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter.VideoAdapter;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.CategoryResponse;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * The constructor that takes a category id is not the one the system uses to restore a
 * fragment. This annotation silences the lint check that flags it.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment {
    /**
     * Two-column grid whose adapter is replaced by each successful load: the first load, a
     * category tap or a search.
     */
    private RecyclerView videoList;
    /**
     * Horizontal category strip. Its layout manager and adapter are set only when the category
     * response has status 1.
     */
    private RecyclerView categoryList;
    /**
     * Set in onCreateView and replaced by a new two-column manager when the first video response
     * arrives.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Rebuilt on each successful category response as "All" followed by the server names in order,
     * so entry i above 0 matches data entry i - 1.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Spinner shown before a delayed video launch and dismissed in the timer's onFinish, right
     * after startActivity.
     */
    KProgressHUD progressHud;
    private VideoAdapter videoAdapter;
    /**
     * Captured in onCreate and null until then. Every adapter, Intent and Toast in the callbacks
     * uses it.
     */
    private Context context;
    private String categoryId;
    /**
     * Shown while a video request is pending and hidden by the success or failure paths. A
     * category tap also shows it again.
     */
    private ProgressBar videoProgress;
    /**
     * Hidden when categories arrive with status 1 or when the category request fails.
     */
    private ProgressBar categoryProgress;

    /**
     * A non-empty id starts a tag request right away, during construction, before onCreate or
     * onCreateView. A null id throws NullPointerException at equalsIgnoreCase.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(String categoryId) {
        this.categoryId = categoryId;
        if (!categoryId.equalsIgnoreCase("")) {
            // This response only affects the progress bar. The returned videos are not put into
            // any adapter here.
            ApiClient.getClient().create(ApiService.class).getVideosByTag(ApiConstants.API_KEY, categoryId, "10").enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // Only a status of 1 hides the video progress bar. Any other status leaves it
                    // showing. The answer can come before onCreateView has set the bar.
                    if (response.body() == null || videoProgress == null) return;
                    if (response.body().getStatus() == 1) {
                        videoProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Passes an empty id, so no request starts. This public no-argument form is the one the
     * framework needs to recreate the fragment.
     */
    public HomeFragment() {
        this("");
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment__home, container, false);
        progressHud = new KProgressHUD(context);
        // Indeterminate spinner at speed 2 that the user cannot cancel, dimming the screen behind
        // it by half.
        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        categoryList = view.findViewById(R.id.recyclervciew_main_category);
        videoList = view.findViewById(R.id.recylerview_video);
        categoryList.setNestedScrollingEnabled(true);
        videoProgress = view.findViewById(R.id.proressbar_videoview);
        categoryProgress = view.findViewById(R.id.progressbar_category);
        // Two columns, so items fill row by row: positions 0 and 1 sit in the first row, 2 and 3
        // in the second, and so on.
        gridLayoutManager = new GridLayoutManager(context, 2);
        videoList.setNestedScrollingEnabled(true);
        videoList.setLayoutManager(gridLayoutManager);
        // Loads the general list. The same call runs again when the "All" category is tapped.
        ApiClient.getClient().create(ApiService.class).getVideos(ApiConstants.API_KEY, "10").enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, final Response<VideoResponse> response) {
                // Only status 1 hides the bar, but the adapter below is built whatever the status
                // is. An error status has no body, and leaves the bar showing as well.
                if (response.body() == null) return;
                if (response.body().getStatus() == 1) {
                    videoProgress.setVisibility(View.GONE);
                }

                // The click listener indexes the same response list by adapter position, so
                // position n opens item n of the data the adapter shows.
                videoAdapter = new VideoAdapter(context, response.body().getData(), new VideoAdapter.OnVideoClickListener() {
                    @Override
                    public void onItemAction(final int position, boolean showAds) {
                        // With ads, the HUD shows and a 1500 ms timer with a 1000 ms tick interval
                        // runs. The tick does nothing, and the launch happens in onFinish about
                        // 1.5 s later.
                        if (showAds) {

                             progressHud.show();
                            new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long leftTIme) {

                                }

                                @Override
                                public void onFinish() {
                                    // Nothing opens once the user has left the screen.
                                    if (!isAdded()) return;
                                    Intent intent = new Intent(context, VideoDisplay.class);
                                    // Every extra is read from the same list item. Every click
                                    // handler in this class uses the same six keys.
                                    intent.putExtra("VideoUrl", response.body().getData().get(position).getVideoUrl());
                                    intent.putExtra("VideoID", response.body().getData().get(position).getVideoId());
                                    intent.putExtra("SearchTag", response.body().getData().get(position).getSearchTag());
                                    intent.putExtra("ImageUrl", response.body().getData().get(position).getImageUrl());
                                    intent.putExtra("VideoTitle", response.body().getData().get(position).getVideoTitle());
                                    intent.putExtra("VideoView", response.body().getData().get(position).getVideoView());
                                    startActivity(intent);
                                    // Dismissed only after startActivity has been called, so the
                                    // spinner covers the whole wait.
                                    progressHud.dismiss();

                                }
                            }.start();
                        } else {
                            // Without ads, the screen opens at once and the HUD is never shown.
                            Intent intent = new Intent(context, VideoDisplay.class);
                            intent.putExtra("VideoUrl", response.body().getData().get(position).getVideoUrl());
                            intent.putExtra("VideoID", response.body().getData().get(position).getVideoId());
                            intent.putExtra("SearchTag", response.body().getData().get(position).getSearchTag());
                            intent.putExtra("ImageUrl", response.body().getData().get(position).getImageUrl());
                            intent.putExtra("VideoTitle", response.body().getData().get(position).getVideoTitle());
                            intent.putExtra("VideoView", response.body().getData().get(position).getVideoView());
                            startActivity(intent);
                        }
                    }
                });
                // Adds a divider item decoration built with vertical orientation. This callback
                // runs once per onCreateView, so one decoration is added per view.
                videoList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                videoList.setHasFixedSize(true);
                // Replaces the manager set in onCreateView with an equal two-column one before the
                // adapter is attached.
                gridLayoutManager = new GridLayoutManager(context, 2);
                videoList.setLayoutManager(gridLayoutManager);
                videoList.setAdapter(videoAdapter);

            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // On a network failure the bar is hidden and a short toast is shown. The grid
                // keeps whatever adapter it had, which is none on first load.
                videoProgress.setVisibility(View.GONE);
                Toast.makeText(context, "Videos could not be loaded", Toast.LENGTH_SHORT).show();

            }
        });
        // Enqueued after the video request, so both are in flight together. Their responses can
        // arrive in either order because each touches different views.
        loadCategories();
        return view;
    }

    /**
     * Builds the styling lists for the category strip, fetches the categories, and wires each tap
     * to a fresh video request.
     */
    private void loadCategories() {

        // The three arrays each hold 11 resource ids and line up by index: border i, fill i and
        // color i belong together.
        int icArray[] = {
                R.drawable.cat_item_border1,
                R.drawable.cat_item_border2,
                R.drawable.cat_item_border3,
                R.drawable.cat_item_border4,
                R.drawable.cat_item_border5,
                R.drawable.cat_item_border6,
                R.drawable.cat_item_border7,
                R.drawable.cat_item_border8,
                R.drawable.cat_item_border9,
                R.drawable.cat_item_border10,
                R.drawable.cat_item_border11};
        int fillCateory[] = {
                R.drawable.cat_item_fill_rounded_layout1,
                R.drawable.cat_item_fill_rounded_layout2,
                R.drawable.cat_item_fill_rounded_layout3,
                R.drawable.cat_item_fill_rounded_layout4,
                R.drawable.cat_item_fill_rounded_layout5,
                R.drawable.cat_item_fill_rounded_layout6,
                R.drawable.cat_item_fill_rounded_layout7,
                R.drawable.cat_item_fill_rounded_layout8,
                R.drawable.cat_item_fill_rounded_layout9,
                R.drawable.cat_item_fill_rounded_layout10,
                R.drawable.cat_item_fill_rounded_layout11
        };
        int colors[] = {
                R.color.cat1, R.color.cat2, R.color.cat3, R.color.cat4, R.color.cat5, R.color.cat6, R.color.cat7,
                R.color.cat8, R.color.cat9, R.color.cat10, R.color.cat11
        };
        // Copied into Integer lists, the form passed to CategoryAdapter. They are final so the
        // anonymous callback can capture them.
        final ArrayList <Integer> iconBorderLiast = new ArrayList<>();
        final ArrayList <Integer> iconFillList = new ArrayList<>();
        final ArrayList <Integer> itemColor = new ArrayList<>();

        for (int icon : icArray) {
            iconBorderLiast.add(icon);
        }
        for (int icon : fillCateory) {
            iconFillList.add(icon);
        }
        for (int icon : colors) {
            itemColor.add(icon);
        }

        // Fetches the category list. The response object is captured by the tap listener, which
        // reads ids from it later.
        ApiClient.getClient().create(ApiService.class).getCategories(ApiConstants.API_KEY).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, final Response<CategoryResponse> response) {
                // A status other than 1 leaves the category spinner visible and never sets an
                // adapter or layout manager. So does an error status, which has no body.
                if (response.body() == null) return;
                if (response.body().getStatus() == 1) {
                    categoryProgress.setVisibility(View.GONE);

                    // Horizontal, not reversed, so "All" is the leftmost item.
                    categoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // Clearing first keeps repeated successful responses from stacking names. With
                    // data [A, B] the list becomes [All, A, B], one longer than the data.
                    categoryNames.clear();
                    categoryNames.add("All");
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        categoryNames.add(response.body().getData().get(i).getName());
                    }
                    // The adapter gets both the raw data and the names list with "All" in front.
                    // Tap positions count from that longer names list.
                    categoryList.setAdapter(new CategoryAdapter(itemColor, iconBorderLiast, iconFillList, context, response.body().getData(), categoryNames, new CategoryAdapter.OnCategoryClickListener() {
                        @Override
                        public void onCategorySelected(int position) {
                            // Position 0 is the "All" entry; the others map to category position - 1
                            if (position != 0) {
                                // The list stays hidden behind the progress bar until a response
                                // with non-null data arrives, or the request fails.
                                videoProgress.setVisibility(View.VISIBLE);
                                videoList.setVisibility(View.GONE);
                                // Converts the tapped position back to a data index. For example,
                                // with names [All, A, B], a tap on position 2 reads data entry 1
                                // (B) and sends its id as a string.
                                ApiClient.getClient().create(ApiService.class).getCategoryVideos(ApiConstants.API_KEY, String.valueOf(response.body().getData().get(position - 1).getId()), "10").enqueue(new Callback<VideoResponse>() {
                                    @Override
                                    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response1) {
                                        if (response1.body() == null) return;
                                        // Unlike the first load, no status is checked; any
                                        // non-null data list replaces the grid. With a null list
                                        // the bar stays up and the grid stays hidden.
                                        if (response1.body().getData() != null) {
                                            videoProgress.setVisibility(View.GONE);
                                            videoList.setVisibility(View.VISIBLE);
                                            // Each tap builds a new adapter over this category's
                                            // list, and its click listener indexes that same list.
                                            videoAdapter = new VideoAdapter(context, response1.body().getData(), new VideoAdapter.OnVideoClickListener() {
                                                @Override
                                                public void onItemAction(final int position, boolean showAds) {

                                                    if (showAds) {

                                                        progressHud.show();
                                                        // Same delayed launch as the first load, reading
                                                        // from this category's response.
                                                        new CountDownTimer(1500, 1000) {
                                                            @Override
                                                            public void onTick(long leftTIme) {

                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                if (!isAdded()) return;

                                                                // Skipped when the fragment is no longer added,
                                                                // since startActivity needs an attached fragment.
                                                                Intent intent = new Intent(context, VideoDisplay.class);
                                                                intent.putExtra("VideoUrl", response1.body().getData().get(position).getVideoUrl());
                                                                intent.putExtra("VideoID", response1.body().getData().get(position).getVideoId());
                                                                intent.putExtra("SearchTag", response1.body().getData().get(position).getSearchTag());
                                                                intent.putExtra("ImageUrl", response1.body().getData().get(position).getImageUrl());
                                                                intent.putExtra("VideoTitle", response1.body().getData().get(position).getVideoTitle());
                                                                intent.putExtra("VideoView", response1.body().getData().get(position).getVideoView());
                                                                startActivity(intent);
                                                                progressHud.dismiss();

                                                            }
                                                        }.start();
                                                    } else {
                                                        // Immediate launch without the HUD for items that
                                                        // show no ads.
                                                        Intent intent = new Intent(context, VideoDisplay.class);
                                                        intent.putExtra("VideoUrl", response1.body().getData().get(position).getVideoUrl());
                                                        intent.putExtra("VideoID", response1.body().getData().get(position).getVideoId());
                                                        intent.putExtra("SearchTag", response1.body().getData().get(position).getSearchTag());
                                                        intent.putExtra("ImageUrl", response1.body().getData().get(position).getImageUrl());
                                                        intent.putExtra("VideoTitle", response1.body().getData().get(position).getVideoTitle());
                                                        intent.putExtra("VideoView", response1.body().getData().get(position).getVideoView());
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            // The grid keeps the layout manager and decoration
                                            // from the first load; only the adapter changes.
                                            videoList.setAdapter(videoAdapter);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<VideoResponse> call, Throwable t) {
                                        // Restores the grid's visibility so a failed request does
                                        // not leave the list hidden behind the bar.
                                        videoProgress.setVisibility(View.GONE);
                                        videoList.setVisibility(View.VISIBLE);
                                        Toast.makeText(context, "Videos could not be loaded", Toast.LENGTH_SHORT).show();

                                    }
                                });

                            } else {
                                // Hides the grid the same way as a category tap, then reloads the
                                // general list with the same call as onCreateView.
                                videoProgress.setVisibility(View.VISIBLE);
                                videoList.setVisibility(View.GONE);
                                ApiClient.getClient().create(ApiService.class).getVideos(ApiConstants.API_KEY, "10").enqueue(new Callback<VideoResponse>() {
                                    @Override
                                    public void onResponse(Call<VideoResponse> call, final Response<VideoResponse> response) {

                                        // Here the inner response parameter hides the category
                                        // response, so every later read of response uses the video
                                        // list.
                                        if (response.body() == null) return;
                                        if (response.body().getData() != null) {
                                            videoProgress.setVisibility(View.GONE);
                                            videoList.setVisibility(View.VISIBLE);
                                            // Same adapter and click wiring as the first load,
                                            // built from this fresh response.
                                            videoAdapter = new VideoAdapter(context, response.body().getData(), new VideoAdapter.OnVideoClickListener() {
                                                @Override
                                                public void onItemAction(final int position, boolean showAds) {

                                                    if (showAds) {
                                                        progressHud.show();
                                                        new CountDownTimer(1500, 1000) {
                                                            @Override
                                                            public void onTick(long leftTIme) {

                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                // Skipped when the fragment is no longer added,
                                                                // since startActivity needs an attached fragment.
                                                                if (!isAdded()) return;

                                                                Intent intent = new Intent(context, VideoDisplay.class);
                                                                intent.putExtra("VideoUrl", response.body().getData().get(position).getVideoUrl());
                                                                intent.putExtra("VideoID", response.body().getData().get(position).getVideoId());
                                                                intent.putExtra("SearchTag", response.body().getData().get(position).getSearchTag());
                                                                intent.putExtra("ImageUrl", response.body().getData().get(position).getImageUrl());
                                                                intent.putExtra("VideoTitle", response.body().getData().get(position).getVideoTitle());
                                                                intent.putExtra("VideoView", response.body().getData().get(position).getVideoView());
                                                                startActivity(intent);
                                                                progressHud.dismiss();

                                                            }
                                                        }.start();
                                                    } else {
                                                        // Immediate launch for items that show no ads.
                                                        Intent intent = new Intent(context, VideoDisplay.class);
                                                        intent.putExtra("VideoUrl", response.body().getData().get(position).getVideoUrl());
                                                        intent.putExtra("VideoID", response.body().getData().get(position).getVideoId());
                                                        intent.putExtra("SearchTag", response.body().getData().get(position).getSearchTag());
                                                        intent.putExtra("ImageUrl", response.body().getData().get(position).getImageUrl());
                                                        intent.putExtra("VideoTitle", response.body().getData().get(position).getVideoTitle());
                                                        intent.putExtra("VideoView", response.body().getData().get(position).getVideoView());
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            // Replaces whatever category adapter the grid was
                                            // showing with the general list.
                                            videoList.setAdapter(videoAdapter);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<VideoResponse> call, Throwable t) {
                                        // The failure path mirrors the category branch: the bar is
                                        // hidden, the grid is shown again and a toast appears.
                                        videoProgress.setVisibility(View.GONE);
                                        videoList.setVisibility(View.VISIBLE);
                                        Toast.makeText(context, "Videos could not be loaded", Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                        }
                    }));
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Only the spinner is hidden. The strip gets no adapter or layout manager, and no
                // message is shown.
                categoryProgress.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Runs a tag search and replaces the grid's adapter with the results. It must only be called
     * after onCreateView, because the response handler writes to videoList and uses context and
     * progressHud.
     */
    public void  searchVideos(String videoTag) {
        ApiClient.getClient().create(ApiService.class).getVideosByTag(ApiConstants.API_KEY,videoTag, "10").enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, final Response<VideoResponse> response) {
                if (response.body() == null) return;
                // Only a non-null data list changes the grid. The search leaves the progress bar
                // and the grid's visibility untouched.
                if (response.body().getData() != null) {
                    videoAdapter = new VideoAdapter(context, response.body().getData(), new VideoAdapter.OnVideoClickListener() {
                        @Override
                        public void onItemAction(final int position, boolean showAds) {

                            // Same two launch paths as the other lists: delayed behind the HUD
                            // when showAds is true, immediate otherwise.
                            if(showAds){

                                progressHud.show();
                                new CountDownTimer(1500, 1000) {
                                    @Override
                                    public void onTick(long leftTIme) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        // Skipped when the fragment is no longer added, since
                                        // startActivity needs an attached fragment.
                                        if (!isAdded()) return;

                                        Intent intent = new Intent(context, VideoDisplay.class);
                                        intent.putExtra("VideoUrl", response.body().getData().get(position).getVideoUrl());
                                        intent.putExtra("VideoID", response.body().getData().get(position).getVideoId());
                                        intent.putExtra("SearchTag", response.body().getData().get(position).getSearchTag());
                                        intent.putExtra("ImageUrl", response.body().getData().get(position).getImageUrl());
                                        intent.putExtra("VideoTitle", response.body().getData().get(position).getVideoTitle());
                                        intent.putExtra("VideoView", response.body().getData().get(position).getVideoView());
                                        startActivity(intent);
                                        progressHud.dismiss();

                                    }
                                }.start();
                            }else {
                                // Immediate launch, reading the tapped item from the search
                                // results.
                                Intent intent = new Intent(context, VideoDisplay.class);
                                intent.putExtra("VideoUrl", response.body().getData().get(position).getVideoUrl());
                                intent.putExtra("VideoID", response.body().getData().get(position).getVideoId());
                                intent.putExtra("SearchTag", response.body().getData().get(position).getSearchTag());
                                intent.putExtra("ImageUrl", response.body().getData().get(position).getImageUrl());
                                intent.putExtra("VideoTitle", response.body().getData().get(position).getVideoTitle());
                                intent.putExtra("VideoView", response.body().getData().get(position).getVideoView());
                                startActivity(intent);
                            }
                        }
                    });
                    // The new search adapter replaces whatever list was showing, whether the first
                    // load or a category.
                    videoList.setAdapter(videoAdapter);
                }
            }

            // A failed search leaves the current list and adapter as they were.
            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {

            }
        });
    }


}
