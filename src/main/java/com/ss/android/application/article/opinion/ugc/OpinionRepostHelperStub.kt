package com.ss.android.application.article.opinion.ugc

import android.content.Intent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean

/**
 * What the post editor reads of the draft its intent carries ([UgcPostDraft]): the repost text a
 * share link brings (mentions and hashtags of the link), and the article being edited (its key in
 * "bundle_opinion_edit_data") with the repost built from it.
 */
class OpinionRepostHelperStub {
    private val draft = UgcPostDraft()

    fun parse(intent: Intent) {
        draft.loadFromIntent(intent)
    }

    /** The repost of a share link; null when the editor was not opened from one. */
    fun getSharedRepost(): OpinionRepostBean? = draft.buildRichText()

    /** The key of the article being edited, null when nothing is edited. */
    fun getEditArticleId(): String? = draft.editData

    /** The edit's repost, made from [article] (which becomes the edited article); null without one. */
    fun buildRepost(article: Article?): OpinionRepostBean? = draft.buildRichTextFromArticle(article)

    fun getEditArticle(): Article? = draft.article
}
