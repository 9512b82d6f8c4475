package com.ss.android.application.article.detail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.article.article.Article
import com.ss.android.article.master.id.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The action bar under a detail page: comments (with their count), like, save, repost and share.
 * Each button tells the [ClickCallback]; [bindArticle] shows the article's counts and states.
 * Style 0 is dark text on the page, style 1 light text over a picture. While attached it shows the
 * save and like clicks that the events tell of.
 */
class DetailToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** What the buttons of the bar do. */
    interface ClickCallback {
        /** The comment button (with the count). */
        fun onBackClicked()

        fun openCommentDialog()

        /** The save button; [viewSection] is where it sits, for statistics. */
        fun onRepinClicked(viewSection: String)

        fun onDiggClicked()

        fun onRepostClicked()

        /** The share button; [position] is the item's position for the share panel. */
        fun onShareClicked(position: Int)
    }

    private val divider = View(context)
    private val commentView = button(R.string.toolbar_comment)
    private val diggView = button(R.string.toolbar_like)
    private val repinView = button(R.string.toolbar_save)
    private val repostView = button(R.string.toolbar_repost)
    private val shareView = button(R.string.toolbar_share)
    private var callback: ClickCallback? = null
    private var style = 0
    private var article: Article? = null

    init {
        orientation = VERTICAL
        divider.setBackgroundColor(Color.LTGRAY)
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        val row = LinearLayout(context)
        listOf(commentView, diggView, repinView, repostView, shareView).forEach {
            row.addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        commentView.setOnClickListener { callback?.onBackClicked() }
        diggView.setOnClickListener { callback?.onDiggClicked() }
        repinView.setOnClickListener { callback?.onRepinClicked(VIEW_SECTION) }
        repostView.setOnClickListener { callback?.onRepostClicked() }
        shareView.setOnClickListener { callback?.onShareClicked(1) }
        setStyle(0)
    }

    private fun button(textRes: Int): TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(0, PADDING, 0, PADDING)
        tag = context.getString(textRes)
        text = tag as String
    }

    fun setStyle(style: Int) {
        this.style = style
        val color = if (style == 1) Color.WHITE else Color.DKGRAY
        listOf(commentView, diggView, repinView, repostView, shareView).forEach { it.setTextColor(color) }
    }

    fun setDividerVisible(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setClickCallback(callback: ClickCallback?) {
        this.callback = callback
    }

    /** Shows the counts and the like and save states of [article]; null clears them. */
    fun bindArticle(article: Article?) {
        this.article = article
        commentView.text = label(commentView, article?.mCommentCount ?: 0)
        diggView.text = label(diggView, article?.mDiggCount ?: 0)
        diggView.isSelected = article?.mUserDigg == true
        repinView.isSelected = article?.mUserRepin == true
        val selected = if (style == 1) Color.YELLOW else Color.RED
        val normal = if (style == 1) Color.WHITE else Color.DKGRAY
        diggView.setTextColor(if (diggView.isSelected) selected else normal)
        repinView.setTextColor(if (repinView.isSelected) selected else normal)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorClick(event: FavorClickEvent) {
        val article = article ?: return
        if (event.itemId != article.mItemId) return
        article.mUserRepin = event.userRepin
        bindArticle(article)
    }

    /** The article's like count and state changed: they are shown again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDigClick(event: DigClickEvent) {
        bindArticle(article)
    }

    private fun label(view: TextView, count: Int): String =
        if (count > 0) "${view.tag} $count" else view.tag as String

    companion object {
        const val VIEW_SECTION = "detail_bottom_bar"
        private const val PADDING = 24
    }
}
