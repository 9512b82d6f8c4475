package com.ss.android.application.article.share.core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlInfo
import com.ss.android.buzz.ug.homebanner.UrlInfoRepository
import com.ss.android.framework.setting.SettingStore
import com.ss.android.network.NetworkClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Shortens links through the short-link API that the server's settings name
 * ("share_short_url_api"; the long link goes in the `url` query parameter and the answer is
 * `{"data": {"short_url": ...}}`), with the app's HTTP client. Without an API, or when the request
 * fails, the callback's onFailure makes the handler share the long link. Each answer is kept (in
 * memory and in the short-link store, [UrlInfoRepository]), so a link is asked for once.
 */
class DefaultShareHelper : ShareHelper {
    private val main = Handler(Looper.getMainLooper())
    private val cache = HashMap<String, String>()

    override fun shortenUrl(context: Context, longUrl: String, callback: ShareCallback, showProgress: Boolean) {
        (synchronized(cache) { cache[longUrl] } ?: stored(longUrl))?.let { cached -> main.post { callback.onSuccess(cached) }; return }
        val api = Settings.shortUrlApi.value
        if (api.isNullOrEmpty()) {
            main.post { callback.onFailure() }
            return
        }
        executor.execute {
            val short = try {
                val url = Uri.parse(api).buildUpon().appendQueryParameter("url", longUrl).build().toString()
                NetworkClient.getInstance().okHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()?.string()
                    if (response.isSuccessful && body != null) {
                        JSONObject(body).optJSONObject("data")?.optString("short_url")?.takeIf { it.isNotEmpty() }
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                null
            }
            if (short != null) {
                synchronized(cache) { cache[longUrl] = short }
                store.insertUrlInfo(ShareUrlInfo(short, longUrl))
            }
            main.post { if (short != null) callback.onSuccess(short) else callback.onFailure() }
        }
    }

    private val store by lazy { UrlInfoRepository() }

    /** The short link that the store keeps for [longUrl], from an earlier run. */
    private fun stored(longUrl: String): String? =
        store.getAllUrlInfo().firstOrNull { it.longUrl == longUrl }?.shortUrl

    private object Settings : SettingStore() {
        override fun getPrefName() = "share_config"

        val shortUrlApi = StringSetting("share_short_url_api", "")
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
