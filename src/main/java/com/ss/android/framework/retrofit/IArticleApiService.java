/*
 * Declares the article backend's HTTP endpoints as a Retrofit interface. Retrofit builds an
 * implementation from it, and each method call returns an unsent Call<String>; execute() or
 * enqueue() runs the request and yields the raw response body as text. Most routes put the integer
 * apiVersion into the path through @Path, and GET endpoints that need parameters take them as a
 * @QueryMap. Every POST sends a preformatted String body. Methods share no state, and each
 * returned Call may be executed only once, so a retry needs clone().
 */
package com.ss.android.framework.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit has no built-in converter for String, so the Retrofit instance that creates this
 * service must carry a converter factory for String request and response bodies. Without one, the
 * first invocation of a method throws IllegalArgumentException.
 */
public interface IArticleApiService {

    @GET("/api/{api_version}/stream_card/{card_type}")
    Call<String> getMoreStreamCard(@Path("api_version") int apiVersion, @Path("card_type") String cardType,
                                   @QueryMap Map<String, Object> params);

    /**
     * Fixed route with no version segment. The leading slash resolves it from the host root
     * whatever path the base URL has.
     */
    @POST("/short_url/create")
    Call<String> getShortUrl(@Body String body);

    /**
     * This path has no leading slash, so Retrofit resolves it beneath the base URL's path. With a
     * base path of /v/ and apiVersion 2 it becomes /v/api/2/stream/fake_add, while the slashed
     * form would give /api/2/stream/fake_add. The same applies to every other route here written
     * without the slash.
     */
    @POST("api/{api_version}/stream/fake_add")
    Call<String> addToDebug(@Path("api_version") int apiVersion, @Body String body);

    @POST("api/{api_version}/stream/fake_del")
    Call<String> deleteFromDebug(@Path("api_version") int apiVersion, @Body String body);

    @POST("/api/{api_version}/notification/count")
    Call<String> getNotificationCount(@Path("api_version") int apiVersion, @Body String body);

