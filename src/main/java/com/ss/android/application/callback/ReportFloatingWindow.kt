/*
 * Shows report reasons as a list dialog and, on a pick, sends one item-action request through
 * ShareTracker, tracks a report_confirm event, shows a toast and tells the listener. The item id
 * comes from itemId or else the article, and the request extra is the page's params JSON plus
 * reason, item_id and source. A picked flag shared with the dismiss listener decides whether
 * closing the dialog counts as a cancel.
 */
package com.ss.android.application.callback

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.google.gson.annotations.SerializedName
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import org.json.JSONObject

/**
 * The report window as a list dialog of reasons: the reason picked is sent to the item-action API
 * (action [ACTION_REPORT], with the reason and the page's params) and tracked; the listener hears the
 * result (RESULT_OK with the reason, or cancelled) and, once the report is sent, the close with its data.
 */
class ReportFloatingWindow : FloatingWindow {
    /**
     * When false, back and outside taps do not close the dialog; only a pick or the cancel button
     * do.
     */
    private var cancelable = true
    private var sourceName: String? = null

    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    override fun setSourceName(sourceName: String?) {
        this.sourceName = sourceName
    }

    override fun show(activity: Activity?, itemId: Long, params: String?, listener: FloatingWindowListener?,
                      host: AdBrowserHost?, eventParams: EventParamHelper?) =
        show(activity, itemId, null, params, listener, host, eventParams)

    override fun show(activity: Activity?, itemId: Long, article: Article?, params: String?,
                      listener: FloatingWindowListener?, host: AdBrowserHost?, eventParams: EventParamHelper?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // itemId 0 falls back to the article's item id, and to 0 with no article.
        val id = if (itemId != 0L) itemId else article?.mItemId ?: 0L
        val reasons = activity.resources.getStringArray(R.array.report_reasons)
        // Set before the dismiss that follows a pick, so the dismiss listener reports a cancel
        // only when the dialog closes without one.
        var picked = false
        AlertDialog.Builder(activity)
            .setTitle(R.string.report_title)
            .setItems(reasons) { dialog, which ->
                picked = true
                val reason = reasons[which]
                // Null params become an empty object; params that do not parse are dropped, and
                // only the keys below are sent.
                val extra = try { JSONObject(params ?: "{}") } catch (e: Exception) { JSONObject() }
                extra.put("reason", reason)
                extra.put("item_id", id)
                sourceName?.let { extra.put("source", it) }
                // A given article adds its group, item and aggregation ids to the request; with
                // only an id, the id travels in the extra alone.
                ShareTracker(activity.applicationContext).performAction(ACTION_REPORT, 0, article, extra.toString())
                EventTracker.track(activity, ReportEvent(id, reason, sourceName).apply { eventParams?.let { combineMap(it.params) } })
                ToastUtils.show(R.string.report_sent, 0)
                val data = Intent().putExtra("reason", reason)
                // The listener hears RESULT_OK and then the close, both with the reason in the
                // intent, before the dialog goes away.
                listener?.onResult(Activity.RESULT_OK, data)
                listener?.onClosed(data)
                dialog.dismiss()
            }
            .setCancelable(cancelable)
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener {
                if (!picked) {
                    listener?.onResult(Activity.RESULT_CANCELED, null)
                }
            }
            .show()
    }

    private class ReportEvent(
        @SerializedName("item_id") val itemId: Long,
        @SerializedName("reason") val reason: String,
        @SerializedName("source") val source: String?
    ) : StatEvent() {
        override fun getTagName(): String = "report_confirm"
    }

    companion object {
        const val ACTION_REPORT = 11
    }
}

class ReportFloatingWindowProvider : FloatingWindowProvider {
    override fun create(): FloatingWindow = ReportFloatingWindow()
}
