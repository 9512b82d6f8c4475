/*
 * Turns the dislike reasons a user picked into one item-action request through ShareTracker, and
 * tracks the entries that are statistics events.
 */
package com.ss.android.application.callback

import android.content.Context
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.event.DislikeEvents
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticEntry
import com.ss.android.framework.statistic.event.StatisticEvent

/**
 * Sends a dislike to the item-action API (action [ACTION_DISLIKE], the reasons' types as its extra)
 * and tracks each reason event.
 */
class DefaultDislikeReporter(private val context: Context?) : DislikeReporter {
    private val tracker = ShareTracker(context?.applicationContext)

    override fun reportDislike(article: Article?, events: List<StatisticEntry>?) {
        if (article == null) {
            return
        }
        // A null list is treated as empty; only DislikeEvent entries give reasons.
        val reasons = events.orEmpty().filterIsInstance<DislikeEvents.DislikeEvent>()
        // Reason types 0 and 1 give the extra "0,1"; with no reasons the extra is an empty string,
        // which is still sent.
        tracker.performAction(ACTION_DISLIKE, 0, article, reasons.joinToString(",") { it.type.toString() })
        events.orEmpty().forEach { if (it is StatisticEvent) EventTracker.track(context, it) }
    }

    companion object {
        const val ACTION_DISLIKE = 10
    }
}

class DefaultDislikeReporterProvider : DislikeReporterProvider {
    /**
     * Each call makes a new reporter with its own ShareTracker.
     */
    override fun create(context: Context?): DislikeReporter = DefaultDislikeReporter(context)
}
