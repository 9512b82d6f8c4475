/*
 * Shows one dislike dialog at a time and records the tapped action. The companion's lazily made
 * shared instance holds dialog, list, position and lastAction, so every caller using getInstance
 * sees the same state. showDislike closes any earlier dialog and puts the two action rows in a
 * RecyclerView. The adapter asks a ServiceLocator factory for each row view and falls back to
 * ActionViewHolderCreator.
 */
package com.ss.android.application.article.dislike

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.application.article.dislike.action.ActionViewHolderCreator
import com.ss.android.application.article.dislike.action.BaseActionViewHolder
import com.ss.android.application.article.dislike.listener.DislikeBtnClickListener
import com.ss.android.application.article.dislike.reason.ActionContext
import com.ss.android.application.callback.IActionViewHolderFactory
import com.ss.android.application.callback.IDislikeDialogHelper
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.EventModel
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * The dislike dialog of an article: a list with "not interested" and "report". Choosing "not
 * interested" marks the article as disliked ([Article.mUserDislike]); either choice closes the
 * dialog and is kept as [lastAction] for the feed position given by [setPosition].
 */
class DislikeDialogHelper : IDislikeDialogHelper {
    override var dialog: Dialog? = null
        private set

    /** The feed position of the article that the dialog is for. */
    var position: Int = -1
        private set

    /** The action type chosen last ([ActionViewHolderCreator.ACTION_DISLIKE] or REPORT), -1 before any. */
    var lastAction: Int = -1
        private set

    private var list: RecyclerView? = null

    override fun showDislike(activity: Activity?,
                             article: Article?,
                             dislikeBtnClickListener: DislikeBtnClickListener,
                             browserFragment: AdBrowserHost?,
                             helper: StatisticParams?,
                             paramHelper: EventParamHelper,
                             panelExtra: Map<String, Any>?) {
        // Returns before hide(), so a dialog that is already open stays open when the activity is
        // missing or finishing.
        if (activity == null || activity.isFinishing) return
        // Closes any earlier dialog first, so dialog and list only ever refer to the newest one.
        hide()
        val actions = listOf(
            ActionViewHolderCreator.ACTION_DISLIKE to AdDislikeAndReportReason(1, activity.getString(R.string.dislike_dialog_not_interested)),
            ActionViewHolderCreator.ACTION_REPORT to AdDislikeAndReportReason(2, activity.getString(R.string.dislike_dialog_report))
        )
        // The tapped row's position picks the action from actions, so index 0 is dislike and 1 is
        // report; a position outside the list does nothing, and the item argument is not read.
        val onClick = ActionContext { _, index ->
            val type = actions.getOrNull(index)?.first ?: return@ActionContext
            lastAction = type
            if (type == ActionViewHolderCreator.ACTION_DISLIKE) {
                // Only the dislike action changes the article; report just records lastAction and
                // closes the dialog.
                article?.mUserDislike = true
            }
            hide()
        }
        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ActionAdapter(actions, onClick)
        }
        list = recycler
        dialog = Dialog(activity).apply {
            setContentView(recycler)
            // Fields are cleared only if this dialog is still the current one, so a late dismiss
            // of an older dialog leaves a newer dialog's fields alone.
            setOnDismissListener { if (dialog === this) { dialog = null; list = null } }
            show()
        }
    }

    override fun setPosition(position: Int) {
        // Only stored here; nothing in this class reads it back.
        this.position = position
    }

    override fun hide() {
        dialog?.dismiss()
        dialog = null
        list = null
    }

    override fun refresh() {
        // Rebinds every row of the open dialog, and does nothing when no dialog is shown.
        list?.adapter?.notifyDataSetChanged()
    }

    override fun parseActionText(text: String): String = parseFeedActionText(text)

    private class ActionAdapter(
        private val actions: List<Pair<Int, AdDislikeAndReportReason>>,
        private val actionContext: ActionContext
    ) : RecyclerView.Adapter<BaseActionViewHolder<EventModel>>() {
        // Looked up once per adapter; when no factory is registered, or it returns null,
        // ActionViewHolderCreator makes the row.
        private val factory: IActionViewHolderFactory? = ServiceLocator.getServiceOrNull(IActionViewHolderFactory::class.java)

        // The view type is the action constant itself, so onCreateViewHolder receives
        // ACTION_DISLIKE or ACTION_REPORT.
        override fun getItemViewType(position: Int): Int = actions[position].first

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseActionViewHolder<EventModel> =
            factory?.createActionViewHolder(parent.context, viewType, parent, actionContext)
                ?: ActionViewHolderCreator.create(parent.context, viewType, parent, actionContext)

        override fun onBindViewHolder(holder: BaseActionViewHolder<EventModel>, position: Int) {
            holder.bindData(actions[position].second)
        }

        override fun getItemCount(): Int = actions.size
    }

    companion object {
        /**
         * Made on the first getInstance call; Kotlin's default lazy is synchronized, so all
         * threads share one instance.
         */
        private val shared by lazy { DislikeDialogHelper() }

        @JvmStatic
        fun getInstance(): DislikeDialogHelper = shared

        /**
         * A feed card's action text is a reason object ({"id": 1, "text": "Not interested"}); its
         * "text" is the label. Any other text carries no label and gives "".
         */
        @JvmStatic
        fun parseFeedActionText(text: String): String {
            val trimmed = text.trim()
            // Text that is not an object, such as a plain label, returns "" here without parsing.
            if (!trimmed.startsWith("{")) return ""
            return try {
                // This parse only validates the text: malformed JSON throws and ends in "", and a
                // valid object without a text gives "" through orEmpty.
                JSONObject(trimmed)
                GsonProvider.getGson().fromJson(trimmed, AdDislikeAndReportReason::class.java)?.mText.orEmpty()
            } catch (e: Exception) {
                ""
            }
        }
    }
}
