package com.ss.android.application.app.rate

import android.app.AlertDialog
import android.content.Context
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.app.AppUrlUtils
import org.json.JSONObject

/**
 * The dialog that asks the user to rate the app on Google Play. It shows once: after the user
 * picked "rate" or "later" it is not asked again. Each show and pick is tracked with the data of
 * the link or campaign that asked for it.
 */
object RateDialogManager {
    private const val PREFS = "rate_dialog"
    private const val KEY_ANSWERED = "answered"

    private class RateEvent(private val name: String, data: JSONObject?) : StatEvent() {
        init {
            data?.keys()?.forEach { key -> combineMapV3(mapOf(key to data.opt(key))) }
        }

        override fun getTagName(): String = name
    }

    /** Shows the dialog on [activity] unless it was answered already or the page is going away; returns whether it showed. */
    @JvmStatic
    fun tryShowGpStarDialog(activity: AbsActivity, eventData: JSONObject?): Boolean {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (activity.isFinishing || prefs.getBoolean(KEY_ANSWERED, false)) {
            return false
        }
        EventTracker.track(activity, RateEvent("rate_dialog_show", eventData))
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_dialog_title)
            .setMessage(R.string.rate_dialog_message)
            .setPositiveButton(R.string.rate_dialog_ok) { _, _ ->
                prefs.edit().putBoolean(KEY_ANSWERED, true).apply()
                EventTracker.track(activity, RateEvent("rate_dialog_rate", eventData))
                AppUrlUtils.openGooglePlay(activity, activity.packageName)
            }
            .setNegativeButton(R.string.rate_dialog_later) { _, _ ->
                prefs.edit().putBoolean(KEY_ANSWERED, true).apply()
                EventTracker.track(activity, RateEvent("rate_dialog_later", eventData))
            }
            .show()
        return true
    }
}
