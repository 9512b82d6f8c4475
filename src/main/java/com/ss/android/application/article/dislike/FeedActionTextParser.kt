/*
 * Adapts DislikeDialogHelper.parseFeedActionText to the TextFilter interface, returning its result
 * unchanged.
 */
package com.ss.android.application.article.dislike

import com.ss.android.application.callback.TextFilter

class FeedActionTextParser : TextFilter {
    override fun filterText(text: String): String = DislikeDialogHelper.parseFeedActionText(text)
}
