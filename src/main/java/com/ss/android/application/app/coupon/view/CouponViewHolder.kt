package com.ss.android.application.app.coupon.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.feed.list.FeedListContext

/**
 * The holder of a coupon card in a feed list: the card's view with the context and the feed list
 * it shows in.
 */
class CouponViewHolder(val context: Context, rootView: View, val listCtx: FeedListContext) : RecyclerView.ViewHolder(rootView)
