package com.ss.android.application.article.feed.holder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.feed.holder.event.data.HolderDataEvent
import org.greenrobot.eventbus.Subscribe

/** Redraws the feed holders of an adapter when their data changed. */
class FeedDataHolder(private val adapter: RecyclerView.Adapter<*>) {
    @Subscribe
    fun onDataEvent(event: HolderDataEvent) = adapter.notifyDataSetChanged()
}
