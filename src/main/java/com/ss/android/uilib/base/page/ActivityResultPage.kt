package com.ss.android.uilib.base.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** A page that starts other pages and hands their results to its listeners. */
interface ActivityResultPage {
    fun getContext(): Context?

    fun addListener(handler: ResultHandler)

    fun removeListener(handler: ResultHandler)

    /** Told of each activity result of the page. */
    fun interface ResultHandler {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

    /**
     * Starts pages for a result, each under a request code of its own, and hands each result
     * on: to the deferred of the request that started it and to every registered handler.
     */
    class ResultHelper {
        private val requests = mutableMapOf<Int, CompletableDeferred<ActivityResult>>()
        private val handlers = mutableListOf<ResultHandler>()
        private var nextRequestCode = FIRST_REQUEST_CODE

        fun startForResult(activity: Activity, intent: Intent, bundle: Bundle?): Deferred<ActivityResult> {
            val requestCode = nextRequestCode
            nextRequestCode = if (requestCode >= LAST_REQUEST_CODE) FIRST_REQUEST_CODE else requestCode + 1
            val result = CompletableDeferred<ActivityResult>()
            requests[requestCode] = result
            activity.startActivityForResult(intent, requestCode, bundle)
            return result
        }

        fun dispatchActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
            requests.remove(requestCode)?.complete(ActivityResult(requestCode, resultCode, data))
            handlers.toList().forEach { it.onActivityResult(requestCode, resultCode, data) }
        }

        fun registerHandler(handler: ResultHandler) {
            if (handler !in handlers) handlers.add(handler)
        }

        fun unregisterHandler(handler: ResultHandler) {
            handlers.remove(handler)
        }

        private companion object {
            const val FIRST_REQUEST_CODE = 0x4000
            const val LAST_REQUEST_CODE = 0xFFFF
        }
    }
}
