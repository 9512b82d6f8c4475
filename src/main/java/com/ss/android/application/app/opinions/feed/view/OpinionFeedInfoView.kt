/*
 * Renders the bottom action bar of an opinion feed card (download, WhatsApp, like, comment and
 * share) and, outside the immersive list, an optional top comment, then forwards taps to the feed
 * list context. Construction inflates the layout and caches the child views. Each bind call stores
 * the holder, item and context, hides the action items, and makes visible only those named in the
 * article's bottomActions. It then sets up the download item and the top-comment area. Click
 * handlers read the stored fields, so taps before the first bind do nothing because listContext is
 * still null.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.CountFormatter
import com.ss.android.application.article.comment.list.view.widget.BaseRichContentTextView
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats
import com.ss.android.uilib.base.SimpleDetailActionItemView
import com.ss.android.uilib.utils.ViewUtils

/**
 * A ConstraintLayout that fills itself from one layout and acts as the single click listener for
 * all of its action items; onClick dispatches on which view was tapped.
 */
class OpinionFeedInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {
    }

    private lateinit var topView: View
    private lateinit var likeItem: SimpleDetailActionItemView
    private lateinit var commentItem: SimpleDetailActionItemView
    private lateinit var shareItem: SimpleDetailActionItemView
    private lateinit var whatsAppItem: SimpleDetailActionItemView
    private lateinit var downloadItem: SimpleDetailActionItemView
    private lateinit var topCommentViewStub: ViewStub
    private lateinit var opinionFeedInfoViewDivider: View
    private lateinit var opinionFeedInfoMarginViewDivider:View
    /**
     * The list type from the last bind, kept so onShareClick can pick the share position without
     * the view holder.
     */
    private var listType: Int = 0
    private var listContext: FeedListContext? = null
    /**
     * The inflated top-comment layout and its children are null until a top comment is first
     * shown, then cached for later binds.
     */
    private var hotCommentView: View? = null
    private var hotCommentDigView: SimpleDetailActionItemView? = null
    private var hotCommentContentView: BaseRichContentTextView? = null
    private var hotCommentArea: View? = null
    /**
     * Set by bind and passed to every list-context handler on click.
     */
    private var cellRef: ArticleItem? = null
    private var viewHolder: ArticleFeedItem? = null

    init {
        initViews()
    }

    private fun initViews() {
        // The returned view is this layout itself, since inflate attaches the layout to the root
        // passed in.
        topView = inflate(context, R.layout.opinion_feed_info_view, this)
        likeItem = topView.findViewById(R.id.opinion_feed_info_dig_item_opt)
        commentItem = topView.findViewById(R.id.opinion_feed_info_comment_item_opt)
        shareItem = topView.findViewById(R.id.opinion_feed_info_share_item_opt)
        topCommentViewStub = topView.findViewById(R.id.opinion_top_comment_view_stub)
        opinionFeedInfoViewDivider = topView.findViewById(R.id.divider_above_opinion_info_view)
        opinionFeedInfoMarginViewDivider = topView.findViewById(R.id.divider_above_margin_opinion_info_view)
        whatsAppItem = topView.findViewById(R.id.opinion_feed_info_whats_app_item_opt)
        downloadItem = topView.findViewById(R.id.opinion_feed_info_download_item_opt)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        likeItem.setOnClickListener(this)
        commentItem.setOnClickListener(this)
        shareItem.setOnClickListener(this)
        whatsAppItem.setOnClickListener(this)
        downloadItem.setOnClickListener(this)
    }

    /**
     * Selected state shows whether the user has liked the item; only the immersive list type also
     * swaps in the light text colours and icons.
     */
    private fun updateLikeItem(type: Int, digged: Boolean) {
        likeItem.isSelected = digged
        if (type == 20) {
            likeItem.setTextColorStateList(R.color.venus_detail_action_item_txt_immersive_color)
            likeItem.setIconResources(
                R.drawable.vector_feed_toolbar_like_light,
                R.drawable.vector_feed_toolbar_like1
            )
        }
    }

    fun bind(viewHolder: ArticleFeedItem, cellRef: ArticleItem, listContext: FeedListContext) {
        // Listeners are attached again on every bind, so setting the same listener twice has no
        // extra effect.
        bindClickListeners()
        this.viewHolder = viewHolder;
        this.cellRef = cellRef
        this.listContext = listContext
        val data = cellRef.article;
        // List type 20 is the immersive list, which uses the light resources
        val listType = viewHolder.listType
        this.listType = listType

        data?.let {
                // Everything is hidden first only when bottomActions exists; setCountText then
                // makes visible just the items whose keys appear. For example, ["digg","share"]
                // leaves download, WhatsApp and comment gone. When bottomActions is null, items
                // keep their earlier visibility.
                it.bottomActions?.let { _ ->
                    listOf(downloadItem, whatsAppItem, likeItem, commentItem, shareItem).forEach { item ->
                        ViewUtils.setVisibility(item, GONE)
                    }
                }
                // Keys are handled in list order, and unknown keys are ignored.
                it.bottomActions?.forEach { mapIt ->
                    when (mapIt) {
                        "download" -> {
                            // A count of 0 always takes the placeholder branch, so the save label
                            // shows in place of a number.
                            setCountText(downloadItem, 0L, R.string.action_forall_save)
                        }

                        "whatsapp" -> {
                            val whatsAppCount = it.mShareWhatsAppCount
                            setCountText(
                                whatsAppItem,
                                whatsAppCount.toLong(),
                                R.string.whatsapp
                            )
                        }

                        "digg" -> {
                            updateLikeItem(listType, it.mUserDigg)
                            setCountText(likeItem, it.mDiggCount.toLong(), R.string.action_forall_digg_empty)
                        }


                        "comment" -> {
                            // A banned comment shows only the block icon, hides the count and is
                            // disabled. Because the view is reused, the other branch must restore
                            // the icon, text and enabled state.
                            if (it.isCommentBanned()) {
                                ViewUtils.setVisibility(commentItem, VISIBLE)
                                commentItem.icon?.setImageDrawable(
                                    VectorDrawableCompat.create(
                                        commentItem.context.resources,
                                        R.drawable.vector_feed_toolbar_comment_block,
                                        null
                                    )
                                )
                                ViewUtils.setVisibility(commentItem.textView, GONE)
                                commentItem.isEnabled = false
                            } else {
                                ViewUtils.setVisibility(commentItem, VISIBLE)
                                commentItem.icon?.setImageDrawable(
                                    VectorDrawableCompat.create(
                                        commentItem.context.resources,
                                        R.drawable.vector_opinion_feed_toolbar_comment,
                                        null
                                    )
                                )
                                ViewUtils.setVisibility(commentItem.textView, VISIBLE)
                                commentItem.isEnabled = true;
                                setCountText(
                                    commentItem,
                                    it.mCommentCount.toLong(),
                                    R.string.action_forall_comment_empty
                                )
                                // The immersive styling runs after setCountText, so the light icon
                                // replaces the default one set just above.
                                if (listType == 20) {
                                    commentItem.setTextColorStateList(R.color.venus_detail_action_item_txt_immersive_color)
                                    commentItem.icon?.setImageDrawable(
                                        VectorDrawableCompat.create(
                                            commentItem.context.resources,
                                            R.drawable.vector_feed_toolbar_comment_light,
                                            null
                                        )
                                    )
                                }
                            }
                        }

                        "share-no-count",
                        "share" -> {
                            // If "share-no-count" appears anywhere in the list, the count is
                            // forced to 0 and the share label shows. Otherwise shares and reposts
                            // are added, so 3 shares plus 2 reposts shows 5. If both keys are
                            // present, the item is simply set twice with the same result.
                            val shareCount =
                                if (it.bottomActions?.contains("share-no-count") == true) {
                                    0
                                } else {
                                    it.mShareCount + it.mRepostCount
                                }
                            setCountText(shareItem, shareCount.toLong(), R.string.share)

                            if (listType == 20) {
                                shareItem.setTextColorStateList(R.color.venus_detail_action_item_txt_immersive_color)
                                shareItem.icon?.setImageDrawable(
                                    VectorDrawableCompat.create(
                                        shareItem.context.resources,
                                        R.drawable.vector_share_light,
                                        null
                                    )
                                )
                            }
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
        }
        // In the immersive list both dividers are hidden and the top comment is not bound, so its
        // visibility stays as it was.
        if (listType == 20){
            ViewUtils.setVisibility(opinionFeedInfoViewDivider, GONE)
            ViewUtils.setVisibility(opinionFeedInfoMarginViewDivider, GONE)
        }else{
            ViewUtils.setVisibility(hotCommentView, if (bindHotComment(data)) VISIBLE else GONE)
        }
        // Runs even when data is null, so the download item ends up disabled for a missing
        // article.
        updateDownloadItem(data)

    }

    /**
     * Each call first resets colour, enabled state and icons to the enabled look, so a disabled
     * state from an earlier bind doesn't carry over. It then decides from the article.
     */
    private fun updateDownloadItem(data: Article?) {
        apply {
            val textView = downloadItem.textView
            textView?.setTextColor(ContextCompat.getColor(context, R.color.C2_test))
            downloadItem.isEnabled = true
            downloadItem.setIconResources(
                R.drawable.vector_download,
                R.drawable.vector_downloaded
            )
            if (data != null) {
                (data.mRepostArticle ?: data).let {
                    when {
                        // Videos and galleries with gallery data stay enabled, and are shown
                        // selected while downloaded or downloading. Any other class, or a gallery
                        // with no gallery data, gets the banned icon, muted colour and disabled
                        // state.
                        it.mArticleClass == "Video" -> {
                            if (it.isDownloaded() || it.isDownloading()) {
                                downloadItem.setSelectedState(true, false)
                            } else {
                                downloadItem.setSelectedState(false, false)
                            }
                        }
                        it.mArticleClass == "Gallery" && it.mGallery != null -> {
                            downloadItem.setSelectedState(it.isDownloaded() || it.isDownloading(), false)
                        }
                        else -> {
                            downloadItem.isSelected = false
                            downloadItem.setIconResources(
                                R.drawable.vector_download_ban,
                                R.drawable.vector_download_ban
                            )
                            downloadItem.textView?.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.C3_test
                                )
                            )
                            downloadItem.isEnabled = false
                        }
                    }
                }
            } else {
                downloadItem.isSelected = false
                downloadItem.setIconResources(
                    R.drawable.vector_download_ban,
                    R.drawable.vector_download_ban
                )
                downloadItem.textView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.C3_test
                    )
                )
                downloadItem.isEnabled = false
            }
        }
    }

    /**
     * Returns true only when a non-null first comment exists and the stub layout is available. The
     * caller uses the result to show or hide the comment area.
     */
    private fun bindHotComment(it: Article?): Boolean {

        return it?.mGodCommentList?.firstOrNull { item -> item != null }?.let {
            val commentItem = it
            // A ViewStub can be inflated only once, because it replaces itself in the parent, so
            // later binds reuse the cached view.
            val view = hotCommentView ?: topCommentViewStub.inflate()
            view?.let {
                hotCommentView = it
                hotCommentContentView = hotCommentContentView
                    ?: it.findViewById<BaseRichContentTextView?>(R.id.hot_comment_content)
                hotCommentArea = hotCommentArea ?: it.findViewById<View?>(R.id.hot_comment_area)
                hotCommentDigView =
                    hotCommentDigView ?: it.findViewById<SimpleDetailActionItemView?>(R.id.hot_comment_dig_view)
                // This plain text is replaced below by the styled name-plus-content text.
                hotCommentContentView?.setText(commentItem.mContent)
                hotCommentDigView?.setOnClickListener(this)
                hotCommentArea?.setOnClickListener(this)
                // The like view reflects the comment's own liked state and raw like count. The
                // count is not passed through CountFormatter.
                hotCommentDigView?.setSelectedState(commentItem.mUserDigg, true)
                hotCommentDigView?.setText(commentItem.mDiggCount.toString())

                // The name and content get different text appearances. For name "abc" and content
                // "hi", the text is "abc: hi" (length 7). The name style covers [0,5) and the
                // content style covers [5,7).
                val username = "${commentItem.mUserName}: "
                val commentContent = "$username${commentItem.mContent}"
                val spannableString = SpannableStringBuilder()
                val usernameStyle = TextAppearanceSpan(context, R.style.HotCommentUserName)
                val commentStyle = TextAppearanceSpan(context, R.style.HotCommentContent)
                spannableString.append(commentContent)
                // INCLUSIVE_EXCLUSIVE lets text inserted at a span's start join it, but text at
                // its end does not.
                spannableString.setSpan(
                    usernameStyle,
                    0,
                    username.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    commentStyle,
                    username.length,
                    commentContent.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                hotCommentContentView?.setText(spannableString)
                return true
            }
            // Reached only if the inflated view is null; the return@ forms above exit
            // bindHotComment directly.
            return false
        } ?: false
    }

    override fun onClick(view: View) {
        // Views are matched by equality against the cached children. The hot-comment views are
        // null until inflated, so they cannot match before then.
        when (view) {
            whatsAppItem -> {
                onWhatsAppClick(view)
            }
            downloadItem -> {
                onDownloadClick(view)
            }
            likeItem -> {
                onLikeClick(view)
            }
            shareItem -> {
                onShareClick(view)
            }
            commentItem -> {
                onCommentClick(view)
            }
            hotCommentDigView -> {
                onHotCommentClick(view)
            }
            hotCommentArea -> {
                // Both a comment-button tap and a top-comment tap go to the same comment handler.
                // The tag marks the view as coming from the top comment.
                view.setTag(R.id.view_top_comment, "top_comment")
                onCommentClick(view)
            }
        }
    }

    private fun onDownloadClick(view: View) {
        // Passes the download item so the handler can act on that view.
        listContext?.handleDownload(cellRef, downloadItem)
    }

    /**
     * Always makes the item visible. A positive count shows CountFormatter's text, while 0 or a
     * negative count shows the given label, set both as the zero placeholder and as the text.
     */
    private fun setCountText(view: SimpleDetailActionItemView?, count: Long, textStringRes: Int) {
        ViewUtils.setVisibility(view, VISIBLE)
        if (count > 0) {
            val formattedCount = CountFormatter.format(count)
            view?.setText(formattedCount)
        } else {
            view?.setZeroPlaceholder(resources.getString(textStringRes))
            view?.setText(resources.getString(textStringRes))
        }
    }

    private fun onLikeClick(view: View) {
        // Always true when dispatched from onClick; the view-holder stats and item go to the list
        // context's like handler.
        if (view == likeItem) {
            listContext?.let {
                val data = viewHolder
                it.handleDigg(data as FeedItemStats?, cellRef, likeItem, null, view == likeItem, false)
            }
        }
    }

    private fun onShareClick(view: View) {
        // The immersive list reports the IMMERSIVE share position; every other list type reports
        // FEED.
        listContext?.handleShare(
            cellRef, view, if (listType == 20) {
                StatEvents.SharePosition.IMMERSIVE
            } else {
                StatEvents.SharePosition.FEED
            }
        )
    }

    private fun onWhatsAppClick(view: View) {
        listContext?.handleWhatsAppShare(cellRef, view, StatEvents.SharePosition.WHATSAPP)
    }

    private fun onCommentClick(view: View) {
        listContext?.handleComment(cellRef, view, true)
    }
    private fun onHotCommentClick(view:View){
        // Likes on the top comment go to a separate comment-like handler, with the tapped like
        // view.
        listContext?.handleCommentDigg(viewHolder as FeedItemStats?, cellRef, view, null, true, false)
    }

}
