package com.ss.android.application.app.schema

/**
 * What a deferred or clipboard deep link carries to the route it opens: the campaign's article
 * group, the media (ad network) that brought the user, and where the link was read ("source_clipboard", ...).
 */
class RouteCallback {
    var campaignGroupId: String? = null
    var mediaSource: String? = null
    var source: String? = null

    override fun toString(): String =
        "RouteCallback(campaignGroupId=$campaignGroupId, mediaSource=$mediaSource, source=$source)"
}
