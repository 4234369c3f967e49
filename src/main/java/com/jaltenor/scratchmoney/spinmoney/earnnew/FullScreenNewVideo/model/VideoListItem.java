/*
 * A favourite row: SmallVideoItem's four values plus the view count as text. getId and
 * getThumbnailUrl return the same fields as getVideoId and getImageUrl, so either name gives the
 * same value.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model;

/**
 * A favourite video as FavouriteStore keeps it.
 */
public class VideoListItem extends SmallVideoItem {
    private final String views;

    public VideoListItem(String id, String videoUrl, String thumb, String title, String views) {
        super(id, videoUrl, thumb, title);
        this.views = views;
    }

    public String getId() {
        return id;
    }

    public String getThumbnailUrl() {
        return thumb;
    }

    public String getViews() {
        return views;
    }
}
