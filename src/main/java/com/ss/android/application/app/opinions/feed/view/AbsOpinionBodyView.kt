package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.layout.LargeImageLayout
import com.ss.android.application.article.view.ArticleClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView

/**
 * The body of an opinion (post) card or detail page: the post text and its media. A subclass gives
 * its layout ([getLayoutId]), finds its views in [initViews] / [bindViews] and binds a cell in the
 * bind methods, calling the base first. The body is in "channel" mode in a feed (the text
 * collapses, taps open the detail page) and in detail mode on the detail page.
 */
abstract class AbsOpinionBodyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The post text view. */
    abstract var mTitle: View

    /** Statistics params of the page that shows this body. */
    @JvmField
    var mEventParamHelper: EventParamHelper? = null

    /** The list type (feed style) the cell was last bound with. */
    var mListType: Int = 0

    /** The cell bound last. */
    var mCellRef: ArticleItem? = null
        private set

    /** The position of the bound cell in its list. */
    var mPosition: Int = 0
        private set

    /** The large-image area of the body, when it has one. */
    var mLargeImageLayoutVal: LargeImageLayout? = null

    /** The click listener that opens the article, when the card handed one. */
    var mArticleClickListener: ArticleClickListener? = null
        private set

    /** Whether a long post text may expand in place. */
    var mIsContentExpandable: Boolean = true

    /** In a feed channel (true) or on a detail page (false). */
    var channelMode: Boolean = true

    /** Shows a repost: the reposted post's author row is shown above the media. */
    var repostStyle: Boolean = false

    /** Image grids use the compact corner style. */
    var isCompactStyle: Boolean = false

    /** The body of a creator's (KOL) post in a channel: the same as [isChannelMode]. */
    val isKOLStyle: Boolean
        get() = isChannelMode()

    var mRepostedRootAuthorSourceName: TextView? = null
    var mRepostedRootAuthorSourceAvatar: SSImageView? = null
    var mRepostedRootAuthorGroup: View? = null

    /** The view the card's detail transition starts from: the cover image, when there is one. */
    open val imageCoverView: View?
        get() = mLargeImageLayoutVal?.imageView

    init {
        View.inflate(context, getLayoutId(), this)
        initViews()
    }

    abstract fun getLayoutId(): Int

    /** Finds the views after the layout is inflated. */
    open fun initViews() {
        bindViews()
    }

    open fun bindViews() {}

    fun setMEventParamHelper(helper: EventParamHelper?) {
        mEventParamHelper = helper
    }

    fun isChannelMode(): Boolean = channelMode

    /** The text collapses and is selectable as in a channel; on a detail page it shows whole. */
    fun enableTextSelection(): Boolean = isChannelMode()

    fun isRepostStyle(): Boolean = repostStyle

    /**
     * Whether the images fill the body up to its top edge: in a repost they join the reposted
     * post's header above, so their top corners stay square.
     */
    fun imageTooLarge(): Boolean = isRepostStyle()

    /** Shows or hides the media of the body (the cover of a large image card). */
    fun setCardViewVisibility(visibility: Int) {
        val container = mLargeImageLayoutVal?.container
        if (container != null) {
            container.visibility = visibility
        } else {
            imageCoverView?.visibility = visibility
        }
    }

    /** Binds [cellRef] with the card's [largeImageLayout] and its article click listener. */
    open fun bind(cellRef: ArticleItem?, largeImageLayout: LargeImageLayout?, listType: Int, clickListener: ArticleClickListener?) {
        mCellRef = cellRef
        mListType = listType
        if (largeImageLayout != null) {
            mLargeImageLayoutVal = largeImageLayout
        }
        mArticleClickListener = clickListener
    }

    /** Binds [cellRef] at [position] of the list with the card's [largeImageLayout]. */
    open fun bind(cellRef: ArticleItem?, largeImageLayout: LargeImageLayout?, listType: Int, position: Int) {
        mCellRef = cellRef
        mListType = listType
        mPosition = position
        if (largeImageLayout != null) {
            mLargeImageLayoutVal = largeImageLayout
        }
    }

    /** Binds [cellRef] at [position] of the list; [source] is where the card came from. */
    fun bind(cellRef: ArticleItem?, position: Int, listType: Int, source: Any?) {
        bindItem(cellRef, mLargeImageLayoutVal, listType, position)
    }

    open fun bindItem(data: ArticleItem?, style: LargeImageLayout?, listType: Int, adapterPosition: Int) {
        bind(data, style, listType, adapterPosition)
    }

    open fun bindItem(data: ArticleItem?, style: LargeImageLayout?, listType: Int, articleClickListener: ArticleClickListener?) {
        bind(data, style, listType, articleClickListener)
    }

    open fun bindWithListener(item: ArticleItem?, cardParams: LargeImageLayout?, listType: Int, clickListener: ArticleClickListener?) {
        bindItem(item, cardParams, listType, clickListener)
    }

    /** Binds [cellRef] as a detail page or a repost card does: [position] may be unknown (null). */
    fun bindData(cellRef: ArticleItem?, position: Int?, listType: Int, showMode: Int) {
        bindItem(cellRef, mLargeImageLayoutVal, listType, position ?: 0)
    }

    fun bindCellRef(cellRef: ArticleItem?, position: Int, layoutStyle: Int, listType: Int) {
        bindItem(cellRef, mLargeImageLayoutVal, listType, position)
    }

    /** Binds what the body shows of [article] itself besides text and media: the author row. */
    open fun bindAuthor(article: Article?) = bindVenusRepostedRootAuthor(article)

    fun bindArticle(article: Article?) = bindAuthor(article)

    /** Shows the author row of the reposted post [article] in repost style, hides it otherwise. */
    open fun bindVenusRepostedRootAuthor(article: Article?) {
        mRepostedRootAuthorGroup?.visibility =
            if (isRepostStyle() && article != null) View.VISIBLE else View.GONE
    }
}
