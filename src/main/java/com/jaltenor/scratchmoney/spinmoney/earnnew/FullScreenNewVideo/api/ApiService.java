/*
 * Declares the server's HTTP calls for Retrofit, which the client from ApiClient turns into Call
 * objects whose callbacks run on the main thread. Every call takes the API key as its first
 * argument: as a query parameter on the five GETs and as a form field on the two POSTs. Limits
 * travel as strings. The two POSTs' bodies are parsed into a generic Object rather than a model
 * class.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api;

import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.CategoryResponse;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoResponse;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoResponse2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @GET("videos")
    Call<VideoResponse> getVideos(@Query("key") String key, @Query("limit") String limit);

    @GET("videos/tag")
    Call<VideoResponse> getVideosByTag(@Query("key") String key, @Query("tag") String tag, @Query("limit") String limit);

    @GET("videos/category")
    Call<VideoResponse> getCategoryVideos(@Query("key") String key, @Query("category") String categoryId, @Query("limit") String limit);

    @GET("categories")
    Call<CategoryResponse> getCategories(@Query("key") String key);

    /**
     * The trending answer has its own model, VideoResponse2, because its list sits under "videos"
     * rather than "data".
     */
    @GET("videos/trending")
    Call<VideoResponse2> getTrendingVideos(@Query("key") String key, @Query("limit") String limit);

    @FormUrlEncoded
    @POST("devices")
    Call<Object> registerDevice(@Field("key") String key, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("downloads")
    Call<Object> incrementDownload(@Field("key") String key, @Field("video_id") Integer videoId);
}
