package com.ss.android.application.article.feed.view.twitter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.FeedImageDefaults
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageBinder

/**
 * The body of a tweet card with a video: the tweet's text above the video's cover with a play
 * mark. The cover is the article's main image.
 */
class TwitterBodyVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbsTwitterBodyView(context, attrs, defStyleAttr) {

    private val title: TextView
    private val cover: ImageView

    init {
        View.inflate(context, R.layout.twitter_body_video_view, this)
        title = findViewById(R.id.twitter_title)
        cover = findViewById(R.id.twitter_body_video_cover)
    }

    /** A null item or article leaves the views as they were bound before. */
    fun bind(item: ArticleItem?) {
        val article = item?.article ?: return
        title.text = article.mTitle
        title.visibility = if (article.mTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        cover.setImageResource(FeedImageDefaults.getPlaceholderRes())
        ImageBinder.bind(cover, article.getImageUrl())
    }
}
