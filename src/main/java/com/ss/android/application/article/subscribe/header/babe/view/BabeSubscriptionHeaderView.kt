package com.ss.android.application.article.subscribe.header.babe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R

/**
 * The follow channel's Babe header: the row of followed (and recommended) sources and the row of
 * followed (and recommended) topics, each with its "more" button. The page binds both lists.
 */
class BabeSubscriptionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.babe_subscription_header, this, true)
    }

    val subscribeSourceList: RecyclerView = findViewById(R.id.babe_source_list)

    val subscribeSourceMore: View = findViewById(R.id.babe_source_more)

    val subscribeHashTagList: RecyclerView = findViewById(R.id.babe_hashtag_list)

    val subscribeHashTagMore: View = findViewById(R.id.babe_hashtag_more)
}
