package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api;

public class ApiConstants {
    /** The key that the server asks of every call. */
    public static final String API_KEY = "fsv-status-key";
}
