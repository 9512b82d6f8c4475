/*
 * Fetches article, notification, subscription, video, location, ad and follow data from the
 * backend and returns each reply as a string. Each method decides per call whether to use TTNet:
 * one branch executes on articleApiServiceForTTNet and passes JSON bodies as JsonObject, and the
 * other builds a Retrofit Call on articleApiService, passes bodies as serialized text, and runs it
 * with executeCall. The two JS-bridge methods and fetchArticleDetail use the generic
 * articleApiClient on their TTNet branch instead. Three video methods parse the reply into an
 * ApiResponse envelope and return one field of its data. The service instances are created once
 * per client in field initializers, and all calls share them.
 */
package com.ss.android.framework.retrofit;

import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CitySearchRequest;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.DefaultNetworkClient;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.locator.ServiceManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttnet_wrapper.TTNetWrapper;
import com.bytedance.ttnet_wrapper.apiclient.factory.ServiceFactory;
import com.bytedance.ttnet_wrapper.apiclient.frame.TTNetApiClient;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.event.NotificationListRequestEvent;
import com.ss.android.application.app.api.ApiResponse;
import com.ss.android.application.article.share.video.VideoShareUtils;
import com.ss.android.application.article.video.VideoBitrateData;
import com.ss.android.application.article.video.VideoParamsService;
import com.ss.android.application.article.video.VideoUrlData;
import com.ss.android.application.article.video.model.VideoUrl;
import com.ss.android.framework.NotificationReadBody;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.app.MapUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ArticleApiClient extends DefaultNetworkClient implements NetworkClient{

    public static String KEY_MIN_CURSOR = "min_cursor";
    public static String KEY_MAX_CURSOR = "max_cursor";

    /**
     * Built when the client is constructed, from the inherited defaultRetrofitBuilder; every
     * non-TTNet branch in this class sends its request through this instance.
     */
    IArticleApiService articleApiService = defaultRetrofitBuilder.build().create(IArticleApiService.class);

    // for ttnet
    private final TTNetApiClient articleApiClient = TTNetWrapper.INSTANCE.getApiClient();
    private final ServiceFactory retrofitBuilderFactory = TTNetWrapper.INSTANCE.getServiceFactory();
    /**
     * The service is created against TTNET_API_HOST, yet most calls below still pass
     * ApiConstants.API_HOST as their first argument.
     */
    IArticleApiServiceForTTNet articleApiServiceForTTNet = retrofitBuilderFactory.createService(ApiConstants.TTNET_API_HOST, IArticleApiServiceForTTNet.class);

    /**
     * The JSON body goes to TTNet as a JsonObject but to Retrofit as its toString() text, while
     * params travel unchanged on both paths.
     */
    @Override
    public String getArticleInfo(Map<String, Object> params, JsonObject body) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getArticleInfo(ApiConstants.API_HOST, params, body).execute();
            // The untyped SsResponse body is cast to String, so a non-String body would throw
            // ClassCastException here, and a null body returns null; every TTNet branch below
            // follows this same pattern.
            return (String) response.body();
        } else {
            // executeCall gets null as its second argument here and in most methods, whereas
            // fetchArticleDetail passes its transHeaders list.
            Call<String> call = articleApiService.getArticleInfo(ApiConstants.API_HOST, params, body.toString());
            return executeCall(call, null);
        }
    }

    @Override
    public String postDeviceToken(String body) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.postDeviceToken(ApiConstants.API_HOST, parseJsonObject(body)).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.postDeviceToken(ApiConstants.API_HOST, body);
            return executeCall(call, null);
        }
    }

    @Override
    public String postJsBridgeRequest(String apiName, String postBody) throws Exception {
        // When UrlGlobals.jsBridgeEnabled is set, the Retrofit service runs regardless of TTNet,
        // so TTNet is reached only with the flag off and isTTNetEnabled() true.
        if (UrlGlobals.jsBridgeEnabled) {
            Call<String> call = articleApiService.postJsBridgeRequest(apiName, postBody);
            return executeCall(call, null);
        } else if (isTTNetEnabled()) {
            // apiName takes the place that other methods give to ApiConstants.API_HOST, and both
            // extra-header arguments of the generic post are null.
            return articleApiClient.post(apiName, postBody, null, null);
        } else {
            Call<String> call = articleApiService.postJsBridgeRequest(apiName, postBody);
            return executeCall(call, null);
        }
    }

    @Override
    public String getJsBridgeRequest(String apiName, Map<String, Object> parms) throws Exception {
        // Uses the same precedence as postJsBridgeRequest: the jsBridge flag first, then TTNet,
        // then Retrofit.
        if (UrlGlobals.jsBridgeEnabled) {
            Call<String> call = articleApiService.getJsBridgeRequest(apiName, parms);
            return executeCall(call, null);
        } else if (isTTNetEnabled()) {
            // The Object-valued params are converted with MapUtils.toStringMap before the generic
            // get, and both header lists are null.
            return articleApiClient.get(apiName, MapUtils.toStringMap(parms), (List) null, (List) null);
        } else {
            Call<String> call = articleApiService.getJsBridgeRequest(apiName, parms);
            return executeCall(call, null);
        }
    }

    @Override
    public String getSubscriptionFollowing(Map<String, Object> params) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getSubscriptionFollowing(ApiConstants.API_HOST, params).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getSubscriptionFollowing(ApiConstants.API_HOST, params);
            return executeCall(call, null);
        }
    }

    @Override
    public String getDefaultUrl() throws Exception {
        // Requests getSubscribeCategories with no argument besides the host and returns its body.
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getSubscribeCategories(ApiConstants.API_HOST).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getSubscribeCategories(ApiConstants.API_HOST);
            return executeCall(call, null);
        }
    }

    @Override
    public String getSubscribeForums() throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getSubscribeForums(ApiConstants.API_HOST).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getSubscribeForums(ApiConstants.API_HOST);
            return executeCall(call, null);
        }
    }

    @Override
    public String getSubscribeMediasByCategory(Map<String, Object> params) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getSubscribeMediasByCategory(ApiConstants.API_HOST, params).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getSubscribeMediasByCategory(ApiConstants.API_HOST, params);
            return executeCall(call, null);
        }
    }

    @Override
    public String getNotificationCount(JsonObject body) throws Exception {
        // The JsonObject body is passed as is to TTNet and as its toString() text to Retrofit.
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getNotificationCount(ApiConstants.API_HOST, body).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getNotificationCount(ApiConstants.API_HOST, body.toString());
            return executeCall(call, null);
        }
    }

    @Override
    public String getNotificationList(Map<String, Object> params, JsonObject body)
            throws Exception {
        // The event is posted on the default EventBus before the request starts, so subscribers
        // receive it even when the request later throws or returns nothing.
        EventBus.getDefault().post(new NotificationListRequestEvent());
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getNotificationList(ApiConstants.API_HOST, params, body).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getNotificationList(ApiConstants.API_HOST, params, body.toString());
            return executeCall(call, null);
        }
    }

    @Override
    public String postNotificationRead(NotificationReadBody handledMention) throws Exception {
        if (isTTNetEnabled()) {
            // toJsonObject converts the NotificationReadBody for TTNet, while the Retrofit branch
            // serializes it with the shared Gson from GsonProvider.
            SsResponse response = articleApiServiceForTTNet.postNotificationRead(ApiConstants.API_HOST, toJsonObject(handledMention)).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.postNotificationRead(ApiConstants.API_HOST, GsonProvider.getGson().toJson(handledMention));
            return executeCall(call, null);
        }
    }

    @Override
    public String getNotificationInfo(Map<String, Object> parms) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getNotificationInfo(ApiConstants.API_HOST, parms).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getNotificationInfo(ApiConstants.API_HOST, parms);
            return executeCall(call, null);
        }
    }

    @Override
    public String getPgcVideoUrl(String itemId) throws Exception {
        // The query parameters come from the VideoParamsService found through ServiceManager,
        // built for itemId with the flag true.
        VideoParamsService paramsFactory = ServiceManager.getService(VideoParamsService.class);
        Map<String, Object> params = paramsFactory.buildParams(itemId, true);
        String response;
        if (isTTNetEnabled()) {
            SsResponse result = articleApiServiceForTTNet.getPGCVideoLink(ApiConstants.API_HOST, params).execute();
            response = (String) result.body();
        } else {
            Call<String> call = articleApiService.getPGCVideoLink(ApiConstants.API_HOST, params);
            response = executeCall(call, null);
        }
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can fill
        // VideoUrlData inside the envelope; a null response string makes fromJson return null,
        // which the next check turns into a null result.
        ApiResponse<VideoUrlData> apiReponse =
                GsonProvider.getGson()
                        .fromJson(response, new TypeToken<ApiResponse<VideoUrlData>>() {}.getType());
        // Returns null, rather than throwing, when the envelope is absent, when isSuccess() is
        // false or when it carries no data; for example, a successful reply without a data object
        // yields null.
        if (apiReponse != null && apiReponse.isSuccess() && apiReponse.getData() != null) {
            return ((VideoUrlData) apiReponse.getData()).mVideoUrl;
        }
        return null;
    }

    @Override
    public List<VideoUrl> getPgcVideoBitrates(String itemId) throws Exception {
        VideoParamsService paramsFactory = ServiceManager.getService(VideoParamsService.class);
        Map<String, Object> params = paramsFactory.buildParams(itemId, true);
        String response;
        if (isTTNetEnabled()) {
            SsResponse result = articleApiServiceForTTNet.getPGCVideoBitrateLink(ApiConstants.API_HOST, params).execute();
            response = (String) result.body();
        } else {
            Call<String> call = articleApiService.getPGCVideoBitrateLink(ApiConstants.API_HOST, params);
            response = executeCall(call, null);
        }
        ApiResponse<VideoBitrateData> apiReponse =
                GsonProvider.getGson()
                        .fromJson(response,
                                new TypeToken<ApiResponse<VideoBitrateData>>() {}.getType());
        if (apiReponse != null && apiReponse.isSuccess() && apiReponse.getData() != null) {
            return ((VideoBitrateData) apiReponse.getData()).mVideoUrls;
        }
        return null;
    }

    @Override
    public String getLocalPullMessage(Map<String, Object> paramList) throws Exception {
        // A null map returns null before a path is chosen or any request is made.
        if (paramList == null) {
            return null;
        }
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getLocalPullMessage(ApiConstants.API_HOST, paramList).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getLocalPullMessage(ApiConstants.API_HOST, paramList);
            return executeCall(call, null);
        }
    }

    @Override
    public String getArticleDetail(List<Headers> transHeaders, String eTagHeader,
                                   String cityCode, boolean fromPushNotice,
                                   boolean fromPreloadPushNotice, String itemId,
                                   String comeFrom)
            throws Exception {
        Map<String, Object> params = new HashMap<>();
        // preload_push wins over push when both flags are true.
        if (fromPreloadPushNotice) {
            params.put("come_from", "preload_push");
        } else if (fromPushNotice) {
            params.put("come_from", "push");
        }
        // StringUtils.isEmpty guards the key, so a null or empty city code is left out of the
        // query.
        if (!StringUtils.isEmpty(cityCode)) {
            params.put("city_code", cityCode);
        }
        // This put comes after the flag values, so a non-empty comeFrom replaces them:
        // fromPushNotice true with comeFrom "feed" sends come_from=feed, while an empty comeFrom
        // leaves "push" in place.
        if (comeFrom != null && !comeFrom.isEmpty()) {
            params.put("come_from", comeFrom);
        }
        // itemId is handed on as the request target, not as a query parameter.
        return fetchArticleDetail(itemId, eTagHeader, transHeaders, params);
    }

    /**
     * Only this method and getArticleDetail carry an ETag and transported headers; their paths
     * differ in how eTagHeader is applied.
     */
    private String fetchArticleDetail(
            String itemId,
            String eTagHeader,
            List<Headers> transHeaders,
            Map<String, Object> params) throws Exception {
        String response;
        if (isTTNetEnabled()) {
            List<Header> extraHeaders = new ArrayList<>();
            // eTagHeader becomes an If-None-Match header only when it is non-null; the TTNet
            // client then gets the stringified params, this header list and transHeaders.
            if (eTagHeader != null) {
                extraHeaders.add(new Header("If-None-Match", eTagHeader));
            }
            response = articleApiClient.get(itemId, MapUtils.toStringMap(params), extraHeaders, transHeaders);
        } else {
            // On Retrofit, eTagHeader goes to the service method itself and transHeaders to
            // executeCall.
            Call<String> call = articleApiService.getArticleDetail(itemId, eTagHeader, params);
            response = executeCall(call, transHeaders);
        }
        return response;
    }

    @Override
    public String getCityList(Map<String, Object> dataMap) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getCityList(ApiConstants.API_HOST, dataMap).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getCityList(ApiConstants.API_HOST, dataMap);
            return executeCall(call, null);
        }
    }

    @Override
    public String getLocation(double longitude, double latitude) throws Exception {
        // The coordinates are autoboxed as Double values, so (116.4, 39.9) sends longitude 116.4
        // and latitude 39.9.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("longitude", longitude);
        dataMap.put("latitude", latitude);
        String response;
        if (isTTNetEnabled()) {
            SsResponse result = articleApiServiceForTTNet.getLocation(ApiConstants.API_HOST, dataMap).execute();
            response = (String) result.body();
        } else {
            Call<String> call = articleApiService.getLocation(ApiConstants.API_HOST, dataMap);
            response = executeCall(call, null);
        }
        return response;
    }

    @Override
    public String getLocationList(Map<String, Object> map) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getLocationList(ApiConstants.API_HOST, map).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getLocationList(ApiConstants.API_HOST, map);
            return executeCall(call, null);
        }
    }

    @Override
    public String postCitySearch(CitySearchRequest cityPostBody) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.postCitySearch(ApiConstants.API_HOST, toJsonObject(cityPostBody)).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.postCitySearch(ApiConstants.API_HOST, GsonProvider.getGson().toJson(cityPostBody));
            return executeCall(call, null);
        }
    }

    @Override
    public String addToDebug(String apiName) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.addToDebug(ApiConstants.API_HOST, parseJsonObject(apiName)).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.addToDebug(ApiConstants.API_HOST, apiName);
            return executeCall(call, null);
        }
    }

    @Override
    public String deleteFromDebug(String apiName) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.deleteFromDebug(ApiConstants.API_HOST, parseJsonObject(apiName)).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.deleteFromDebug(ApiConstants.API_HOST, apiName);
            return executeCall(call, null);
        }
    }

    @Override
    public String deleteArticle(String json) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.deleteArticle(ApiConstants.API_HOST, parseJsonObject(json)).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.deleteArticle(ApiConstants.API_HOST, json);
            return executeCall(call, null);
        }
    }

    @Override
    public String getShortUrl(String json) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getShortUrl(parseJsonObject(json)).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getShortUrl(json);
            return executeCall(call, null);
        }
    }

    @Override
    public String getShareVideoDownloadLink(String itemId, String groupId, int vid) throws Exception {
        // The query comes from VideoShareUtils.buildShareParams, and the reply is unwrapped like
        // getPgcVideoUrl, returning VideoShareResponse.mVideoUrl or null for a failed or empty
        // envelope.
        Map<String, Object> params = VideoShareUtils.buildShareParams(itemId, groupId, vid);
        String response;
        if (isTTNetEnabled()) {
            SsResponse result = articleApiServiceForTTNet.getShareVideoDownloadLink(ApiConstants.API_HOST, params).execute();
            response = (String) result.body();
        } else {
            Call<String> call = articleApiService.getShareVideoDownloadLink(ApiConstants.API_HOST, params);
            response = executeCall(call, null);
        }
        ApiResponse<VideoShareUtils.VideoShareResponse> apiReponse =
                GsonProvider.getGson()
                        .fromJson(response,
                                new TypeToken<ApiResponse<VideoShareUtils.VideoShareResponse>>() {}.getType());
        if (apiReponse != null && apiReponse.isSuccess() && apiReponse.getData() != null) {
            return ((VideoShareUtils.VideoShareResponse) apiReponse.getData()).mVideoUrl;
        }
        return null;
    }

    @Override
    public String getBlinkFeedTimeLine(Map<String, Object> params) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getBlinkFeedTimeLine(ApiConstants.API_HOST, params).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getBlinkFeedTimeLine(ApiConstants.API_HOST, params);
            return executeCall(call, null);
        }
    }

    @Override
    public String getPostVideoAd(Map<String, Object> queryMap, JsonObject postBody) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getPostVideoAd(queryMap, postBody).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getPostVideoAd(queryMap, postBody.toString());
            return executeCall(call, null);
        }
    }

    @Override
    public String postAdDislike(JsonObject postBody) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.postAdDislike(ApiConstants.API_HOST, postBody).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.postAdDislike(ApiConstants.API_HOST, postBody.toString());
            return executeCall(call, null);
        }
    }

    @Override
    public String getFollowRecommendSupplementItem(Map<String, Object> query) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getFollowRecommendSupplementItem(ApiConstants.API_HOST, query).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getFollowRecommendSupplementItem(ApiConstants.API_HOST, query);
            return executeCall(call, null);
        }
    }

    @Override
    public String getFollowerList(Map<String, Object> query) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getFollowerList(ApiConstants.API_HOST, query).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getFollowerList(ApiConstants.API_HOST, query);
            return executeCall(call, null);
        }
    }

    @Override
    public String getFollowRecommendList(Map<String, Object> query) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getFollowRecommendList(ApiConstants.API_HOST, query).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getFollowRecommendList(ApiConstants.API_HOST, query);
            return executeCall(call, null);
        }
    }

    @Override
    public String getInterstitialAd(Map<String, Object> map) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getInterstitialAd(1, map).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getInterstitialAd(1, map);
            return executeCall(call, null);
        }
    }

    @Override
    public String getNearbyNavList(Map<String, Object> query) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getNearbyNavList(ApiConstants.API_HOST, query).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getNearbyNavList(ApiConstants.API_HOST, query);
            return executeCall(call, null);
        }
    }

    @Override
    public String getForumFollowerList(Map<String, Object> query) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getForumFollowerList(ApiConstants.API_HOST, query).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getForumFollowerList(ApiConstants.API_HOST, query);
            return executeCall(call, null);
        }
    }

    @Override
    public String getSubscriptionForumList(Map<String, Object> query) throws Exception {
        if (isTTNetEnabled()) {
            SsResponse response = articleApiServiceForTTNet.getSubscriptionForumList(ApiConstants.API_HOST, query).execute();
            return (String) response.body();
        } else {
            Call<String> call = articleApiService.getSubscriptionForumList(ApiConstants.API_HOST, query);
            return executeCall(call, null);
        }
    }
}
