/*
 * Shows a text-only opinion body: the post text and, for a repost, the reposted post's author row.
 * Each public bindItem overload lets the base record the cell first. The private bindItem then
 * picks the reposted article when there is one, else the item's own article. It passes that
 * article to the shared title binder and to bindAuthor.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.application.app.opinions.presenter.OpinionDetailPresenter
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.layout.LargeImageLayout
import com.ss.android.application.article.view.ArticleClickListener
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.article.master.id.R

/**
 * Opinion body with text only: the post text of the item (of the reposted post, when it is a
 * repost) and the reposted post's author row.
 */
open class OpinionBodyNoImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbsOpinionBodyView(context, attrs, defStyleAttr) {

    override lateinit var mTitle: View

    override fun getLayoutId() = R.layout.opinion_content_body_layout_no_image

    /**
     * Runs from the base class's init block right after inflation, so the views exist before the
     * first bind. mTitle must be an OpinionAutoCollapseTextView for the cast in bindItem to work.
     */
    override fun initViews() {
        super.initViews()
        mTitle = findViewById<OpinionAutoCollapseTextView>(R.id.kol_title)
        mRepostedRootAuthorSourceName = findViewById(R.id.opinion_repost_source_name)
        mRepostedRootAuthorGroup = findViewById(R.id.opinion_repost_source_group)
        mRepostedRootAuthorSourceAvatar = findViewById(R.id.opinion_repost_source_avatar)
    }

    private fun bindItem(item: ArticleItem?) {
        // A null item or article binds nothing, so the text and author row from the previous bind
        // stay shown.
        item?.article?.let { article ->
            val validArticle = article.mRepostArticle ?: article
            // In channel mode the title binder gets the collapsing behaviour; mIsContentExpandable
            // decides whether a long text may expand in place.
            OpinionDetailPresenter.bindTitle(
                mTitle as OpinionAutoCollapseTextView, validArticle, mIsContentExpandable, isChannelMode())
            bindAuthor(validArticle)
        }
    }

    override fun bindItem(data: ArticleItem?, style: LargeImageLayout?, listType: Int, adapterPosition: Int) {
        super.bindItem(data, style, listType, adapterPosition)
        bindItem(data)
    }

    override fun bindItem(data: ArticleItem?, style: LargeImageLayout?, listType: Int, articleClickListener: ArticleClickListener?) {
        super.bindItem(data, style, listType, articleClickListener)
        bindItem(data)
    }
}
