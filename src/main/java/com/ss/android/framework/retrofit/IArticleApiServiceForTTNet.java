/*
 * Declares the article backend's endpoints for the com.bytedance.retrofit2 client, which uses
 * Retrofit-style annotations. The client builds an implementation whose methods each return an
 * unsent Call<String> carrying the raw response text. Most routes take the integer apiVersion in
 * the path, query parameters arrive as maps, and every POST body is a Gson JsonObject tree instead
 * of preformatted text. Methods share no state, and each returned Call stands alone.
 */
package com.ss.android.framework.retrofit;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Every method here has a namesake in IArticleApiService with the same HTTP method and route
 * template. They differ in body type and, on some routes, in the leading slash.
 */
public interface IArticleApiServiceForTTNet {

    /**
     * apiVersion 4 and cardType "video" produce /api/4/stream_card/video, with the query map
     * appended after it.
     */
    @GET("/api/{api_version}/stream_card/{card_type}")
    Call<String> getMoreStreamCard(@Path("api_version") int apiVersion, @Path("card_type") String cardType,
                                   @QueryMap Map<String, Object> params);

    /**
     * Callers build the JsonObject with Gson instead of serializing it to text. The converter the
     * client is built with must therefore accept JsonObject bodies, or these POSTs cannot be sent.
     */
    @POST("/api/{api_version}/stream/fake_add")
    Call<String> addToDebug(@Path("api_version") int apiVersion, @Body JsonObject body);

    @POST("/api/{api_version}/stream/fake_del")
    Call<String> deleteFromDebug(@Path("api_version") int apiVersion, @Body JsonObject body);

    /**
     * Despite the get prefix, this is a POST whose data travels in the JsonObject body, not in the
     * query.
     */
    @POST("/api/{api_version}/notification/count")
    Call<String> getNotificationCount(@Path("api_version") int apiVersion, @Body JsonObject body);

    @GET("/api/{api_version}/notification/info")
    Call<String> getNotificationInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    /**
     * Combines URL query parameters from the map with a JsonObject body in one POST.
     */
    @POST("/api/{api_version}/notification/list")
    Call<String> getNotificationList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params,
                                     @Body JsonObject body);

    @POST("/api/{api_version}/notification/read")
    Call<String> postNotificationRead(@Path("api_version") int apiVersion, @Body JsonObject body);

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
    Call<String> postUserAttribute(@Path("api_version") int apiVersion, @Body JsonObject body);

    @POST("/api/{api_version}/service/update_user_info")
    Call<String> postUserPortrait(@Path("api_version") int apiVersion, @Body JsonObject body);

    @POST("/api/{api_version}/service/update_device_token")
    Call<String> postDeviceToken(@Path("api_version") int apiVersion, @Body JsonObject body);

    @GET("/api/{api_version}/push")
    Call<String> getLocalPullMessage(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    /**
     * This is the only map here typed Map<String, String>, so callers convert values to text
     * before the call.
     */
    @GET("/api/{api_version}/stream/card")
    Call<String> getCardItem(@Path("api_version") int apiVersion, @QueryMap Map<String, String> queryParams);

    /**
     * The route fixes the version at v1 and takes no apiVersion. Data goes in both the query map
     * and the JSON body.
     */
    @POST("/api/ad/post_patch/topbuzz/v1/")
    Call<String> getPostVideoAd(@QueryMap Map<String, Object> params, @Body JsonObject body);

    @GET("/api/{api_version}/location/nearby_nav_list")
    Call<String> getNearbyNavList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/action/interests")
    Call<String> postInterestPersonalize(@Path("api_version") int apiVersion, @Body JsonObject body);

    @GET("/api/{api_version}/subscription/following")
    Call<String> getSubscriptionFollowing(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/subscription/forum_list")
    Call<String> getSubscriptionForumList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/location/search")
    Call<String> postCitySearch(@Path("api_version") int apiVersion, @Body JsonObject body);

    /**
     * This route and the next one lack the leading slash used by most routes. Under Retrofit-style
     * resolution they land beneath the base URL's path rather than at the host root, which matters
     * whenever the base URL has a path.
     */
    @GET("api/{api_version}/location/reverse")
    Call<String> getLocation(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("api/{api_version}/location/poi_list")
    Call<String> getLocationList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/service/location_list")
    Call<String> getCityList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/follow_recommends")
    Call<String> getFollowRecommendList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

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
    Call<String> checkUgcUploadVideoTitle(@Path("api_version") int apiVersion, @Body JsonObject body);

    @POST("/api/{api_version}/article/pgc/publish")
    Call<String> publishArticle(@Path("api_version") int apiVersion, @Body JsonObject body);

    @POST("/api/{api_version}/article/pgc/delete")
    Call<String> deleteArticle(@Path("api_version") int apiVersion, @Body JsonObject body);

    /**
     * Query parameters and a JsonObject body are sent together in one POST.
     */
    @POST("/api/{api_version}/article/info")
    Call<String> getArticleInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params, @Body JsonObject body);

    /**
     * Also written without a leading slash, so it resolves relative to the base URL's path like
     * the location routes above.
     */
    @GET("api/{api_version}/video/get_download_url")
    Call<String> getShareVideoDownloadLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/ad/splash")
    Call<String> getSplashAd(@Path("api_version") int apiVersion);

    /**
     * apiVersion sits after a literal v in a single segment: 3 gives /api/ad/v3/interstitial/.
     */
    @GET("/api/ad/v{api_version}/interstitial/")
    Call<String> getInterstitialAd(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/ad/get")
    Call<String> getApiAd(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/ad/dislike")
    Call<String> postAdDislike(@Path("api_version") int apiVersion, @Body JsonObject body);

    /**
     * Fixed route with no version segment; the request carries only the JsonObject body.
     */
    @POST("/short_url/create")
    Call<String> getShortUrl(@Body JsonObject body);
}
