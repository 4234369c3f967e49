package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo;

public class AppConstants {
    /** The app's folder under external storage, where shared videos are downloaded. */
    public static final String FOLDER_NAME = "FullScreenVideoStatus";
}
