package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.bytedance.retrofit2.Call
import java.io.File

interface HttpRequestClient {
    @Throws(Exception::class)
    fun putWithParams(url: String, params: Map<String, String>?, body: Map<String, String>?): String

    @Throws(Exception::class)
    fun get(url: String): String

    /** The same as [get]. */
    @Throws(Exception::class)
    fun executeGet(url: String): String = get(url)

    @Throws(Exception::class)
    fun getWithTimeout(url: String, timeout: Int): String

    @Throws(Exception::class)
    fun upload(url: String, body: File, headerId: String, headers: Map<String, String>): String

    @Throws(Exception::class)
    fun post(url: String, body: String): String

    /**
     * param, imei and file all accept null. uploadFileWithParams adds nullable headers on top.
     */
    @Throws(Exception::class)
    fun uploadFile(url: String, param: String?, imei: String?, file: File?): String

    @Throws(Exception::class)
    fun uploadFileWithParams(
        url: String,
        param: String?,
        imei: String?,
        file: File?,
        headers: HashMap<String, String>?
    ): String

    /**
     * The post overloads are picked by how many maps follow body: none, one or two.
     */
    @Throws(Exception::class)
    fun post(url: String, body: String, parts: Map<String, String>): String

    @Throws(Exception::class)
    fun post(url: String, body: String, query: Map<String, String>, code: Map<String, String>): String

    @Throws(Exception::class)
    fun postWithRetry(
        url: String,
        body: String,
        params: Map<String, String>,
        count: Map<String, String>,
        delayMs: Int
    ): String

    @Throws(Exception::class)
    fun getIds(url: String, num: MutableList<Int>?): String

    @Throws(Exception::class)
    fun getWithParams(url: String, params: MutableMap<String, String>?): String

    @Throws(Exception::class)
    fun getWithHeaders(url: String, headers: Map<String, String>?, path: Map<String, String>?): String

    @Throws(Exception::class)
    fun getOptional(url: String, optional: Boolean): String

    @Throws(Exception::class)
    fun postBytes(url: String, body: ByteArray, headers: Map<String, String>): String

    /**
     * The only call that returns Call<String> instead of a String.
     */
    @Throws(Exception::class)
    fun getAsync(url: String, body: Map<String, String>?): Call<String>

    @Throws(Exception::class)
    fun delete(url: String): String

    @Throws(Exception::class)
    fun put(url: String, body: String, headers: Map<String, String>): String

    @Throws(Exception::class)
    fun patch(url: String, headers: Map<String, String>): String

    /**
     * Returns nothing, so failures show only as exceptions.
     */
    @Throws(Exception::class)
    fun cancel(url: String)

    @Throws(Exception::class)
    fun multipart(url: String?, params: MutableMap<String, ByteArray>?): String

    @Throws(Exception::class)
    fun head(url: String, headers: MutableMap<String, String>?): String
}
