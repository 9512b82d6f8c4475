/*
 * Holds the more item's view; it binds no fields of its own.
 */
package com.ss.android.application.article.feed.holder.hashtag

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HashtagMoreViewHolder(view: View): RecyclerView.ViewHolder(view) {
}
