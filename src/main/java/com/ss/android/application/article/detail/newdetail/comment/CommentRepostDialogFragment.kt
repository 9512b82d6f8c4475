package com.ss.android.application.article.detail.newdetail.comment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.ss.android.application.app.opinions.ugc.doRepostCommentOrArticle
import com.ss.android.application.article.opinion.ugc.OpinionRepost
import com.ss.android.article.master.id.R
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks for the words of a comment repost of the item that its arguments name (group_id, item_id,
 * see CommentBundleHelper), starting from the item's draft, and reposts it.
 */
class CommentRepostDialogFragment : DialogFragment() {

    private var groupId = 0L
    private var itemId = 0L

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        groupId = arguments?.getLong("group_id") ?: 0L
        itemId = arguments?.getLong("item_id") ?: 0L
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
        bean.setText(text)
        CoroutineScope(Dispatchers.Main).launch {
            val resp = withContext(Dispatchers.IO) { doRepostCommentOrArticle(bean) }
            ToastUtils.show(if (resp.isSuccess) R.string.comment_repost_done else R.string.comment_repost_failed, 0)
        }
    }

    companion object {
        private const val DRAFT_TYPE = "comment"
    }
}
