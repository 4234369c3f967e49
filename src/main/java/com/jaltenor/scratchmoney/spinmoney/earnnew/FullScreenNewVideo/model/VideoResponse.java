package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model;

import java.util.List;

/**
 * An answer of the video lists: a status (1 when there are videos) and the videos.
 */
public class VideoResponse {

    private int status;
    private List<VideoItem> data;

    public int getStatus() {
        return status;
    }

    public List<VideoItem> getData() {
        return data;
    }

    /**
     * One video. The lists and the player read the same fields under their own names.
     */
    public static class VideoItem {
        int id;
        String title;
        String url;
        String thumb;
        String views;
        String tag;

        public int getId() {
            return id;
        }

        public String getVideoId() {
            return String.valueOf(id);
        }

        public String getTitle() {
            return title;
        }

        public String getVideoTitle() {
            return title;
        }

        public String getVideoUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumb;
        }

        public String getImageUrl() {
            return thumb;
        }

        public String getViews() {
            return views;
        }

        public String getVideoView() {
            return views;
        }

        public String getSearchTag() {
            return tag;
        }
    }
}
