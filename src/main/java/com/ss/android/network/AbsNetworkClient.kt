package com.ss.android.network

import com.ss.android.network.utils.ContentTypeParser
import com.bytedance.common.utility.CommonHttpException
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The app's HTTP client on top of OkHttp. Each call blocks until the answer is read, so it runs off
 * the main thread; it gives the body text of a 2xx answer and throws IOException for any other
 * answer or a failed connection. Every URL first goes through ContentTypeParser.resolveUrl, so the
 * server address that UrlGlobals sets applies to all calls.
 */
abstract class AbsNetworkClient : com.bytedance.common.utility.NetworkClient() {

    protected abstract val httpClient: OkHttpClient

    /** The OkHttp client that the calls run on, for callers that stream a body (downloads). */
    fun okHttpClient(): OkHttpClient = httpClient

    /** GET of the url. */
    @Throws(IOException::class)
    open fun get(url: String): String = get(url, null)

    /**
     * GET with request headers. When headers is a mutable map, the answer's X-Tt-Logid header is
     * put into it, so the caller can log which request it was.
     */
    @Throws(IOException::class)
    open fun get(url: String, headers: MutableMap<String, String>?): String {
        val builder = Request.Builder().url(resolve(url)).get()
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return execute(builder.build(), headers)
    }

    /** The same as get(url). */
    @Throws(IOException::class)
    open fun fetch(url: String): String = get(url)

    /** The same as get(url) (the utility library's name for it). */
    @Throws(IOException::class)
    override fun a(url: String): String = get(url)

    /** The same as get(url). */
    @Throws(IOException::class)
    open fun executeGet(url: String): String = get(url)

    /**
     * POST of body: JSON text ("{..." or "[...") is sent as application/json, anything else as a
     * url-encoded form; a null body sends an empty form. A mutable headers map gets the answer's
     * X-Tt-Logid header, as with get.
     */
    @Throws(IOException::class)
    open fun post(url: String, body: String?, headers: Map<String, String>?): String {
        val text = body ?: ""
        val trimmed = text.trimStart()
        val type = if (trimmed.startsWith("{") || trimmed.startsWith("[")) JSON else FORM
        val builder = Request.Builder().url(resolve(url)).post(RequestBody.create(type, text))
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return execute(builder.build(), headers as? MutableMap<String, String>)
    }

    /**
     * A request of any method (GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS ...) with the given
     * body (null for none) and headers; gives the body text of a 2xx answer like the calls above.
     */
    @Throws(IOException::class)
    open fun send(method: String, url: String, body: RequestBody?, headers: Headers?): String {
        val builder = Request.Builder().url(resolve(url)).method(method, body)
        if (headers != null) {
            builder.headers(headers)
        }
        return execute(builder.build(), null)
    }

    /**
     * POST of params as a url-encoded form (the common utility's client call); a failed call
     * throws CommonHttpException with its status (0 when no answer came).
     */
    @Throws(CommonHttpException::class)
    override fun post(url: String, params: List<android.util.Pair<String, String>>?): String {
        val form = FormBody.Builder()
        params?.forEach { pair -> if (pair.first != null) form.add(pair.first, pair.second ?: "") }
        val request = Request.Builder().url(resolve(url)).post(form.build()).build()
        try {
            httpClient.newCall(request).execute().use { response ->
                val text = response.body()?.string() ?: ""
                if (!response.isSuccessful) {
                    throw CommonHttpException(response.code(), "HTTP " + response.code() + " for " + request.url())
                }
                return text
            }
        } catch (e: CommonHttpException) {
            throw e
        } catch (e: IOException) {
            throw CommonHttpException(0, e.toString(), e)
        }
    }

    /** POST of the file as the multipart part fieldName, typed mimeType. */
    @Throws(IOException::class)
    open fun uploadFile(url: String, fieldName: String, mimeType: String, file: File): String {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(fieldName, file.name, RequestBody.create(MediaType.parse(mimeType), file))
            .build()
        val request = Request.Builder().url(resolve(url)).post(body).build()
        return execute(request, null)
    }

    /**
     * Opens a connection to the host ahead of use (a HEAD request in the background whose answer
     * is dropped), so the next call to it can reuse the connection.
     */
    open fun preconnect(url: String) {
        val request = try {
            Request.Builder().url(resolve(url)).head().build()
        } catch (e: IllegalArgumentException) {
            return
        }
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Unit

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    private fun resolve(url: String): String = ContentTypeParser.resolveUrl(url) ?: url

    @Throws(IOException::class)
    private fun execute(request: Request, responseHeaders: MutableMap<String, String>?): String {
        httpClient.newCall(request).execute().use { response ->
            copyLogId(response.headers(), responseHeaders)
            val text = response.body()?.string() ?: ""
            if (!response.isSuccessful) {
                throw IOException("HTTP " + response.code() + " for " + request.url())
            }
            return text
        }
    }

    private fun copyLogId(headers: Headers, into: MutableMap<String, String>?) {
        val logId = headers.get(LOG_ID_HEADER)
        if (into != null && logId != null) {
            into[LOG_ID_HEADER] = logId
        }
    }

    companion object {
        private const val LOG_ID_HEADER = "X-Tt-Logid"
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        private val FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")

        /** The app's client, NetworkClient.getInstance(). */
        @JvmStatic
        fun getDefault(): AbsNetworkClient = NetworkClient.getInstance()
    }
}
