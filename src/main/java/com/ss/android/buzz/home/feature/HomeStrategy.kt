package com.ss.android.buzz.home.feature

import com.google.gson.annotations.SerializedName

/** How the home page starts, as the server hands it out: the tab it opens on. */
class HomeStrategy(
    @SerializedName("default_tab")
    val defaultTab: String? = null
)