    @GET("/api/{api_version}/notification/info")
    Call<String> getNotificationInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    /**
     * Sends a query map on the URL and a String body in the same POST. An empty map adds no query
     * string.
     */
    @POST("/api/{api_version}/notification/list")
    Call<String> getNotificationList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params,
                                     @Body String body);

    @POST("/api/{api_version}/notification/read")
    Call<String> postNotificationRead(@Path("api_version") int apiVersion, @Body String body);

    @GET("/api/{api_version}/helo_notification/count")
    Call<String> getNotificationHeloCount(@Path("api_version") int apiVersion);

    @GET("/api/{api_version}/subscription/media_category")
    Call<String> getSubscribeCategories(@Path("api_version") int apiVersion);

    @GET("/api/{api_version}/subscription/forum_category")
    Call<String> getSubscribeForums(@Path("api_version") int apiVersion);

    @GET("/api/{api_version}/subscription/subscribed_list")
    Call<String> getSubscribeList(@Path("api_version") int apiVersion);

    @GET("/api/{api_version}/subscription/media_collection")
    Call<String> getSubscribeMediasByCategory(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/ugc/info")
    Call<String> getUgcArticleStatus(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/video/get_url")
    Call<String> getPGCVideoLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/video/get_url_list")
    Call<String> getPGCVideoBitrateLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/video/get_by_video_id")
    Call<String> getVideoURLByVideoID(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/stream")
    Call<String> getBlinkFeedTimeLine(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/subscription/subscribed_full_list")
    Call<String> getSubscribedSourceList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/comment/replies")
    Call<String> getCommentReplies(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/user/profile/following")
    Call<String> getFollowingList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/user/profile/follower")
    Call<String> getFollowerList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/forum/follower")
    Call<String> getForumFollowerList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/cold_boot")
    Call<String> getUserPortrait(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/interest/list")
    Call<String> getUserAttribute(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/interest/update")
    Call<String> postUserAttribute(@Path("api_version") int apiVersion, @Body String body);

    @POST("/api/{api_version}/service/update_user_info")
    Call<String> postUserPortrait(@Path("api_version") int apiVersion, @Body String body);

    @POST("/api/{api_version}/service/update_device_token")
    Call<String> postDeviceToken(@Path("api_version") int apiVersion, @Body String body);

    @GET("api/{api_version}/push")
    Call<String> getLocalPullMessage(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    /**
     * This is the only query map typed Map<String, String>, so callers stringify values
     * themselves. On the wire the result matches the Object maps, which Retrofit converts per
     * value.
     */
    @GET("/api/{api_version}/stream/card")
    Call<String> getCardItem(@Path("api_version") int apiVersion, @QueryMap Map<String, String> queryParams);

    /**
     * The route hard-codes v1 and takes no apiVersion. Parameters travel both in the query and in
     * the POST body.
     */
    @POST("/api/ad/post_patch/topbuzz/v1/")
    Call<String> getPostVideoAd(@QueryMap Map<String, Object> params, @Body String body);

    @GET("/api/{api_version}/location/nearby_nav_list")
    Call<String> getNearbyNavList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/action/interests")
    Call<String> postInterestPersonalize(@Path("api_version") int apiVersion, @Body String body);

    @GET("/api/{api_version}/subscription/following")
    Call<String> getSubscriptionFollowing(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/subscription/forum_list")
    Call<String> getSubscriptionForumList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("api/{api_version}/location/search")
    Call<String> postCitySearch(@Path("api_version") int apiVersion, @Body String body);

    @GET("api/{api_version}/location/reverse")
    Call<String> getLocation(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("api/{api_version}/location/poi_list")
    Call<String> getLocationList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("api/{api_version}/service/location_list")
    Call<String> getCityList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/follow_recommends")
    Call<String> getFollowRecommendList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET
    Call<String> getJsBridgeRequest(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Call<String> postJsBridgeRequest(@Url String url, @Body String body);

    @POST
    Call<String> postUserApps(@Url String url, @Body String body);

    @GET("/api/{api_version}/follow_recommends/supplement_cards")
    Call<String> getFollowRecommendSupplementItem(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> queryMap);

    @GET("/api/{api_version}/community/permission/request_count")
    Call<String> getFollowRequestCount(@Path("api_version") int apiVersion);

    @GET("/api/{api_version}/music/collection_list")
    Call<String> fetchUgcBgmCollections(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/music/song_list")
    Call<String> fetchUgcBgmListByCollection(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/music/search_song")
    Call<String> searchUgcBgmList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/article/pgc/check_title")
    Call<String> checkUgcUploadVideoTitle(@Path("api_version") int apiVersion, @Body String body);

    @POST("api/{api_version}/article/pgc/publish")
    Call<String> publishArticle(@Path("api_version") int apiVersion, @Body String body);

    @POST("api/{api_version}/article/pgc/delete")
    Call<String> deleteArticle(@Path("api_version") int apiVersion, @Body String body);

    @POST("/api/{api_version}/article/info")
    Call<String> getArticleInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params, @Body String body);

    /**
     * serverMd5 goes into If-None-Match, and Retrofit skips the header when the value is null. A
     * 304 reply for a matching tag falls outside 2xx, so it comes back as an unsuccessful Response
     * with no body rather than as text.
     */
    @GET
    Call<String> getArticleDetail(@Url String url, @Header("If-None-Match") String serverMd5, @QueryMap Map<String, Object> params);

    @GET("api/{api_version}/video/get_download_url")
    Call<String> getShareVideoDownloadLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("api/{api_version}/ad/splash")
    Call<String> getSplashAd(@Path("api_version") int apiVersion);

    /**
     * The version follows a literal v inside one segment: apiVersion 3 yields
     * /api/ad/v3/interstitial/, trailing slash included.
     */
    @GET("/api/ad/v{api_version}/interstitial/")
    Call<String> getInterstitialAd(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/ad/get")
    Call<String> getApiAd(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/ad/dislike")
    Call<String> postAdDislike(@Path("api_version") int apiVersion, @Body String body);
}
