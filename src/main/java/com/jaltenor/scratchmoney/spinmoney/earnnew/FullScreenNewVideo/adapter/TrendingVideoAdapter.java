/*
 * Shows trending videos as RecyclerView rows. Each row loads a thumbnail through ImageLoader, sets
 * a title and view count, and shows a favourite icon that is read from and written to a
 * FavouriteStore. The share control builds an okdownload DownloadTask for the row's URL. Its
 * listener shows a blocking progress dialog at start. Once complete it records the video in the
 * store, posts a download count through the Retrofit ApiService, and opens a share chooser for the
 * saved file through FileProvider. Row taps go to the TrendingClickListener supplied by the host.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.AppConstants;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiClient;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiConstants;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiService;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db.FavouriteStore;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoListItem;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoResponse2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

public class TrendingVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the host's list by reference, not a copy, so getItemCount and every bind read its
     * current size and contents.
     */
    private List<VideoResponse2.VideoEntry> items;
    private Context context;
    private TrendingClickListener listener;
    private DisplayImageOptions displayOptions;

    /**
     * Read from favouriteStore once, in the constructor. Favourite checks during binding and
     * clicks query the store directly instead of this list.
     */
    private ArrayList<VideoListItem> savedVideos;

    /**
     * One store is used for the adapter's whole lifetime. Binding reads favourite state from it,
     * and the like and share handlers write to it.
     */
    private FavouriteStore favouriteStore;

    /**
     * The host implements this to hear about row taps. Only NativeAdViewHolder.bind calls it.
     */
    public interface TrendingClickListener {
        void onItemAction(int index, boolean liked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return buildViewHolder(viewGroup, viewType);
    }

    public TrendingVideoAdapter(Context context, List<VideoResponse2.VideoEntry> items, TrendingClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        // The store must exist before savedVideos can be read from it, so these two lines keep
        // this order.
        favouriteStore = new FavouriteStore(context);
        savedVideos = favouriteStore.getFavouriteVideos();
        // Built once and passed to every displayImage call, so all thumbnails share one set of
        // options. ARGB_8888 stores four bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.color.cardview_dark_background)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }


    /**
     * Picks the layout by view type. A type of 1 inflates the native ad row, and any other value
     * inflates the video row. RecyclerView's default view type is 0, so unless a type of 1 is
     * reported, every holder is a VideoViewHolder. VideoViewHolder extends NativeAdViewHolder, so
     * both branches fit the return type.
     */
    public NativeAdViewHolder buildViewHolder(ViewGroup parent, int i) {
        if (i == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_native_ad, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video_list, parent, false);
            return new VideoViewHolder((view));
        }
    }

    /**
     * Inherits bind and the native ad view lookups from NativeAdViewHolder, and adds the video
     * row's own views, found by id.
     */
    private class VideoViewHolder extends NativeAdViewHolder {

        ImageView icon;
        ImageView thumbnailImage;
        TextView viewCountText, titleText;
        ImageView likeButton;
        LinearLayout shareButton;
        ProgressBar downloadProgressBar;
        TextView downloadStatusText;
        RelativeLayout downloadProgressLayout;

        GeometricProgressView progressView;

        public VideoViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            titleText = v.findViewById(R.id.text_titale);
            likeButton = v.findViewById(R.id.img_like_video);
            viewCountText = v.findViewById(R.id.txt_view_video);
            downloadProgressBar = v.findViewById(R.id.download_progressbar);
            downloadStatusText = v.findViewById(R.id.txt_download_status);
            downloadProgressLayout = v.findViewById(R.id.rlout_download_progress);
            thumbnailImage = v.findViewById(R.id.img_video_thumb);
            shareButton = v.findViewById(R.id.lout_share1);
            progressView = v.findViewById(R.id.progress_bar);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes every holder came from the video branch of buildViewHolder. A plain
        // NativeAdViewHolder here would throw ClassCastException.
        final VideoViewHolder holder1 = (VideoViewHolder) holder;

        // Positions at or beyond the list size leave the row unbound. Because getItemCount returns
        // items.size(), normal binds always pass this check.
        if (position < items.size()) {
            // The icon is reset from the store on every bind, because a recycled holder still
            // shows the previous row's image. Ids are compared as strings: an id of 42 is checked
            // as "42".
            if (favouriteStore.isFavourite(String.valueOf(items.get(position).getId())))
                holder1.likeButton.setImageResource(R.drawable.ic_favrouit);
            else holder1.likeButton.setImageResource(R.drawable.ic_icon_unfavouritee);

            holder1.bind(position, listener, holder1);
            // With a null thumb no load is requested, and the ImageView keeps whatever it showed
            // before.
            if (items.get(position).getThumb() != null) {
                ImageLoader.getInstance().displayImage(items.get(position).getThumb(),
                        holder1.thumbnailImage,
                        displayOptions,
                        new SimpleImageLoadingListener() {
                            // onLoadingStarted makes the row's progressView visible; onLoadingComplete and
                            // onLoadingFailed hide it again. All go through the outer holder parameter, which is
                            // the same object as holder1.
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                ((VideoViewHolder) holder).progressView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                ((VideoViewHolder) holder).progressView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ((VideoViewHolder) holder).progressView.setVisibility(View.GONE);
                            }
                        },
                        new ImageLoadingProgressListener() {
                            // Progress updates are ignored, so the spinner changes only at the start
                            // and at completion or failure.
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            }
                        });
            }
            holder1.viewCountText.setText(items.get(position).getViews());
            holder1.titleText.setText(items.get(position).getTitle());
            // Each click re-reads favourite state from the store rather than from the icon, so the
            // toggle always follows the store. A favourite row is removed and gets the empty icon.
            // Any other row is added with its url, thumb, title and views and gets the filled
            // icon.
            holder1.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (favouriteStore.isFavourite(String.valueOf(items.get(position).getId()))) {
                        holder1.likeButton.setImageResource(R.drawable.ic_icon_unfavouritee);
                        favouriteStore.removeFavourite(String.valueOf(items.get(position).getId()));
                    } else {
                        holder1.likeButton.setImageResource(R.drawable.ic_favrouit);
                        favouriteStore.addFavourite(String.valueOf(items.get(position).getId()),
                                items.get(position).getUrl(),
                                items.get(position).getThumb(),
                                items.get(position).getTitle(),
                                items.get(position).getViews());
                    }
                }
            });

            // A new dialog is created on every bind and captured by this row's share listener. It
            // cannot be cancelled, so once shown it stays until taskEnd calls cancel().
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading video");

            holder1.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The target folder is AppConstants.FOLDER_NAME under the external storage
                    // root. The file name comes from the id: id 42 gives
                    // root/folderName/42VID.mp4. taskEnd rebuilds this same path, so both places
                    // must stay in step.
                    String root = String.valueOf(Environment.getExternalStorageDirectory());
                    String folderName = AppConstants.FOLDER_NAME;

                    DownloadTask mDownloadTask = new DownloadTask.Builder(items.get(position).getUrl(),
                            new File(root + "/" + folderName)).
                            setFilename(items.get(position).getId() + "VID.mp4").
                            setMinIntervalMillisCallbackProcess(16).
                            setPassIfAlreadyCompleted(false).
                            build();

                    // Of the listener's callbacks, only taskStart and taskEnd do anything. The
                    // connect, block and progress callbacks are empty, so the dialog's fixed
                    // message is the only progress shown.
                    mDownloadTask.enqueue(new DownloadListener4WithSpeed() {
                        @Override
                        public void taskStart(DownloadTask task) {

                            // Shows the dialog that taskEnd later cancels.
                            progressDialog.show();

                        }

                        @Override
                        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders) {

                        }

                        @Override
                        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaders) {

                        }

                        @Override
                        public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {

                        }

                        @Override
                        public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {

                        }

                        @Override
                        public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {

                        }

                        @Override
                        public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {

                        }

                        // Once the download completed, records it, notifies the server and opens the share sheet
                        @Override
                        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
                            // Dismisses the dialog before the slower work below. This is the only
                            // place the dialog is closed.
                            progressDialog.cancel();
                            if (cause != EndCause.COMPLETED) {
                                Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Records the download in the store with id, url, thumb and title.
                            // Unlike addFavourite, this call does not pass views.
                            favouriteStore.saveDownload(String.valueOf(items.get(position).getId()),
                                    items.get(position).getUrl(),
                                    items.get(position).getThumb(),
                                    items.get(position).getTitle());

                            // Creates an ApiService from the shared ApiClient and enqueues
                            // incrementDownload with ApiConstants.API_KEY and the boxed id.
                            // Both callbacks are empty, so the server's reply never affects the
                            // share.
                            ApiService apiService = ApiClient.getClient().create(ApiService.class);
                            apiService.incrementDownload(ApiConstants.API_KEY, Integer.valueOf(items.get(position).getId())).enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {

                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {

                                }
                            });

                            String root = String.valueOf(Environment.getExternalStorageDirectory());
                            String folderName = AppConstants.FOLDER_NAME;
                            // Uses the same id that named the file when the task was built, so
                            // subFile points at the downloaded file.
                            int videoId = items.get(position).getId();

                            File subFile = new File(root + "/" + folderName + "/" + videoId + "VID.mp4");
                            // FileProvider turns the file into a content URI under the given
                            // authority. That authority must match a provider declared by the app,
                            // or getUriForFile throws IllegalArgumentException.
                            Uri uri2 = FileProvider.getUriForFile(
                                    context,
                                    "com.example.Fullscreenvideostatus.external_files",
                                    subFile);

                            // ACTION_SEND with a video MIME type carries the content URI as
                            // EXTRA_STREAM and a store link built from the package name as
                            // EXTRA_TEXT. createChooser lets the user pick the receiving app.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri2);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                            Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Counts only the entries in items, so no extra positions are reserved for ad rows.
        return items.size();
    }

    /**
     * Base holder for both row kinds. It looks up the native ad views by id, and its bind attaches
     * the row tap handler that subclasses inherit.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        AdIconView adIconView;
        MediaView mediaView;
        TextView adTitleText;
        TextView adBodyText;
        TextView adSocialContextText;
        TextView adSponsoredLabel;
        Button callToActionButton;
        LinearLayout adChoicesContainer;

        NativeAdViewHolder(View view) {
            super(view);
            mediaView = view.findViewById(R.id.native_ad_media);
            adTitleText = view.findViewById(R.id.native_ad_title);
            adBodyText = view.findViewById(R.id.native_ad_body);
            adSocialContextText = view.findViewById(R.id.native_ad_social_context);
            adSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = view.findViewById(R.id.native_ad_call_to_action);
            adIconView = view.findViewById(R.id.native_ad_icon);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        }

        /**
         * Replaces the row's click handler on every bind. Any tap reports the bound position and
         * liked true to the listener; the holder argument is not read.
         */
        public void bind(int position, final TrendingClickListener clickListener, VideoViewHolder holder) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemAction(position, true);
                }
            });
        }
    }

}
