package com.ss.android.application.app.schema.router.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A [UrlHandler] for a set of schema hosts. A subclass adds its hosts to [hosts] (or
 * [supportedHosts]) and overrides [handle] or [handleScheme]; [handle] passes a host of the set
 * to [handleScheme].
 */
abstract class AbsSchemeHandler : UrlHandler, SchemaPlugin {
    protected val hosts: MutableSet<String> = LinkedHashSet()

    fun supportedHosts(): MutableSet<String> = hosts

    override fun handle(context: Context, host: String, uri: Uri, eventParamHelper: EventParamHelper, hasClickTrackLog: Boolean, extraJson: Bundle?): Boolean {
        if (!hosts.contains(host)) {
            return false
        }
        // A page opened from outside an activity needs a new task.
        return handleScheme(context, host, uri, eventParamHelper, context !is android.app.Activity, extraJson)
    }

    /** Opens [uri], whose host is one of [hosts]; returns whether it was taken. */
    open fun handleScheme(context: Context, host: String, uri: Uri, eventParamHelper: EventParamHelper, newTask: Boolean, bundle: Bundle?): Boolean = false
}
