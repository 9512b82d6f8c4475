package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** The short share link that the server made for an article ("short_url_info"), with the link it stands for. */
class ShortUrlInfo(
    @SerializedName("short_url")
    val shortUrl: String? = null,
    @SerializedName("long_url")
    val longUrl: String? = null
)
