package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is the setting api.base.url, which points at
 * this machine unless set; answers come back on the main thread.
 */
public class ApiClient {

    public static final String BASE_URL = System.getProperty("api.base.url", "http://localhost:8089/");
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
