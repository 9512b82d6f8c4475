/*
 * Builds each plain card as a bare TextView made in code, with no layout file; FeedCardDelegate
 * falls back to it for cells that no other card serves.
 */
package com.ss.android.topbuzz.card.feed.delegate

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.article.ArticleItem

/** The plain feed card: one view type, a row with the article's title (its source when it has none). */
class TitleCardDelegate : CardDelegate {
    override fun getItemViewType(item: ArticleItem?, position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        // 16 dp in pixels, truncated: at density 2.75 this is 44 px on each side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Assumes the holder came from onCreateViewHolder above; with no item or article the text is
     * null, so the row is empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ArticleItem?, position: Int) {
        (holder.itemView as TextView).text = item?.article?.mTitle ?: item?.article?.mSource
    }
}
