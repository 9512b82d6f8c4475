/*
 * Implements LinkHandler with no target and no handling. getLinkTarget returns null, and handle
 * returns false for any input, including null arguments.
 */
package com.ss.android.application.app.schema.noop

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.ss.android.buzz.link.BuzzLinkTarget
import com.ss.android.application.app.schema.service.LinkHandler
import com.ss.android.framework.statistic.params.EventParamHelper

class NoopLinkHandler : LinkHandler {
    /**
     * Callers must cope with a null target here.
     */
    override fun getLinkTarget(): BuzzLinkTarget? {
        return null
    }

    override fun handle(context: Context, uri: Uri?, extra: Bundle?, eventParamHelper: EventParamHelper?): Boolean {
        return false
    }
}
