/*
 * Immutable holder for a video's id, URL, thumbnail and title, built by FavouriteStore from a
 * downloads row. The fields are package-private so the subclasses for watched and favourite rows
 * can expose the same values under other getter names.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model;

/**
 * A downloaded video as FavouriteStore keeps it.
 */
public class SmallVideoItem {
    final String id;
    final String videoUrl;
    final String thumb;
    final String title;

    public SmallVideoItem(String id, String videoUrl, String thumb, String title) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.thumb = thumb;
        this.title = title;
    }

    public String getVideoId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
