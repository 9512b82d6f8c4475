package com.ss.android.network.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.article.master.id.R
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLException

/**
 * Helpers of the HTTP layer: request parameters, error codes and their messages, request-info
 * JSON, and the server address that UrlGlobals sets.
 */
object ContentTypeParser {

    const val ERROR_NO_CONNECTION = 1
    const val ERROR_CONNECT_TIMEOUT = 2
    const val ERROR_NETWORK = 3
    const val ERROR_SERVER = 4
    const val ERROR_FORBIDDEN = 5
    const val ERROR_UNKNOWN = 6

    private val INVALID_VALUES = setOf("", "null", "unknown", "0", "000000000000000", "00000000-0000-0000-0000-000000000000")

    /** True for ids that identify nothing: null, blank, "null", "unknown" or all zeros. */
    @JvmStatic
    fun isInvalidValue(value: String?): Boolean {
        if (value == null) {
            return true
        }
        return value.trim().lowercase(Locale.US) in INVALID_VALUES
    }

    /** The "radio" parameter: the mobile radio generation ("2g" ... "4g"), or "" off mobile data. */
    @JvmStatic
    fun getRadioType(context: Context?): String {
        val type = NetworkUtils.getNetworkType(context)
        return when (type) {
            NetworkUtils.NetworkType.MOBILE_2G -> "2g"
            NetworkUtils.NetworkType.MOBILE_3G -> "3g"
            NetworkUtils.NetworkType.MOBILE_4G -> "4g"
            NetworkUtils.NetworkType.MOBILE -> operatorRadio(context)
            else -> ""
        }
    }

    private fun operatorRadio(context: Context?): String {
        val manager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return "mobile"
        return try {
            if (manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) "cdma" else "gsm"
        } catch (e: SecurityException) {
            "mobile"
        }
    }

    /**
     * Copies the request info (a JSONObject, a Map or any other object by its text) and the extra
     * JSON into out.
     */
    @JvmStatic
    fun fillJson(info: Any?, extra: JSONObject?, out: JSONObject) {
        try {
            when (info) {
                null -> Unit
                is JSONObject -> copy(info, out)
                is Map<*, *> -> info.forEach { (key, value) -> if (key != null) out.put(key.toString(), value) }
                else -> out.put("request_info", info.toString())
            }
            if (extra != null) {
                copy(extra, out)
            }
        } catch (e: JSONException) {
            // a key is never null here
        }
    }

    /** The same as fillJson, for the request log of a failed call. */
    @JvmStatic
    fun fillRequestInfo(requestLog: Any?, extra: JSONObject?, out: JSONObject) {
        fillJson(requestLog, extra, out)
    }

    private fun copy(from: JSONObject, to: JSONObject) {
        val keys = from.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            to.put(key, from.opt(key))
        }
    }

    /**
     * The HTTP status or server code that a failure carries: the code of an HTTP error, the
     * error_code of a server answer, 403 for a forbidden one, and -1 for anything else.
     */
    @JvmStatic
    fun getStatusCode(throwable: Throwable?, extra: Any?): Int {
        var current = throwable
        while (current != null) {
            when (current) {
                is retrofit2.HttpException -> return current.code()
                is ServerRespException -> return current.errorCode
                is ForbiddenException -> return 403
            }
            current = if (current.cause === current) null else current.cause
        }
        return -1
    }

    /**
     * Points a URL at the server that UrlGlobals names: a path ("/service/...") gets the scheme,
     * base host and port of UrlGlobals, so a setting can send the app's calls to another server.
     */
    @JvmStatic
    fun resolveUrl(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }
        var resolved: String = url
        if (resolved.startsWith("/") && !resolved.startsWith("//") && !UrlGlobals.baseHost.isNullOrEmpty()) {
            val scheme = if (UrlGlobals.scheme.isNullOrEmpty()) "https" else UrlGlobals.scheme
            val port = if (UrlGlobals.port > 0) ":" + UrlGlobals.port else ""
            resolved = scheme + "://" + UrlGlobals.baseHost + port + resolved
        }
        return resolved
    }

    /** One of the ERROR_ codes for a failure, judged from the connection and the exception. */
    @JvmStatic
    fun getErrorCode(context: Context?, throwable: Throwable?): Int {
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            return ERROR_NO_CONNECTION
        }
        var current = throwable
        while (current != null) {
            when (current) {
                is ForbiddenException -> return ERROR_FORBIDDEN
                is ServerRespException, is retrofit2.HttpException -> return ERROR_SERVER
                is UnknownHostException, is ConnectException -> return ERROR_NO_CONNECTION
                is SocketTimeoutException, is InterruptedIOException -> return ERROR_CONNECT_TIMEOUT
                is SSLException, is IOException -> return ERROR_NETWORK
            }
            current = if (current.cause === current) null else current.cause
        }
        return ERROR_UNKNOWN
    }

    /** The string resource that tells the user about an ERROR_ code. */
    @JvmStatic
    fun getErrorMessageRes(errorCode: Int): Int {
        return when (errorCode) {
            ERROR_NO_CONNECTION -> R.string.ss_error_no_connections
            ERROR_CONNECT_TIMEOUT, ERROR_NETWORK -> R.string.ss_error_network_error
            ERROR_SERVER, ERROR_FORBIDDEN -> R.string.ss_error_api_error
            else -> R.string.ss_error_unknown
        }
    }

    @JvmStatic
    fun getErrorMessage(errorCode: Int): Int = getErrorMessageRes(errorCode)

    /** The entries of a header map as the TTNet client's header list (none for a null map). */
    @JvmStatic
    fun toHeaderList(headers: Map<String, String>?): MutableList<com.bytedance.retrofit2.client.Header> =
        headers.orEmpty().map { com.bytedance.retrofit2.client.Header(it.key, it.value) }.toMutableList()
}
