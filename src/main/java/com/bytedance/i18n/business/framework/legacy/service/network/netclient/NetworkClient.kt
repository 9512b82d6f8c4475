package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.google.gson.JsonObject
import com.ss.android.application.article.video.model.VideoUrl
import com.ss.android.framework.CommonParams
import com.ss.android.framework.NotificationReadBody
import okhttp3.Headers

interface NetworkClient {
    @Throws(Exception::class)
    fun request(request: CommonParams): String

    @Throws(Exception::class)
    fun postJson(body: JsonObject): String

    @Throws(Exception::class)
    fun get(url: String): String

    @Throws(Exception::class)
    fun getWithParam(url: String, param: String): String

    @Throws(Exception::class)
    fun getWithRetry(url: String, headers: String, retryCount: Int): String

    @Throws(Exception::class)
    fun getWithMap(url: String, params: Map<String, Any?>): String

    @Throws(Exception::class)
    fun postWithHeaders(
        headers: List<Headers>,
        url: String,
        body: String,
        compress: Boolean,
        encrypt: Boolean,
        contentType: String,
        charset: String
    ): String

    @Throws(Exception::class)
    fun post(params: Map<String, Any?>): String

    /**
     * Adds a JsonObject body to the params form. Put and patch follow the same two shapes.
     */
    @Throws(Exception::class)
    fun post(params: Map<String, Any?>, body: JsonObject): String

    @Throws(Exception::class)
    fun fetchDefault(): String

    /** POST of a JSON text to the API host's default URL. */
    @Throws(Exception::class)
    fun postToDefault(body: String): String

    /** POST of a JSON text to the feed's group-id report API. */
    @Throws(Exception::class)
    fun post(body: String): String

    @Throws(Exception::class)
    fun sendJson(body: JsonObject): String

    @Throws(Exception::class)
    fun delete(url: String): String

    @Throws(Exception::class)
    fun put(params: Map<String, Any?>, body: JsonObject): String

    @Throws(Exception::class)
    fun put(query: Map<String, Any?>): String

    @Throws(Exception::class)
    fun patch(params: Map<String, Any?>, body: JsonObject): String

    @Throws(Exception::class)
    fun patch(query: Map<String, Any?>): String

    @Throws(Exception::class)
    fun getVideoUrls(videoId: String): List<VideoUrl>

    /**
     * Overloaded by the (lat, lon) form below. Passing a Map selects this one.
     */
    @Throws(Exception::class)
    fun getUrlByLocation(params: Map<String, Any?>): String

    @Throws(Exception::class)
    fun options(body: Map<String, Any?>): String

    /**
     * The trace, upload and download overloads are picked by whether a String or a Map is passed.
     */
    @Throws(Exception::class)
    fun trace(content: String): String

    @Throws(Exception::class)
    fun trace(content: Map<String, Any?>): String

    @Throws(Exception::class)
    fun upload(method: String): String

    @Throws(Exception::class)
    fun upload(body: Map<String, Any?>): String

    @Throws(Exception::class)
    fun download(id: String): String

    @Throws(Exception::class)
    fun download(data: Map<String, Any?>): String

    @Throws(Exception::class)
    fun query(search: Map<String, Any?>): String

    @Throws(Exception::class)
    fun search(jsonObject: Map<String, Any?>): String

    @Throws(Exception::class)
    fun load(params: Map<String, Any?>): String

    @Throws(Exception::class)
    fun sync(context: Map<String, Any?>): String

    @Throws(Exception::class)
    fun report(body: Map<String, Any?>): String

    @Throws(Exception::class)
    fun track(params: Map<String, Any?>): String

    @Throws(Exception::class)
    fun head(url: String): String

    @Throws(Exception::class)
    fun searchCity(input: CitySearchRequest): String

    @Throws(Exception::class)
    fun getDefaultUrl(): String

    @Throws(Exception::class)
    fun getUrlByLocation(lat: Double, lon: Double): String

    /**
     * One page of the followed users, topics and forums ([params]: cursor, count, following_type,
     * user_id): the body of the subscribed-list API, through getWithMap.
     */
    /**
     * The download address of video [videoId] (data.url of the download-URL API, asked with the
     * [from] and [type] query values); null when the answer carries none.
     */
    @Throws(Exception::class)
    fun getDownloadUrl(videoId: String?, from: String, type: Int): String? {
        val text = download(mapOf("video_id" to videoId, "from" to from, "type" to type))
        return org.json.JSONObject(text).optJSONObject("data")?.optString("url")?.takeIf { it.isNotEmpty() }
    }

    /**
     * The address that downloads the video at [url] directly, with the logo [logoName] (data.url of
     * the download-URL API, asked with the [type] query value); null when the answer carries none.
     */
    @Throws(Exception::class)
    fun getDirectUrl(url: String?, logoName: String?, type: Int): String? {
        val text = download(mapOf("url" to url, "logo_name" to logoName, "type" to type))
        return org.json.JSONObject(text).optJSONObject("data")?.optString("url")?.takeIf { it.isNotEmpty() }
    }

