package com.ss.android.topbuzz.feed.card.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.opinions.service.OpinionListItem
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.article.master.id.R
import com.ss.android.topbuzz.feed.card.presenter.CardPresenter

/**
 * A video card of a full-screen video list: the video's container and cover, its title, its
 * comment button and the dark cover over a card that is not playing (its tag is the card as an
 * [OpinionListItem], so a tap on it can move the list to the card). Its item id as a [CardPresenter]
 * is the ViewHolder's own (final) one.
 */
class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CardPresenter, OpinionListItem {
    val videoContainer: ViewGroup = itemView.findViewById(R.id.video_container)
    val cover: View = itemView.findViewById(R.id.video_cover)
    val titleView: TextView = itemView.findViewById(R.id.video_title)
    val commentView: TextView = itemView.findViewById(R.id.video_comment)
    val darkCover: View = itemView.findViewById(R.id.immersive_video_dark_cover)

    var item: ArticleItem? = null
        private set

    init {
        darkCover.tag = this
    }

    fun bind(item: ArticleItem, playing: Boolean) {
        this.item = item
        val article = item.article
        titleView.text = article?.mTitle ?: item.title
        commentView.text = (article?.commentCount ?: 0).toString()
        darkCover.visibility = if (playing) View.GONE else View.VISIBLE
    }

    override fun getGroupId(): Long = item?.article?.mGroupId ?: 0L

    override fun getArticleItem(): ArticleItem? = item

    override val viewHolder: RecyclerView.ViewHolder?
        get() = this

    override fun setHasMore(hasMore: Boolean) {}
}
