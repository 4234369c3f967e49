package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model;

/**
 * A watched video as FavouriteStore keeps it.
 */
public class SmallVideoItem2 extends SmallVideoItem {

    public SmallVideoItem2(String id, String videoUrl, String thumb, String title) {
        super(id, videoUrl, thumb, title);
    }

    public String getThumb() {
        return thumb;
    }
}
