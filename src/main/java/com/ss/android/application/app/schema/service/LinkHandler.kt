/*
 * Declares a handler that exposes an optional BuzzLinkTarget and handles a Uri with nullable
 * arguments, returning a Boolean.
 */
package com.ss.android.application.app.schema.service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.ss.android.buzz.link.BuzzLinkTarget
import com.ss.android.framework.statistic.params.EventParamHelper

interface LinkHandler {
    fun getLinkTarget(): BuzzLinkTarget?

    fun handle(context: Context, uri: Uri?, extra: Bundle?, eventParamHelper: EventParamHelper?): Boolean
}
