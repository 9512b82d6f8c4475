/*
 * Gson model of a tag displayed with an article. Every field is an optional string read from a
 * snake_case JSON key, and a missing key leaves its field null.
 */
package com.ss.android.application.article.article

import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys. "delimiter" maps to contentDelimiter, and
 * the two "babe_fact" keys map to the checkFact fields. The platform source fields are private, so
 * outside this class only equals, hashCode, toString and copy use them.
 */
data class DisplayTag(@SerializedName("type")
                      val type: String? = null,
                      @SerializedName("content")
                      val content: String? = null,
                      @SerializedName("content_color")
                      val contentColor: String? = null,
                      @SerializedName("delimiter")
                      val contentDelimiter: String? = null,
                      @SerializedName("content_suffix")
                      val contentSuffix: String? = null,
                      @SerializedName("content_suffix_color")
                      val contentSuffixColor: String? = null,
                      @SerializedName("content_icon_url")
                      val contentIconUrl: String? = null,
                      @SerializedName("babe_fact_icon_url")
                      val checkFactIconUrl: String? = null,
                      @SerializedName("babe_fact_content")
                      val checkFactContent: String? = null,
                      @SerializedName("author")
                      val author: String? = null,
                      @SerializedName("fake_video_duration")
                      val fakeVideoDuration: String? = null,
                      @SerializedName("platform_source")
                      private val platformSource: String? = null,
                      @SerializedName("platform_source_icon_url")
                      private val platformSourceIconUrl: String? = null,
                      @SerializedName("name")
                      val name: String? = null)
