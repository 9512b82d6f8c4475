package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.article.video.model.VideoUrl
import com.ss.android.framework.CommonParams
import com.ss.android.framework.retrofit.BaseApiClient
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.GsonProvider
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream

/**
 * The NetworkClient service's general requests, under the app's API calls (ArticleApiClient, the
 * registered NetworkClient, extends it): every call here hands on to the app's HTTP client (AbsNetworkClient, on
 * OkHttp), blocks until the answer is read and gives the body text of a 2xx answer; any other
 * answer or a failed connection throws IOException. A path ("/api/...") goes to the server that
 * UrlGlobals names, or else to the API host of BaseUrls. The API paths carry the API version,
 * which is the app id (as ApiConfig gives it).
 *
 * The map forms take the URL from the "url" entry and send the other entries as query or form
 * fields; null values are left out.
 */
abstract class DefaultNetworkClient : BaseApiClient(), NetworkClient {

    private val http: AbsNetworkClient
        get() = AbsNetworkClient.getDefault()

    override fun request(request: CommonParams): String = getWithMap(request.url, request.params)

    /** POST of the JSON body to the API host's default URL. */
    override fun postJson(body: JsonObject): String = sendJsonTo(DEFAULT_PATH, body.toString())

    override fun sendJson(body: JsonObject): String = postJson(body)

    override fun get(url: String): String = http.get(absolute(url))

    /** GET with param, an encoded query string such as "a=1&b=2", added to the url. */
    override fun getWithParam(url: String, param: String): String =
        get(appendQuery(url, param.removePrefix("?")))

    /**
     * GET with the headers given as "Name: value" lines, tried once more for each of retryCount
     * when it fails; the last failure is thrown.
     */
    override fun getWithRetry(url: String, headers: String, retryCount: Int): String {
        val builder = Headers.Builder()
        headers.lineSequence().map { it.trim() }.filter { it.contains(':') }.forEach { builder.add(it) }
        val parsed = builder.build()
        var attempt = 0
        while (true) {
            try {
                return http.send("GET", absolute(url), null, parsed)
            } catch (e: IOException) {
                if (attempt++ >= retryCount) throw e
            }
        }
    }

    override fun getWithMap(url: String, params: Map<String, Any?>): String =
        get(appendQuery(url, encode(params)))

    /**
     * POST of body with every header of headers, typed contentType in charset; compress sends it
     * gzipped. No cipher is agreed with the server, so encrypt is refused rather than sending the
     * text in the clear.
     */
    override fun postWithHeaders(
        headers: List<Headers>,
        url: String,
        body: String,
        compress: Boolean,
        encrypt: Boolean,
        contentType: String,
        charset: String
    ): String {
        if (encrypt) throw UnsupportedOperationException("encrypted bodies are not supported")
        val cs = if (charset.isBlank()) Charsets.UTF_8 else Charset.forName(charset)
        val type = when {
            contentType.isBlank() -> "text/plain; charset=" + cs.name()
            contentType.contains("charset", ignoreCase = true) -> contentType
            else -> contentType + "; charset=" + cs.name()
        }
        val all = Headers.Builder()
        headers.forEach { h -> for (i in 0 until h.size()) all.add(h.name(i), h.value(i)) }
        var bytes = body.toByteArray(cs)
        if (compress) {
            bytes = gzip(bytes)
            all.set("Content-Encoding", "gzip")
        }
        return http.send("POST", absolute(url), RequestBody.create(MediaType.parse(type), bytes), all.build())
    }

    /** POST of the entries other than "url" as a form. */
    override fun post(params: Map<String, Any?>): String = sendForm("POST", params)

    /**
     * POST of the JSON body, the entries other than "url" as query. Without a "url" entry this is
     * the article-info query (group_id, item_id) that the short-link page makes.
     */
    override fun post(params: Map<String, Any?>, body: JsonObject): String =
        sendJsonWithQuery("POST", urlOf(params, api("/article/info")), params, body)

    /** GET of the API host's default URL. */
    override fun fetchDefault(): String = get(DEFAULT_PATH)

    override fun postToDefault(body: String): String = sendJsonTo(DEFAULT_PATH, body)

    override fun post(body: String): String = sendJsonTo(api("/feed/report_gids"), body)

    override fun delete(url: String): String = http.send("DELETE", absolute(url), null, null)

    override fun put(params: Map<String, Any?>, body: JsonObject): String =
        sendJsonWithQuery("PUT", urlOf(params, null), params, body)

    override fun put(query: Map<String, Any?>): String = sendForm("PUT", query)

    override fun patch(params: Map<String, Any?>, body: JsonObject): String =
        sendJsonWithQuery("PATCH", urlOf(params, null), params, body)

    override fun patch(query: Map<String, Any?>): String = sendForm("PATCH", query)

