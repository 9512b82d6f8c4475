/*
 * Shows a repost link box: the title and cover of the article the item reposts, or of the item's
 * own article when it reposts none. Each base bindItem overload records the cell and then calls
 * the private bindItem. That method sets the title and shows the cover only when ArticleImageUtils
 * finds image info for the article. The cover is also the view that the card's detail transition
 * starts from.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.layout.LargeImageLayout
import com.ss.android.application.article.feed.util.ArticleImageUtils
import com.ss.android.application.article.view.ArticleClickListener
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageBinder
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.ViewUtils

/**
 * The body of a post that reposts an article: a link box with the reposted article's title and
 * cover (the item's own article when it reposts none). The cover hides when there is no image.
 */
class OpinionBodyRepostArticleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbsOpinionBodyView(context, attrs, defStyleAttr) {

    override lateinit var mTitle: View
    private lateinit var mCover: SSImageView

    /**
     * Replaces the base's large-image cover, so transitions use the link box's image.
     * setCardViewVisibility still prefers a large-image container when a bind handed one.
     */
    override val imageCoverView: View?
        get() = mCover

    override fun getLayoutId() = R.layout.opinion_content_body_layout_repost_link

    override fun initViews() {
        super.initViews()
        mTitle = findViewById<TextView>(R.id.opinion_repost_link_title)
        mCover = findViewById(R.id.opinion_repost_link_image)
    }

    private fun bindItem(item: ArticleItem?) {
        // A null item or article returns before anything is set, so the previous title and cover
        // stay.
        val article = item?.article ?: return
        val target = article.mRepostArticle ?: article
        (mTitle as TextView).text = target.mTitle
        val info = ArticleImageUtils.getImageInfo(target)
        // Visibility is set on every bind, so a recycled view that showed a cover hides it when
        // the new article has no image.
        ViewUtils.setVisibility(mCover, if (info != null) View.VISIBLE else View.GONE)
        if (info != null) {
            ImageBinder.bind(mCover.placeholder(R.drawable.venus_default_simple_image_placeholder), info)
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
