/*
 * Caches the four views that SourceListAdapter fills for each source: the row that takes item
 * taps, the icon loaded from the item's URL, the follow icon that flips on tap, and the title.
 */
package com.ss.android.application.article.subscribe.category.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView

class SourceItemHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val listItemView: View = itemView.findViewById(R.id.source_list_item)
    val iconView: SSImageView = itemView.findViewById(R.id.subscribe_source_icon)
    val followStatusView: SSImageView = itemView.findViewById(R.id.subscribe_source_follow_status)
    val titleView: TextView = itemView.findViewById(R.id.subscribe_source_title)
}
