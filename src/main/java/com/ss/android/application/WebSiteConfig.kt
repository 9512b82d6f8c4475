/*
 * Holds the Gson-read website settings; each field stays null when its JSON key is absent.
 */
package com.ss.android.application

import com.google.gson.annotations.SerializedName

class WebSiteConfig {
    @SerializedName("enable")
    val enable: Boolean? = null

    @SerializedName("channels")
    val channels: Set<String>? = null

    @SerializedName("base_website")
    val baseWebSite: BaseGeckoWebSite? = null
}
