/*
 * Looks up the views of one hashtag cell once, when the holder is built, so binding code can set
 * them without repeated findViewById calls.
 */
package com.ss.android.application.article.subscribe.category.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView

class HashtagItemHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The row, icon, follow-status and title ids are the same ones SourceItemHolder looks up.
     */
    val listItemView: View = itemView.findViewById(R.id.source_list_item)
    val iconView: SSImageView = itemView.findViewById(R.id.subscribe_source_icon)
    val followStatusView: SSImageView = itemView.findViewById(R.id.subscribe_source_follow_status)
    val titleView: TextView = itemView.findViewById(R.id.subscribe_source_title)
    private val hashtagLogoView: ViewGroup = itemView.findViewById(R.id.hashtag_logo)

}
