package com.ss.android.application.article.detail.newdetail.comment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.ss.android.application.app.opinions.ugc.doRepostCommentOrArticle
import com.ss.android.application.article.opinion.ugc.OpinionRepost
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.article.master.id.R
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Asks for the words of a comment repost of the item that its arguments name (group_id, item_id,
 * see CommentBundleHelper), starting from the item's draft, and reposts it; a comment repost sent adds one to the
 * item's comment count (CommentCountEvents).
 */
class CommentRepostDialogFragment : DialogFragment() {

    private var groupId = 0L
    private var itemId = 0L

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The page's event params, written into the same arguments, may carry the ids as text.
        groupId = arguments?.get("group_id")?.toString()?.toLongOrNull() ?: 0L
        itemId = arguments?.get("item_id")?.toString()?.toLongOrNull() ?: 0L
        val edit = EditText(requireContext())
        edit.setText(RepostCommentManager.getInstance().getContent(DRAFT_TYPE, groupId, itemId))
        return AlertDialog.Builder(requireContext())
            .setView(edit)
            .setPositiveButton(R.string.comment_repost_send) { _, _ -> repost(edit.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun repost(text: String) {
        val bean = OpinionRepost.OpinionRepostBean()
        bean.setGroupId(groupId)
        bean.setItemId(itemId)
        // The reposted item is the root, as the app's other reposts send it.
        bean.rootGroupId = groupId
        bean.rootItemId = itemId
        bean.setText(text)
        CoroutineScope(Dispatchers.Main).launch {
            val resp = withContext(Dispatchers.IO) { doRepostCommentOrArticle(bean) }
            ToastUtils.show(if (resp.isSuccess) R.string.comment_repost_done else R.string.comment_repost_failed, 0)
            // The item has one comment more: the pages that show its count take it (-1: only the change is known).
            if (resp.isSuccess) EventBus.getDefault().post(CommentCountEvents(groupId, -1, 1))
        }
    }

    companion object {
        private const val DRAFT_TYPE = "comment"
    }
}
