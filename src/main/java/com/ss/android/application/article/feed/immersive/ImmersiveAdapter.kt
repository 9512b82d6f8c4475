package com.ss.android.application.article.feed.immersive

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.callback.FeedCallback
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.buzz.immersive.play.ImmersiveAutoPlayHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.card.feed.delegate.CardDelegate
import com.ss.android.topbuzz.feed.card.video.VideoViewHolder

/**
 * The full-screen video cards of an immersive feed. The card at [getCurrentPosition] plays (the
 * others lie under a dark cover); binding a card preloads the videos of the [preloadCount] cards
 * after it, and a card whose item waits to play starts as soon as it is bound.
 */
class ImmersiveAdapter(
    activity: Activity, listContext: FeedListContext, rootView: View?, feedCallback: FeedCallback,
    private val preloadCount: Int, eventParamHelper: EventParamHelper?, cardDelegate: CardDelegate?
) : ArticleListAdapter(activity, listContext, rootView, feedCallback, 1, eventParamHelper, cardDelegate),
    ImmersiveArticleAdapter {

    /** Hears taps on the dark covers. */
    var clickListener: View.OnClickListener? = null
    private var fragment: ImmersiveVideoFeedFragment? = null
    private var muted = false
    private var current = -1

    fun bindFragment(fragment: ImmersiveVideoFeedFragment) {
        this.fragment = fragment
    }

    /** The sound of the video this adapter plays, now and later. */
    fun setMute(mute: Boolean) {
        muted = mute
    }

    override fun getCurrentPosition(): Int = current

    override fun getCellViewType(item: ArticleItem?, index: Int): Int = 0

    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.immersive_video_cell, parent, false))
        holder.darkCover.setOnClickListener { clickListener?.onClick(it) }
        holder.commentView.setOnClickListener { fragment?.onCommentClicked(holder, holder.item) }
        return holder
    }

    override fun onBindCellViewHolder(holder: RecyclerView.ViewHolder, item: ArticleItem, index: Int) {
        val card = holder as? VideoViewHolder ?: return
        card.bind(item, index == current)
        fragment?.onItemImpression(item, null, true)
        val preloader = ServiceLocator.getService(VideoCommonService::class.java)?.getVideoPreloader()
        for (next in index + 1..minOf(index + preloadCount, getDataCount() - 1)) {
            getItem(next)?.article?.takeIf { it.hasVideo() }?.let { preloader?.preload(card.itemView.context, it, eventParamHelper) }
        }
        if (item.pendingPlay) {
            item.pendingPlay = false
            card.itemView.post { ImmersiveAutoPlayHelper.tryPlay(this, card.adapterPosition, card.adapterPosition) }
        }
    }

    /** Plays the video of [holder]'s card at adapter [position]; false when it has none. */
    fun play(holder: VideoViewHolder, position: Int): Boolean {
        val page = fragment ?: return false
        val item = holder.item ?: return false
        if (item.article?.hasVideo() != true) {
            return false
        }
        current = position - getHeaderCount()
        val list = recyclerView
        for (i in 0 until (list?.childCount ?: 0)) {
            (list?.getChildViewHolder(list.getChildAt(i)) as? VideoViewHolder)?.let {
                it.darkCover.visibility = if (it === holder) View.GONE else View.VISIBLE
            }
        }
        page.handleVideoPlay(holder, item, holder.videoContainer, holder.cover, holder.cover, true, true)
        page.videoPlayer?.setMute(muted)
        return true
    }
}
