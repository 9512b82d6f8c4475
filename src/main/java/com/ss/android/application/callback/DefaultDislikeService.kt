package com.ss.android.application.callback

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.application.article.dislike.callback.DislikeCallback
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.DislikeEvents
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The dislike panel as a list dialog: "not interested" (an item reason) and "fewer from this
 * author" (an author reason, type 1) are submitted to the callback; from a share panel (display
 * type 1) it also links to the report window and the author's profile. Showing it tracks the panel
 * event with the page's params.
 */
class DefaultDislikeService : DislikeService {
    private var displayType = 0
    private var dialog: Dialog? = null

    override fun getDialog(): Dialog? = dialog?.takeIf { it.isShowing }

    override fun setDisplayType(displayType: Int) {
        this.displayType = displayType
    }

    override fun showDislike(
        activity: Activity?, article: Article?, callback: DislikeCallback?, host: AdBrowserHost?,
        detailParams: StatisticParams?, eventParams: EventParamHelper?, extra: Map<String, Any>?
    ) {
        if (activity == null || article == null || activity.isFinishing) {
            return
        }
        val panel = DislikeEvents.DislikePanelEvent(article.mGroupId)
        detailParams?.let { panel.combineEvent(it) }
        extra?.let { panel.combineMap(it) }
        EventTracker.track(activity, panel)
        val rows = ArrayList<Pair<String, () -> Unit>>()
        fun submit(type: Int, reason: String) {
            callback?.onDislikeSubmitted(panel, listOf(DislikeEvents.DislikeEvent(type, reason, article.mGroupId)))
        }
        val notInterested = activity.getString(R.string.dislike_not_interested)
        rows.add(notInterested to { submit(DislikeEvents.TYPE_ITEM, notInterested) })
        val lessAuthor = activity.getString(R.string.dislike_less_author)
        rows.add(lessAuthor to { submit(DislikeEvents.TYPE_AUTHOR, lessAuthor) })
        if (displayType == 1) {
            rows.add(activity.getString(R.string.dislike_report) to { callback?.onFloatingWindowRequested(panel) })
            rows.add(activity.getString(R.string.dislike_profile) to { callback?.onProfileRequested(panel) })
        }
        dialog = AlertDialog.Builder(activity)
            .setItems(rows.map { it.first }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                rows[which].second()
            }
            .setCancelable(true)
            .show()
    }
}

/** A new dislike panel for each page. */
class DefaultDislikeServiceProvider : DislikeServiceProvider {
    override fun create(): DislikeService = DefaultDislikeService()
}
