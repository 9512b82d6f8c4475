/*
 * Runs the general search request for an H5 search page on the API thread pool. It returns the raw
 * response body as a Deferred and publishes a timing and result event for each call. An empty
 * keyword sends no request but still logs an event. Request errors are caught, so the Deferred
 * resolves to an empty string instead of failing.
 */
package com.ss.android.buzz.browser

import android.net.Uri
import android.text.TextUtils
import com.bytedance.common.utility.NetworkClientBase
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException
import com.ss.android.article.ugc.trace.TraceIdHolder
import com.ss.android.buzz.event.BuzzEventPublisher
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.json.JSONObject

class BuzzSearchResultH5DataEngine {

  private val networkClient: NetworkClientBase = NetworkClient.getInstance()
  private val apiConfig: ApiConfig = com.bytedance.i18n.locator.ServiceLocator.get(com.ss.android.utils.ConfigKey::class.java).getApiConfig()

  fun getGeneralSearchResultAsync(
      keyWord: String,
      searchTab: String,
      searchId: Long?,
      enterType: String?,
      isDomReady: Boolean,
      searchFrom: String?,
      pageId: String?,
      pageType: String?
  ): Deferred<String?> {
    return CoroutineScope(ThreadPools.apiExecutor).async {
      val startTime = System.currentTimeMillis()
      var result: String? = null
      var exception: Exception? = null
      var strResult: String
      val headers = HashMap<String, String>()
      // The endpoint is built from the configured host and API version.
      val aid = apiConfig.host() + "/api/" + apiConfig.apiVersion() + "/web/general/search"
      val builder: Uri.Builder = Uri.parse(aid).buildUpon()
      val event = BuzzEvents.RdSearchRequestTimeH5()
      // With an empty keyword, result stays null and the event is marked as an error.
      if (keyWord.isEmpty()) {
        strResult = ""
      } else {
        builder.appendQueryParameter("keyword", keyWord)
            .appendQueryParameter("count", "20")
            .appendQueryParameter("offset", "0")
            .appendQueryParameter("logo", "helo")
        // The trace id is added only when one is set.
        if (!TextUtils.isEmpty(TraceIdHolder.getTraceId())) {
          builder.appendQueryParameter("trace_id", TraceIdHolder.getTraceId())
        }
        builder.appendQueryParameter("search_tab", searchTab)
            .appendQueryParameter("search_id", searchId.toString())
            .appendQueryParameter("search_enter_type", enterType)
            .appendQueryParameter("search_from", searchFrom).appendQueryParameter("page_id", pageId)
            .appendQueryParameter("page_type", pageType)
        val url = builder.toString()
        try {
          // If the client is not a NetworkClient, result is null, and the parse below throws and
          // lands in the catch.
          result = (networkClient as? NetworkClient)?.get(url, headers)
          // Only the "message" field of the response decides how the event is classified.
          strResult = JSONObject(result).optString("message")
        } catch (ex: Exception) {
          exception = ex
          result = ""
          strResult = ""
        }
      }
      event.setPosition(searchTab)
      // A duration of -1 marks a failed request.
      event.setDuration(if (exception == null) {
        System.currentTimeMillis() - startTime
      } else {
        -1
      })
      event.setDomready(if (isDomReady) "true" else "false")
      event.setErrorType(exception?.message ?: "")
      // The log id is read from the same map passed to the request, so it is present only if the
      // call fills that map.
      event.setLogId(headers["X-Tt-Logid"])
      // A message equal to the success marker means success, and any other message means failure.
      // With no message, a network-unavailable exception gives its own result, and anything else
      // is an error.
      event.setResult(when {
        strResult == BuzzEvents.RdSearchRequestTime.getSuccess() -> {
          BuzzEvents.RdSearchRequestTime.getSuccess()
        }
        strResult.isNotEmpty() -> {
          BuzzEvents.RdSearchRequestTime.getFailed()
        }
        exception is CustomNetworkUnavailableException -> {
          BuzzEvents.RdSearchRequestTime.getNetworkUnavailable()
        }
        else -> {
          BuzzEvents.RdSearchRequestTime.getError()
        }
      })
      BuzzEventPublisher.publish(event)
      // The Deferred yields the unparsed body, not the message.
      result
    }
  }
}
