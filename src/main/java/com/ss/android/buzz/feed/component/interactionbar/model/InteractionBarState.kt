package com.ss.android.buzz.feed.component.interactionbar.model

import com.google.gson.annotations.SerializedName

/** The state of a card's interaction bar as the app keeps it: which style it shows. */
class InteractionBarState(
    @SerializedName("style")
    val style: Int = 0
)
