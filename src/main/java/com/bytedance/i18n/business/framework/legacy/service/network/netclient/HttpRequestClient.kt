package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.bytedance.retrofit2.Call
import java.io.File

/**
 * Requests to whole URLs (HttpApiClient): each gives the body of a successful response and throws
 * for a failed one. Header and parameter maps may be null.
 */
interface HttpRequestClient {
    /** Posts an analytics log; a retryCount of 1 or more is sent as the retry_count header. */
    @Throws(Exception::class)
    fun postAppLog(json: String?, retryCount: Int): String?

    @Throws(Exception::class)
    fun post(url: String?, postData: String?): String?

    /** The same as [get]. */
    @Throws(Exception::class)
    fun executeGet(url: String?): String? = get(url)

    @Throws(Exception::class)
    fun post(url: String?, postData: String?, headers: Map<String, String>?): String?

    @Throws(Exception::class)
    fun post(url: String?, postData: String?, headers: Map<String, String>?, extraHeader: Map<String, String>?): String?

    /** extraHeader, when given, receives the response's headers on the OkHttp path. */
    @Throws(Exception::class)
    fun postWithRetry(
        url: String?,
        postData: String?,
        headers: Map<String, String>?,
        extraHeader: Map<String, String>?,
        retryCount: Int
    ): String?

    @Throws(Exception::class)
    fun postBytes(url: String?, data: ByteArray?, headers: Map<String, String>?): String?

    @Throws(Exception::class)
    fun get(url: String?): String?

    /** useUserAgent sends the request with the web view's User-Agent, signed. */
    @Throws(Exception::class)
    fun get(url: String?, useUserAgent: Boolean): String?

    @Throws(Exception::class)
    fun get(url: String?, headers: Map<String, String>?): String?

    /**
     * A GET that adds the answer's status to codeOut. The clients here throw on a failed call and
     * hand back no status, so an answered call counts as 200; a failed one throws and adds nothing.
     */
    @Throws(Exception::class)
    fun getWithStatus(url: String?, codeOut: MutableList<Int>?): String? {
        val body = get(url)
        codeOut?.add(200)
        return body
    }

    @Throws(Exception::class)
    fun getWithHeaders(url: String?, headers: Map<String, String>?, headerList: Map<String, String>?): String?

    /** A GET call that the caller runs; null when the TTNet stack is off. */
    @Throws(Exception::class)
    fun getCall(url: String?, headers: Map<String, String>?): Call<String>?

    @Throws(Exception::class)
    fun postForm(url: String?, params: Map<String, String>?): String?

    @Throws(Exception::class)
    fun postForm(url: String?, params: Map<String, String>?, headers: Map<String, String>?): String?

    @Throws(Exception::class)
    fun postFiles(url: String?, files: Map<String, ByteArray>?): String?

    @Throws(Exception::class)
    fun postFile(url: String?, file: File?, postData: String?, extraparams: Map<String, String>?): String?

    @Throws(Exception::class)
    fun postFileWithName(url: String?, name: String?, mimeType: String?, file: File?): String?

    @Throws(Exception::class)
    fun postFileWithFields(
        url: String?,
        name: String?,
        mimeType: String?,
        file: File?,
        fields: HashMap<String, String>?
    ): String?

    @Throws(Exception::class)
    fun postWithParams(url: String?, postData: String?, params: Map<String, String>?): String?

    @Throws(Exception::class)
    fun getWithoutParams(url: String?): String?

    @Throws(Exception::class)
    fun executeGet(url: String?, header: Map<String, String>?): String?

    /** remainCodes, when given, receives the status code (over TTNet, only a successful one's). */
    @Throws(Exception::class)
    fun executeGetWithCodes(url: String?, remainCodes: MutableList<Int>?): String?

    @Throws(Exception::class)
    fun executeHeadWithoutParam(url: String?)
}