    /**
     * The play URLs of the video at each bitrate (data.url_list of the bitrate API); empty when the
     * server answers without success or data.
     */
    override fun getVideoUrls(videoId: String): List<VideoUrl> {
        val text = getWithMap(api("/video/get_url_list"), mapOf("video_id" to videoId))
        val response: ApiResponse<VideoUrlList>? =
            GsonProvider.getGson().fromJson(text, object : TypeToken<ApiResponse<VideoUrlList>>() {}.type)
        if (response == null || !response.isSuccess) return emptyList()
        return response.data?.urls?.filterNotNull() ?: emptyList()
    }

    /** The place at a location (latitude, longitude, ...): the reverse-geocoding API. */
    override fun getUrlByLocation(params: Map<String, Any?>): String =
        getWithMap(api("/location/reverse"), params)

    override fun getUrlByLocation(lat: Double, lon: Double): String =
        getUrlByLocation(mapOf("latitude" to lat, "longitude" to lon))

    /** OPTIONS of the "url" entry, the other entries as query. */
    override fun options(body: Map<String, Any?>): String {
        val url = urlOf(body, null)
        return http.send("OPTIONS", absolute(appendQuery(url, encode(body - URL_KEY))), null, null)
    }

    override fun trace(content: String): String = sendJsonTo(api("/service/app_monitor"), content)

    override fun trace(content: Map<String, Any?>): String = trace(toJson(content))

    override fun upload(method: String): String = sendJsonTo(api("/upload"), method)

    override fun upload(body: Map<String, Any?>): String = upload(toJson(body))

    override fun download(id: String): String = download(mapOf("id" to id))

    override fun download(data: Map<String, Any?>): String = getWithMap(api("/file/get_download_url"), data)

    override fun query(search: Map<String, Any?>): String = getWithMap(api("/search/data"), search)

    override fun search(jsonObject: Map<String, Any?>): String = getWithMap(api("/search"), jsonObject)

    override fun load(params: Map<String, Any?>): String = getWithMap(api("/stream"), params)

    override fun sync(context: Map<String, Any?>): String = sendJsonTo(api("/sync"), toJson(context))

    override fun report(body: Map<String, Any?>): String =
        sendJsonTo(api("/feedback/report_json"), toJson(body))

    override fun track(params: Map<String, Any?>): String =
        sendJsonTo(api("/service/app_event"), toJson(params))

    /** HEAD of the url; the answer has no body, so this gives "" when it succeeds. */
    override fun head(url: String): String = http.send("HEAD", absolute(url), null, null)

    /** The city search: the request as Gson JSON. */
    override fun searchCity(input: CitySearchRequest): String =
        sendJsonTo(api("/location/search"), GsonProvider.getGson().toJson(input))

    private fun sendForm(method: String, params: Map<String, Any?>): String {
        val body = RequestBody.create(FORM, encode(params - URL_KEY))
        return http.send(method, absolute(urlOf(params, null)), body, null)
    }

    private fun sendJsonWithQuery(method: String, url: String, params: Map<String, Any?>, body: JsonObject): String {
        val target = appendQuery(url, encode(params - URL_KEY))
        return http.send(method, absolute(target), RequestBody.create(JSON, body.toString()), null)
    }

    private fun sendJsonTo(url: String, json: String): String =
        http.send("POST", absolute(url), RequestBody.create(JSON, json), null)

    private fun toJson(map: Map<String, Any?>): String = GsonProvider.getGson().toJson(map)

    private fun urlOf(params: Map<String, Any?>, default: String?): String =
        params[URL_KEY]?.toString()?.takeIf { it.isNotEmpty() } ?: default
            ?: throw IllegalArgumentException("no \"$URL_KEY\" in the params")

    private class VideoUrlList {
        @SerializedName("url_list")
        var urls: List<VideoUrl?>? = null
    }

    companion object {
        private const val URL_KEY = "url"
        private const val DEFAULT_PATH = "/"
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        private val FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")

        /** An API path with the API version: /api/<app id><path>. */
        private fun api(path: String): String = "/api/" + UrlGlobals.appId + path

        /**
         * A path goes to the API host of BaseUrls unless UrlGlobals names a server, which the app's
         * client then puts in front of it; a full URL stays as it is.
         */
        private fun absolute(url: String): String =
            if (url.startsWith("/") && !url.startsWith("//") && UrlGlobals.baseHost.isNullOrEmpty()) {
                BaseUrls.httpsIUrl(url)
            } else {
                url
            }

        private fun encode(params: Map<String, Any?>): String =
            params.entries.filter { it.value != null }.joinToString("&") { (key, value) ->
                URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8")
            }

        private fun appendQuery(url: String, query: String): String = when {
            query.isEmpty() -> url
            url.contains('?') -> "$url&$query"
            else -> "$url?$query"
        }

        private fun gzip(bytes: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            GZIPOutputStream(out).use { it.write(bytes) }
            return out.toByteArray()
        }
    }
}
