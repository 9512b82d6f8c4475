/*
 * Registers HashTagViewBinder for SubscribeTopic in a MultiTypeAdapter, then creates and binds a
 * holder as a RecyclerView would, to check the title the card shows and that a click on the card
 * reports the topic to the ForumClickListener.
 */
package com.ss.android.application.article.subscribe

import android.widget.FrameLayout
import com.ss.android.application.article.subscribe.header.babe.binder.ForumClickListener
import com.ss.android.application.article.subscribe.header.babe.binder.HashTagViewBinder
import com.ss.android.application.article.subscribe.header.babe.holder.SourceHolder
import com.ss.android.application.subscribe.model.SubscribeTopic
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HashTagViewBinderTest {

    @Test
    fun aHashtagCardShowsItsNameAndOpensItsTopic() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val opened = ArrayList<SubscribeTopic>()
        val binder = HashTagViewBinder(activity, null, object : ForumClickListener {
            override fun onForumClick(forum: SubscribeTopic) {
                opened.add(forum)
            }
        })
        val topic = SubscribeTopic(id = 7L, name = "cats", userSubscription = 1)
        val adapter = MultiTypeAdapter()
        adapter.register(SubscribeTopic::class.java, binder)
        adapter.items = listOf(topic)
        // The item view type comes from the registered binder, and a FrameLayout serves as the
        // parent needed for inflation.
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0)) as SourceHolder
        adapter.bindViewHolder(holder, 0)

        // The title is the topic name with a leading "#".
        assertEquals("#cats", holder.titleView!!.text.toString())
        // The click on the whole item view is what reaches onForumClick.
        holder.itemView.performClick()
        assertEquals(listOf(topic), opened)
    }
}
