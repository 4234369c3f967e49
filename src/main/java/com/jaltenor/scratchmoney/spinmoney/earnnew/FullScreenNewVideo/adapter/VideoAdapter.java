/*
 * Binds a list of video items to RecyclerView rows, each showing a thumbnail, title, view count, a
 * favourite toggle and a share button. The favourite state is read from and written to a
 * FavouriteStore keyed by the item id as a string, so the icon follows the store both when a row
 * is bound and when it is tapped. Sharing downloads the item's video into a folder under external
 * storage as "<id>VID.mp4", records it in the store, reports it through the API service, then
 * opens a share chooser for the same file through a FileProvider URI. Row taps go to an
 * OnVideoClickListener with the position and a flag derived from it.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.AppConstants;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiClient;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiConstants;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiService;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db.FavouriteStore;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoListItem;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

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

/**
 * Keeps the caller's list reference rather than a copy, so row count and row contents follow
 * whatever that list holds when RecyclerView asks.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type makeViewHolder compares against: this value inflates the ad layout, and any other
     * value inflates the video layout.
     */
    private static final int AD_ITEM_TYPE = 1;
    private Context context;
    private List<VideoResponse.VideoItem> videoList;
    /**
     * Built once in the constructor and passed with every thumbnail request, so all rows share the
     * same options.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Receives row taps; handed to each holder during binding.
     */
    private OnVideoClickListener listener;
    /**
     * Consulted for every favourite check and toggle and for recording finished downloads.
     */
    private FavouriteStore favouriteStore;
    /**
     * Read once from the store in the constructor; the toggles below go to the store directly, not
     * to this list.
     */
    private ArrayList<VideoListItem> favourites;


    public VideoAdapter(Context context, List<VideoResponse.VideoItem> videoList, OnVideoClickListener listener)
    {
        this.context = context;
        this.listener=listener;
        this.videoList = videoList;
        this.favouriteStore = new FavouriteStore(context);
        this.favourites = favouriteStore.getFavouriteVideos();

        // The chain ends with build() to produce the options object, after setting the bitmap
        // config to ARGB_8888 among its other settings.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).showImageOnLoading(R.color.cardview_dark_background).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return makeViewHolder(parent, viewType);
    }

    /**
     * Declared to return NativeAdViewHolder so both branches fit, since VideoViewHolder extends
     * it.
     */
    public NativeAdViewHolder makeViewHolder(ViewGroup parent, int viewType)
    {
        View view;

        if(viewType == AD_ITEM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new NativeAdViewHolder(view);
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Every listener created here captures the bound position as a final value, so a click reads
     * videoList at the index the row had when it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rHolder, final int position)
    {
        final VideoViewHolder videoHolder = (VideoViewHolder) rHolder;

        // Rows at or past the list size are left as they are.
        if(position < videoList.size())
        {
            // Ids are turned into strings because the store is keyed by strings; for example id 42
            // is checked as "42".
            if (this.favouriteStore.isFavourite(String.valueOf(videoList.get(position).getId())))
                videoHolder.likeIcon.setImageResource(R.drawable.ic_icon_favouritess);
            else
                videoHolder.likeIcon.setImageResource(R.drawable.ic_icon_unfavouritee);

            // Load the thumbnail into the image view, showing the progress view meanwhile
            if(videoList.get(position).getThumbnail()!=null) {
                // onLoadingStarted shows the progress view; onLoadingComplete hides it and sets
                // the loaded bitmap on the thumbnail itself.
                ImageLoader.getInstance().displayImage(videoList.get(position).getThumbnail().trim(), videoHolder.thumbnail, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        videoHolder.progressView.setVisibility(View.VISIBLE);
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        videoHolder.progressView.setVisibility(View.GONE);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        videoHolder.thumbnail.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        videoHolder.progressView.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {
                    // The progress callback is left empty, so no loading progress is shown
                    // beyond the spinner.
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    }
                });
            }

            // Both typefaces are created from assets on every bind.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
            Typeface ts = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

            videoHolder.titleText.setTypeface(tf);
            videoHolder.viewsText.setTypeface(ts);

            // Inherited from NativeAdViewHolder; wires the whole row to the listener.
            videoHolder.bindClickListener(position, listener, videoHolder);

            videoHolder.viewsText.setText(videoList.get(position).getViews());
            videoHolder.titleText.setText(videoList.get(position).getTitle());


            // The tap checks the store, not the icon, so the next state is always the opposite of
            // what the store holds at that moment.
            videoHolder.likeLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    if (favouriteStore.isFavourite(String.valueOf(videoList.get(position).getId()))) {
                        videoHolder.likeIcon.setImageResource(R.drawable.ic_icon_unfavouritee);
                        favouriteStore.removeFavourite(String.valueOf(videoList.get(position).getId()));
                    } else {
                        videoHolder.likeIcon.setImageResource(R.drawable.ic_icon_favouritess);
                        // Arguments go in the order id, video URL, thumbnail, title, views.
                        favouriteStore.addFavourite(String.valueOf(videoList.get(position).getId()), videoList.get(position).getVideoUrl(), videoList.get(position).getThumbnail(), videoList.get(position).getTitle(), videoList.get(position).getViews());
                    }
                }
            });

            // One dialog per bind, not cancellable by the user; the download callbacks below show
            // it and cancel it.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading video");

            // Download the video, then offer it for sharing once the task ends
            videoHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The target is the external storage root plus FOLDER_NAME, and the file is
                    // named from the id; for id 42 the file is "42VID.mp4" in that folder.
                    String path = String.valueOf(Environment.getExternalStorageDirectory());
                    String fname = AppConstants.FOLDER_NAME;
                    DownloadTask download = new DownloadTask.Builder(videoList.get(position).getVideoUrl(), new File(path + "/" + fname)).setFilename(videoList.get(position).getId() + "VID.mp4").setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).build();
                    // Of the many callbacks, only two act; the rest have empty bodies.
                    download.enqueue(new DownloadListener4WithSpeed() {
                        // Shows the blocking dialog when this callback fires.
                        public void taskStart(DownloadTask task) {
                            progressDialog.show();
                        }

                        public void progressBlock(DownloadTask task, int blockIndex, long currentOffset, SpeedCalculator info) {
                        }

                        public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator fileInfo) {
                        }

                        // Cancels the dialog; a download that did not complete ends with a message,
                        // else the file is recorded, reported and shared. realCause is not read.
                        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator info) {
                            progressDialog.cancel();
                            if (cause != EndCause.COMPLETED) {
                                Toast.makeText(VideoAdapter.this.context, "Download Failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Unlike addFavourite, this takes no view count: id, video URL,
                            // thumbnail, title.
                            favouriteStore.saveDownload(String.valueOf(videoList.get(position).getId()), videoList.get(position).getVideoUrl(), videoList.get(position).getThumbnail(), videoList.get(position).getTitle());
                            // Both response callbacks are empty, so the report's outcome is never
                            // acted on and the sharing below does not wait for it.
                            ApiClient.getClient().create(ApiService.class).incrementDownload(ApiConstants.API_KEY, Integer.valueOf(videoList.get(position).getId())).enqueue(new Callback<Object>() {
                                public void onFailure(Call<Object> call, Throwable t) {
                                }

                                public void onResponse(Call<Object> call, Response<Object> response) {
                                }
                            });
                            // Rebuilds the same path used as the download target so the URI points
                            // at the saved file; changing the folder or the "VID.mp4" suffix in
                            // one place means changing it in the other.
                            String shareImagePath = String.valueOf(Environment.getExternalStorageDirectory());
                            String shareFilename = AppConstants.FOLDER_NAME;
                            int id = videoList.get(position).getId();
                            // getUriForFile throws IllegalArgumentException unless this authority
                            // matches a provider declared in the manifest whose paths cover the
                            // file.
                            Uri videoUrlUri = FileProvider.getUriForFile(VideoAdapter.this.context, "com.example.videoapp.external_files", new File(shareImagePath + "/" + shareFilename + "/" + id + "VID.mp4"));
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", videoUrlUri);
                            intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + VideoAdapter.this.context.getPackageName());
                            VideoAdapter.this.context.startActivity(Intent.createChooser(intent, "Share via"));
                            // The toast appears right after the chooser is launched.
                            Toast.makeText(VideoAdapter.this.context, "Download Complete", Toast.LENGTH_SHORT).show();
                        }

                        public void connectStart(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
                        }

                        public void connectEnd(DownloadTask task, int responseCode, int blockCount, Map<String, List<String>> responseHeaderFields) {
                        }

                        public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                        }

                        public void progress(DownloadTask task, long currentOffset, SpeedCalculator info) {
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only list items; no extra slots are added for ads.
        return videoList.size();
    }

    /**
     * Looks up the ad views by id; since video rows also pass through this constructor, ids
     * missing from the video layout leave their fields null there.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        MediaView adMedia;
        TextView adTitle;
        TextView adBody;
        TextView adSocialContext;
        TextView adSponsoredLabel;
        Button callToAction;
        AdIconView adIcon;
        LinearLayout adChoicesContainer;

        NativeAdViewHolder(View convertView) {
            super(convertView);
            this.adMedia = convertView.findViewById(R.id.native_ad_media);
            this.adTitle = convertView.findViewById(R.id.native_ad_title);
            this.adBody = convertView.findViewById(R.id.native_ad_body);
            this.adSocialContext = convertView.findViewById(R.id.native_ad_social_context);
            this.adSponsoredLabel = convertView.findViewById(R.id.native_ad_sponsored_label);
            this.callToAction = convertView.findViewById(R.id.native_ad_call_to_action);
            this.adIcon = convertView.findViewById(R.id.native_ad_icon);
            this.adChoicesContainer = convertView.findViewById(R.id.ad_choices_container);
        }

        /**
         * Sets the flag from the parity of the bound position: position 4 sends true, position 5
         * sends false.
         */
        public void bindClickListener(final int position, final OnVideoClickListener listener, final VideoViewHolder videoHolder){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(position%2==0)
                        listener.onItemAction(position,true);
                    else
                        listener.onItemAction(position,false);
                }
            });
        }
    }

    /**
     * Callback for row taps, given the position and the parity-derived flag.
     */
    public interface OnVideoClickListener {
        public void onItemAction(int position,boolean isItem);
    }

    /**
     * An inner class, so each holder keeps a reference to its enclosing adapter; it adds the video
     * row views on top of the inherited ad fields.
     */
    public class VideoViewHolder extends NativeAdViewHolder {

        ImageView likeIcon;
        TextView titleText;
        ImageView appIcon;
        TextView viewsText;
        GeometricProgressView progressView;
        ProgressBar downloadProgress;
        TextView downloadStatus;
        RelativeLayout downloadProgressLayout;
        ImageView thumbnail;
        LinearLayout likeLayout;
        LinearLayout shareLayout;

        public VideoViewHolder(View itemView) {

            super(itemView);
            likeIcon=itemView.findViewById(R.id.img_like_video);
            titleText = itemView.findViewById(R.id.text_titale);
            appIcon = itemView.findViewById(R.id.icon);
            viewsText = itemView.findViewById(R.id.txt_view_video);
            progressView= itemView.findViewById(R.id.progress_bar);
            downloadProgress = itemView.findViewById(R.id.download_progressbar);
            downloadStatus = itemView.findViewById(R.id.txt_download_status);
            downloadProgressLayout = itemView.findViewById(R.id.rlout_download_progress);
            thumbnail = itemView.findViewById(R.id.img_video_thumb);
            likeLayout=itemView.findViewById(R.id.rlout_like);

            // The share area's click handler is set in onBindViewHolder to start the download.
            this.shareLayout = (LinearLayout) itemView.findViewById(R.id.lout_share1);
        }
    }
}
