/*
 * Collects the fields of one ad action event through chained with-calls and sends nothing until
 * send(). send() copies those fields, plus the ad's id, title, description and media type, into an
 * ActionEvent and passes it to EventTracker. The fields are never cleared, so calling send() again
 * resends the same values.
 */
package com.ss.android.application.article.buzzad.event

import android.content.Context
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.framework.statistic.event.EventTracker

class AdEventBuilder constructor(private val context: Context?, private val adModel: AdBase?) {

    private var action: String? = null
    private var url: String? = null
    private var errorType: String? = null
    /**
     * The default is empty, not "1", so without withSuccess the event's success key becomes "" and
     * replaces ActionEvent's own "1" default.
     */
    private var success = ""
    private var retry = "0"

    private fun reportEvent(context: Context?, adModel: AdBase?, mAction: String?, mUrl: String?,
                            mErrorType: String?, mSuccess: String?) {
        val event = AdStatEvents.ActionEvent()

        event.mAction = mAction
        event.mUrl = mUrl
        event.mErrorType = mErrorType

        // With a null ad model, id, title and description stay null and refer keeps ActionEvent's
        // default "image".
        if (adModel != null) {
            event.mId = adModel.adId()
            event.mRefer = if (adModel.isVideo()) "video" else "image"
            event.mTitle = adModel.adTitle()
            event.mDescription = adModel.adDescription()
        }
        event.mSuccess = mSuccess
        // Retry is read from the builder field rather than passed in, so it is "1" only after
        // withRetry(true).
        event.setRetry(retry)
        EventTracker.sendEvent(context,event)

    }

    fun withAction(action: String?): AdEventBuilder {
        this.action = action
        return this
    }

    fun withUrl(url: String?): AdEventBuilder {
        this.url = url
        return this
    }

    fun withErrorType(errorType: String?): AdEventBuilder {
        this.errorType = errorType
        return this
    }

    fun withSuccess(success: Boolean): AdEventBuilder {
        this.success = if (success) "1" else  "0"
        return this
    }

    fun withRetry(retry: Boolean): AdEventBuilder {
        this.retry = if (retry) "1" else  "0"
        return this
    }

    fun send() {
        reportEvent(context,adModel, action, url, errorType, success)
    }

}
