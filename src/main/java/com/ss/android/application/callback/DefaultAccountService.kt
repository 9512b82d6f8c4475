/*
 * Builds the article action dialog from four on/off switches: the setters flip entries of an
 * ordered map, and show lists the entries switched on, in the map's fixed order, as an AlertDialog
 * whose taps pass the action code to the callback. The provider makes a fresh service on each get,
 * so switches set on one instance do not carry to the next.
 */
package com.ss.android.application.callback

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.ss.android.application.article.article.Article
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The article action dialog: a list of the actions switched on (report 1, favorite 2, copy link 3,
 * block 4); a tap tells the callback the action.
 */
class DefaultAccountService : AccountService {
    /**
     * Holds the last dialog built, also after it closes.
     */
    private var dialog: Dialog? = null
    /**
     * Insertion order fixes the row order: report, favorite, copy link, block, whatever order the
     * setters ran in.
     */
    private val shown = linkedMapOf(ACTION_REPORT to false, ACTION_FAVORITE to false, ACTION_COPY_LINK to false, ACTION_BLOCK to false)

    override fun getDialog(): Dialog? = dialog

    override fun setShowReport(show: Boolean) { shown[ACTION_REPORT] = show }

    override fun setShowFavorite(show: Boolean) { shown[ACTION_FAVORITE] = show }

    override fun setShowCopyLink(show: Boolean) { shown[ACTION_COPY_LINK] = show }

    override fun setShowBlock(show: Boolean) { shown[ACTION_BLOCK] = show }

    override fun show(activity: Activity?, source: Int, article: Article?, extra: String?, callback: ActionDialogCallback?, anchor: Any?, helper: EventParamHelper?) {
        if (activity == null || activity.isFinishing || article == null) {
            return
        }
        // With favorite and block on, actions is [2, 4]; a tap on row 1 sends onAction(4).
        val actions = shown.filterValues { it }.keys.toList()
        val labels = actions.map { activity.getString(LABELS.getValue(it)) }.toTypedArray()
        dialog = AlertDialog.Builder(activity)
            .setItems(labels) { _, which -> callback?.onAction(actions[which]) }
            .show()
    }

    companion object {
        const val ACTION_REPORT = 1
        const val ACTION_FAVORITE = 2
        const val ACTION_COPY_LINK = 3
        const val ACTION_BLOCK = 4
        private val LABELS = mapOf(
            ACTION_REPORT to R.string.user_action_report,
            ACTION_FAVORITE to R.string.user_action_favorite,
            ACTION_COPY_LINK to R.string.user_action_copy_link,
            ACTION_BLOCK to R.string.user_action_block
        )
    }
}

class DefaultAccountServiceProvider : AccountServiceProvider {
    override fun get(): AccountService = DefaultAccountService()
}
