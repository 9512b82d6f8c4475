/*
 * Inflates the more item of a hashtag list and sets the given throttled listener on its root view
 * once, at creation; binding does nothing because the item carries no data.
 */
package com.ss.android.application.article.feed.holder.hashtag

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.master.id.R
import com.ss.android.uilib.ThrottledClickListener
import me.drakeet.multitype.ItemViewBinder

class HashtagMoreBinder(private val clickListener: ThrottledClickListener?) : ItemViewBinder<HashtagMoreItem, HashtagMoreViewHolder>() {
    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HashtagMoreViewHolder {
        val view = inflater.inflate(R.layout.hashtag_card_item_more, parent, false)
        view.setOnClickListener(clickListener)
        return HashtagMoreViewHolder(view)
    }

    protected override fun onBindViewHolder(holder: HashtagMoreViewHolder, item: HashtagMoreItem) {
    }
}
