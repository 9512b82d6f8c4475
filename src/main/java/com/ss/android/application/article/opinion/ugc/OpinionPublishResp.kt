package com.ss.android.application.article.opinion.ugc

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.upload.UgcPublishResp

/**
 * The outcome of an opinion post or repost: the server's publish response ([baseResp]), or a
 * failure with its [message], description and error.
 */
class OpinionPublishResp(
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("data")
    private val baseResp: UgcPublishResp? = null,
    @Transient
    val error: Throwable? = null
) {
    /** Wraps the server's publish response. */
    constructor(resp: UgcPublishResp?) : this(resp?.message, null, resp, null)

    /** A failure: the request did not get a response that parses. */
    constructor(err: Throwable) : this(err.message, null, null, err)

    fun getBaseResp(): UgcPublishResp? = baseResp

    /** The publish result: the server response when there is one. */
    fun getResult(): UgcPublishResp? = baseResp

    /** The failure text: the message, else the description, the error's or the server's message. */
    fun getMessage(): String? = message ?: desc ?: error?.message ?: baseResp?.errorMessage ?: baseResp?.message

    val isSuccess: Boolean
        get() = error == null && baseResp != null && baseResp.statusCode == 0 && (baseResp.errorCode ?: 0) == 0

    override fun toString(): String = "OpinionPublishResp(message=$message, desc=$desc, baseResp=$baseResp, error=$error)"
}
