/*
 * Binds each hashtag in a carousel card to a HashtagViewHolder and gives it a
 * ThrottledClickListener built with 2000. A tap first sends a HashtagBundleCardClick event, built
 * from the enclosing article's group id, item id and first hashtag's impression id, with position
 * carousel. It then forwards the article and the tapped hashtag to the list context.
 */
package com.ss.android.application.article.feed.holder.hashtag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.topic.stats.HashtagBundleCardClick
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.uilib.ThrottledClickListener
import me.drakeet.multitype.ItemViewBinder

class HashtagCardBinder(val article: ArticleItem?, val listContext: FeedListContext)  : ItemViewBinder<HashtagDetail, HashtagViewHolder>() {

    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HashtagViewHolder {
        val view = inflater.inflate(R.layout.hashtag_card_item, parent, false)
        return HashtagViewHolder(view)
    }

    protected override fun onBindViewHolder(holder: HashtagViewHolder, hashtag: HashtagDetail) {
        holder.bind(hashtag, object : ThrottledClickListener(2000) {
            override fun doClick(v: View) {
              HashtagBundleCardClick(article?.groupId?.toString(),
                                     article?.itemId?.toString(),
                                     article?.hashtags?.firstOrNull()?.imprId, listContext.eventParamHelper).run() {
                  setPosition("carousel")
                  send()
              }
              (article?.hashtags ?: return)
              listContext.onHashtagClick(article, hashtag, "hashtag_bundle_card")
            }
        })
    }
}
