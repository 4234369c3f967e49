/*
 * Shows the title and view count that the launching intent carries, plays the intent's video URL
 * in a VideoView with platform media controls, and records the video in the store's watched list.
 * Everything happens in onCreate and reads only intent extras; the watched row is written right
 * after playback is asked to start, without waiting for the video to load or play.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db.FavouriteStore;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;

/**
 * Plays the video that the lists hand over (VideoUrl, VideoID, ImageUrl, VideoTitle, VideoView)
 * and records it as watched.
 */
public class VideoDisplay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_display);
        String url = getIntent().getStringExtra("VideoUrl");
        String title = getIntent().getStringExtra("VideoTitle");

        ((TextView) findViewById(R.id.txt_video_title)).setText(title);
        ((TextView) findViewById(R.id.txt_video_views)).setText(getIntent().getStringExtra("VideoView"));

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();

        // INSERT OR REPLACE keyed by the VideoID extra, so replaying a video overwrites its one
        // watched row instead of adding a second; the Download page's watched list reads these
        // rows back.
        new FavouriteStore(this).saveWatched(getIntent().getStringExtra("VideoID"), url,
                getIntent().getStringExtra("ImageUrl"), title);
    }
}
