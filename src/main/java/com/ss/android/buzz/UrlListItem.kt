package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * One entry of an image's "url_list": {"url": ...}.
 */
data class UrlListItem(@SerializedName("url") val url: String? = null)
