/*
 * Shows a list of videos with thumbnail, title and view count, and gives each row a favourite
 * toggle and a share action that first downloads the video. Item taps go to a
 * VideoItemClickListener. The like button reads and updates FavouriteStore and then calls
 * refreshFavourites() on the FavouriteFragment. The share button downloads the file into a folder
 * under external storage, records it with saveDownload and opens a share chooser with a
 * FileProvider URI. All listeners capture the bind position i, which stays tied to one row because
 * each position has its own view type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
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
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db.FavouriteStore;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.FavouriteFragment;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    ArrayList<VideoListItem> videos;
    private VideoItemClickListener itemListener;
    private List<NativeAd> nativeAds;

    FavouriteStore favouriteStore;
    /**
     * refreshFavourites() is called on it after a favourite is removed. It is the only use of this
     * reference here.
     */
    FavouriteFragment callback;
    /**
     * Shared options for every thumbnail request, built once in the constructor.
     */
    private DisplayImageOptions imageOptions;

    public VideoListAdapter(Context context, ArrayList<VideoListItem> categories, FavouriteFragment video_callback, VideoItemClickListener clickListener) {

        this.favouriteStore = new FavouriteStore(context);
        this.nativeAds = new ArrayList<>();
        this.context = context;
        this.itemListener = clickListener;
        // The caller's list is kept by reference, so later changes to it show up on the next bind
        // without copying.
        this.videos = categories;
        this.callback = video_callback;

        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.color.cardview_dark_background)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every position gets the same layout even though getItemViewType
        // gives each index its own type.
        return inflateViewHolder(parent, viewType);
    }

    public VideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder bindVideoHolder, final int i) {

        VideoViewHolder holder = (VideoViewHolder) bindVideoHolder;

        // Binding is skipped for an index outside the list. Because getItemCount() equals
        // videos.size(), this only matters if the list shrinks between the count and the bind.
        if (i < this.videos.size()) {

            holder.setClickListener(i,itemListener);

            // The icon is reset on every bind without consulting FavouriteStore.
            holder.likeIcon.setImageResource(R.drawable.ic_icon_favouritess);

            // When there is no thumbnail URL, no load is started and progressView keeps whatever
            // visibility the layout gave it.
            if (this.videos.get(i).getThumbnailUrl() != null ) {

                ImageLoader.getInstance().displayImage(this.videos.get(i).getThumbnailUrl(), holder.thumbnail, this.imageOptions, new SimpleImageLoadingListener() {

                    // onLoadingStarted shows progressView. onLoadingComplete hides it again after
                    // calling super, and onLoadingFailed hides it too.
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.progressView.setVisibility(View.VISIBLE);
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        holder.progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder.progressView.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {

                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        
                    }
                });

            }

            holder.titleText.setText(this.videos.get(i).getTitle());
            holder.viewCountText.setText(this.videos.get(i).getViews());

            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the favourite case writes anything: it flips the icon, removes the id,
                    // passed as a String, from FavouriteStore and calls refreshFavourites(). In
                    // the other case only the icon changes and the store is left untouched.
                    if (favouriteStore.isFavourite(String.valueOf(videos.get(i).getId())) == true) {

                        holder.likeIcon.setImageResource(R.drawable.ic_icon_unfavouritee);

                        favouriteStore.removeFavourite(String.valueOf(videos.get(i).getId()));

                        callback.refreshFavourites();

                    } else {

                        holder.likeIcon.setImageResource(R.drawable.ic_icon_favouritess);
                    }
                }
            });

            // A new non-cancelable dialog is created on every bind and captured by this row's
            // share listener. The download callbacks show it and cancel it.
            final ProgressDialog progressDialog = new ProgressDialog(context);

            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading video");

            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The target file is external storage / FOLDER_NAME / id + "VID.mp4"; for id
                    // "42" that is 42VID.mp4. The handler further down rebuilds this same path, so
                    // the two must change together.
                    String loca = String.valueOf(Environment.getExternalStorageDirectory());
                    String fold_name = AppConstants.FOLDER_NAME;

                    new DownloadTask.Builder(videos.get(i).getVideoUrl(), new File(loca + "/" + fold_name))
                            .setFilename(videos.get(i).getId() + "VID.mp4").setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).build()
                            .enqueue(new DownloadListener4WithSpeed() {

                                // taskStart shows the dialog. Of the callbacks that follow, only
                                // taskEnd has a body.
                                @Override
                                public void taskStart(DownloadTask task) {
                                    progressDialog.show();
                                }

                                @Override
                                public void blockEnd(final DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator cause) {
                                }

                                @Override
                                public void progressBlock(DownloadTask task, int blockIndex, long contentLength, SpeedCalculator cause) {
                                }

                                // Cancels the dialog. A download that did not complete ends with a
                                // message; else it records the video by id through saveDownload,
                                // then shares the file at the path built when it was queued.
                                @Override
                                public void taskEnd(DownloadTask task, final EndCause cause, Exception realCause, SpeedCalculator mode) {

                                    progressDialog.cancel();
                                    if (cause != EndCause.COMPLETED) {
                                        Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // Record the downloaded video, then share the saved file
                                    favouriteStore.saveDownload(String.valueOf(videos.get(i).getId()),videos.get(i).getVideoUrl(),videos.get(i).getThumbnailUrl(),videos.get(i).getTitle());

                                    String loca = String.valueOf(Environment.getExternalStorageDirectory());
                                    String fold_name = AppConstants.FOLDER_NAME;
                                    String vid_id = videos.get(i).getId();

                                    // FileProvider.getUriForFile throws IllegalArgumentException
                                    // unless this authority matches a declared provider whose
                                    // paths cover the file. Keep it in step with that declaration.
                                    Uri uri = FileProvider.getUriForFile(context, "com.Awesomeinfotech.Fullscreenvideostatus.external_files", new File(loca + "/" + fold_name + "/" + vid_id + "VID.mp4"));

                                    Intent shareIntent = new Intent("android.intent.action.SEND");
                                    shareIntent.setType("video/*");
                                    shareIntent.putExtra("android.intent.extra.STREAM", uri);

                                    shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + context.getPackageName());

                                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));

                                    Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                                }

                                @Override
                                public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
                                }

                                @Override
                                public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
                                }

                                @Override
                                public void connectStart(DownloadTask task, int responseCode, Map<String, List<String>> requestHeaderFields) {
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int index) {
        return index;
    }

    /**
     * Looks up all row views once at creation, so a bind never repeats findViewById.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder
    {
        private TextView viewCountText;
        public ImageView thumbnail;
        TextView titleText;
        public ImageView likeIcon;
        RelativeLayout viewLayout;
        LinearLayout likeLayout;
        LinearLayout shareLayout;
        RelativeLayout downloadLayout;
        ProgressBar downloadProgress;
        TextView downloadStatus;
        GeometricProgressView progressView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            this.likeIcon = (ImageView) this.itemView.findViewById(R.id.img_like_video);
            this.titleText = (TextView) itemView.findViewById(R.id.text_titale);
            this.downloadProgress = (ProgressBar) this.itemView.findViewById(R.id.download_progressbar);
            this.downloadStatus = (TextView) this.itemView.findViewById(R.id.txt_download_status);
            this.downloadLayout = (RelativeLayout) this.itemView.findViewById(R.id.rlout_download_progress);
            this.thumbnail = (ImageView) this.itemView.findViewById(R.id.img_video_thumb);
            this.viewLayout = (RelativeLayout) this.itemView.findViewById(R.id.rlout_view);
            this.viewCountText = (TextView) this.itemView.findViewById(R.id.txt_view_video);
            this.likeLayout = (LinearLayout) this.itemView.findViewById(R.id.rlout_like);
            this.shareLayout = (LinearLayout) this.itemView.findViewById(R.id.lout_share1);

            this.progressView = (GeometricProgressView) this.itemView.findViewById(R.id.progress_bar);
        }

        /**
         * Forwards the bind position unchanged when the whole row is tapped; the like and share
         * areas have their own listeners.
         */
        public void setClickListener(final int position, final VideoItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick( View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    public interface VideoItemClickListener {

        public void onItemClick(int position);
    }
}
