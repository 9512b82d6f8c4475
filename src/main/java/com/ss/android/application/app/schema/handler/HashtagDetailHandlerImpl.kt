package com.ss.android.application.app.schema.handler

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.router.RouteBuilder
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The registered HashtagDetailHandler: opens the "//topbuzz/hashtag_detail" route with the link's
 * query parameters, the given extras, whether it came from a push, and the event params.
 */
class HashtagDetailHandlerImpl : HashtagDetailHandler {
    override fun open(context: Context, url: String, extras: Bundle, fromPush: Boolean, eventParamHelper: EventParamHelper?) {
        val uri = Uri.parse(url)
        val bundle = Bundle(extras)
        for (key in uri.queryParameterNames) {
            bundle.putString(key, uri.getQueryParameter(key))
        }
        bundle.putBoolean("from_push", fromPush)
        eventParamHelper?.let { bundle.putAll(it.toBundle(null)) }
        RouteBuilder.build(context, ROUTE).withParams(bundle).open()
    }

    companion object {
        const val ROUTE = "//topbuzz/hashtag_detail"
    }
}
