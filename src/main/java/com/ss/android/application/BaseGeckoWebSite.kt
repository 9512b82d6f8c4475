/*
 * Holds debug and release site sets that Gson reads; each is null when its key is absent.
 */
package com.ss.android.application

import com.google.gson.annotations.SerializedName

data class BaseGeckoWebSite(
    @SerializedName("debug")
    val debug: Set<String>? = null,
    @SerializedName("release")
    val release: Set<String>? = null
)
