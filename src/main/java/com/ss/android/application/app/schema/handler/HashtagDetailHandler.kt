package com.ss.android.application.app.schema.handler

import android.content.Context
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens a hashtag's detail page from its app link. */
interface HashtagDetailHandler {
    fun open(context: Context, url: String, extras: Bundle, fromPush: Boolean, eventParamHelper: EventParamHelper?)
}
