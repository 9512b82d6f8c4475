package com.ss.android.application.article.subscribe.header.babe.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView

/**
 * A row of the subscription header (R.layout.babe_subscription_source): a source, topic or hashtag
 * with its avatar, name and follow icon, or the "add" card with its header.
 */
class SourceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerView: View? = itemView.findViewById(R.id.babe_source_header)
    val iconView: SSImageView? = itemView.findViewById(R.id.babe_source_icon)
    val avatarView: SSImageView? = itemView.findViewById(R.id.babe_source_avatar)
    val titleView: TextView? = itemView.findViewById(R.id.babe_source_title)
}