    @Throws(Exception::class)
    fun getSubscribeList(params: Map<String, Any?>): String =
        getWithMap("/api/v1/subscription/subscribed_list", params)

    /** The groups of topics (forums) to follow, the topic tab's list of the subscription page, through getWithMap. */
    @Throws(Exception::class)
    fun getFollowListUrl(): String =
        getWithMap("/api/v1/subscription/forum_category", emptyMap())

    /** One page of a forum's followers ([params]: forum_id, cursor, count), through getWithMap. */
    @Throws(Exception::class)
    fun forumFollowers(params: Map<String, Any?>): String =
        getWithMap("/api/v1/forum/followers", params)

    /** The topics of a category to follow ([params]: category_id), through getWithMap. */
    @Throws(Exception::class)
    fun categoryFollowers(params: Map<String, Any?>): String =
        getWithMap("/api/v1/subscription/category_followers", params)

    /** One page of the sources of a category ([params]: category_id, cursor, count), through getWithMap. */
    @Throws(Exception::class)
    fun getCategoryFollowing(params: Map<String, Any?>): String =
        getWithMap("/api/v1/subscription/category_following", params)

    /** One page of the accounts a user follows ([params]: user_id, cursor, count), through getWithMap. */
    @Throws(Exception::class)
    fun getUserFollowing(params: Map<String, Any?>): String =
        getWithMap("/api/v1/user/following", params)

    /**
     * The hot hashtags that the search page shows under its box ([params]: the query's extra
     * parameters, none by default): the body of the search hashtag API, through getWithMap.
     */
    @Throws(Exception::class)
    fun request(params: Map<String, Any?>): String =
        getWithMap("/api/v1/search/hot_hashtags", params)

    // The API calls of the app's server (ArticleApiClient): each gives the answer's body.

    @Throws(Exception::class)
    fun getArticleInfo(params: MutableMap<String, Any>?, body: JsonObject?): String?

    @Throws(Exception::class)
    fun postDeviceToken(body: String?): String?

    @Throws(Exception::class)
    fun postJsBridgeRequest(apiName: String?, postBody: String?): String?

    @Throws(Exception::class)
    fun getJsBridgeRequest(apiName: String?, parms: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getSubscriptionFollowing(params: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getSubscribeForums(): String?

    @Throws(Exception::class)
    fun getSubscribeMediasByCategory(params: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getNotificationCount(body: JsonObject?): String?

    @Throws(Exception::class)
    fun getNotificationList(params: MutableMap<String, Any>?, body: JsonObject?): String?

    @Throws(Exception::class)
    fun postNotificationRead(handledMention: NotificationReadBody?): String?

    @Throws(Exception::class)
    fun getNotificationInfo(parms: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getPgcVideoUrl(itemId: String?): String?

    @Throws(Exception::class)
    fun getPgcVideoBitrates(itemId: String?): List<VideoUrl>?

    @Throws(Exception::class)
    fun getLocalPullMessage(paramList: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getArticleDetail(transHeaders: MutableList<Headers>?, eTagHeader: String?, cityCode: String?, fromPushNotice: Boolean, fromPreloadPushNotice: Boolean, itemId: String?, comeFrom: String?): String?

    @Throws(Exception::class)
    fun getCityList(dataMap: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getLocation(longitude: Double, latitude: Double): String?

    @Throws(Exception::class)
    fun getLocationList(map: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun postCitySearch(cityPostBody: CitySearchRequest?): String?

    @Throws(Exception::class)
    fun addToDebug(apiName: String?): String?

    @Throws(Exception::class)
    fun deleteFromDebug(apiName: String?): String?

    @Throws(Exception::class)
    fun deleteArticle(json: String?): String?

    @Throws(Exception::class)
    fun getShortUrl(json: String?): String?

    @Throws(Exception::class)
    fun getShareVideoDownloadLink(itemId: String?, groupId: String?, vid: Int): String?

    @Throws(Exception::class)
    fun getBlinkFeedTimeLine(params: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getPostVideoAd(queryMap: MutableMap<String, Any>?, postBody: JsonObject?): String?

    @Throws(Exception::class)
    fun postAdDislike(postBody: JsonObject?): String?

    @Throws(Exception::class)
    fun getFollowRecommendSupplementItem(query: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getFollowerList(query: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getFollowRecommendList(query: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getInterstitialAd(map: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getNearbyNavList(query: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getForumFollowerList(query: MutableMap<String, Any>?): String?

    @Throws(Exception::class)
    fun getSubscriptionForumList(query: MutableMap<String, Any>?): String?

    /**
     * The empty companion lets extension members be called as NetworkClient.name.
     */
    companion object
}
