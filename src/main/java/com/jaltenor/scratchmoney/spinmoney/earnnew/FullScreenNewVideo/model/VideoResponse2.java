package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model;

import java.util.List;

/**
 * The trending answer: its videos come under "videos".
 */
public class VideoResponse2 {

    private List<VideoEntry> videos;

    public List<VideoEntry> getVideos() {
        return videos;
    }

    /** A trending video: the adapter reads its url and thumb under their short names. */
    public static class VideoEntry extends VideoResponse.VideoItem {

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
