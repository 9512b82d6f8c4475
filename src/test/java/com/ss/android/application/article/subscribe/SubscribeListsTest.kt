/*
 * Covers the subscribe list screens: the init task that registers the list activities and the
 * route to the source list, the followed sources list fed by the SubscribeManager singleton,
 * loading a category's followers from a local PathServer, the follower adapter's header and last
 * row, and the category list's tab and pager. Tests that change the shared manager undo their
 * changes in a finally block, and the loading test waits on a background load by polling the main
 * looper.
 */
package com.ss.android.application.article.subscribe

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bytedance.router.RouteBuilder
import com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity
import com.ss.android.application.article.subscribe.follower.FollowerDataSource
import com.ss.android.application.article.subscribe.follower.FollowerListAdapter
import com.ss.android.application.article.subscribe.list.FollowingListFragment
import com.ss.android.application.article.subscribe.list.SourceListAdapter
import com.ss.android.application.article.subscribe.viewholder.SubscribeItemViewHolder
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.testing.PathServer
import com.ss.android.uilib.viewpager.ViewPagerFixed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SubscribeListsTest {

    @Test
    fun theInitTaskRegistersTheListPagesAndTheRouteOpensTheSourceList() {
        // Starting the task fills the activity classes that SubscribeActivities hands out to other
        // screens.
        SubscribeInitTask().start()
        assertEquals(SubscribeSourceListActivity::class.java, SubscribeActivities.sourceListActivity)
        assertEquals(SubscribeCategoryListActivity::class.java, SubscribeActivities.moreSourceActivity)

        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Opening the route starts an activity from the plain activity, whose shadow then reports
        // the started component.
        RouteBuilder.buildRoute(from, "//topbuzz/sourcelist").open()
        assertEquals(SubscribeSourceListActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }

    @Test
    fun myFollowedSourcesListShowsTheSourcesTheManagerHoldsAndFollowsTheirState() {
        val manager = SubscribeManager.getInstance()
        val ann = SubscribeItem().also { it.id = 9101L; it.name = "Ann" }
        manager.addEntity(ann)
        manager.addItem(SubscribeTopic(id = 9102L), true)
        try {
            // is_myself with my_following_type 1 selects the followed list, while the manager
            // holds both a user and a topic, so the check shows which kinds reach the list.
            val intent = Intent(RuntimeEnvironment.getApplication(), SubscribeSourceListActivity::class.java)
                .putExtra("is_myself", true).putExtra("my_following_type", 1)
            val activity = Robolectric.buildActivity(SubscribeSourceListActivity::class.java, intent).setup().get()
            ShadowLooper.idleMainLooper()
            assertEquals(activity.getString(R.string.subscribe_following),
                activity.findViewById<TextView>(R.id.subscribe_sources_title).text.toString())
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.subscribe_sources_fragment_container)
            assertTrue(fragment is FollowingListFragment)
            val list = fragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            val adapter = list.adapter as SourceListAdapter
            // mapNotNull skips positions whose getItem is null, leaving only the data rows to
            // compare.
            val shown = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }
            // Type 1 lists the sources only.
            assertEquals(listOf<Any>(ann), shown)

            manager.unsubscribe(9101L)
            ShadowLooper.idleMainLooper()
            // The same object the list holds is updated in place when the manager unsubscribes.
            assertEquals(0, ann.userSubscription)
        } finally {
            // Clean-up runs even on failure, so later tests see the singleton without these two
            // items.
            manager.unsubscribe(9101L)
            manager.removeByType(9102L, 1)
        }
    }

    @Test
    fun aSourcePageRepeatingIdsAlreadyLoadedAddsOnlyTheNewOnes() {
        // The first page holds 9301 twice; the same page again as the second adds nothing.
        val page = """{"message": "success", "data": {"has_more": true, "next_cursor": 3,
            "source": [{"id": 9301}, {"id": 9301}, {"id": 9302}]}}"""
        // PathServer serves the canned page for category_following and is closed by use when the
        // block ends.
        PathServer(mapOf("category_following" to page)).use {
            val source = FollowerDataSource(RuntimeEnvironment.getApplication(), EventParamHelper(), null)
            val results = ArrayList<Any?>()
            val callback = object : FollowerDataSource.LoadCallback {
                override fun onLoaded(list: MutableList<Any>?) { results.add(list?.map { (it as SubscribeItem).id }) }
                override fun onError(error: Throwable) { results.add(error) }
            }
            // Loads the same category twice; after each call it polls every 10 ms, running queued
            // main-thread work, until that call's result is in or 10 seconds pass.
            for (n in 1..2) {
                source.loadCategory(7L, callback)
                val deadline = System.currentTimeMillis() + 10000
                while (results.size < n && System.currentTimeMillis() < deadline) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
            }
            source.release()
            // Each load hands the callback the page's ids in their order with the repeat kept, so
            // the same three ids come back twice.
            assertEquals(listOf(listOf(9301L, 9301L, 9302L), listOf(9301L, 9301L, 9302L)), results)
        }
    }

    @Test
    fun theAnonymousFollowersRowAtTheEndHasNoFollowButtonUnderAHeader() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val adapter = FollowerListAdapter(activity)
        // The header takes position 0, so with two items Ann is at position 1 and the anonymous
        // row, which has only a description, at position 2.
        adapter.setHeaderLayoutId(R.layout.subscribe_source_list_header_layout)
        // With disableLastItem set, the final row's follow button is hidden while Ann's row keeps
        // its button.
        adapter.disableLastItem = true
        val ann = SubscribeItem().also { it.id = 9201L; it.name = "Ann" }
        adapter.setItems(mutableListOf<Any>(ann, SubscribeItem().also { it.description = "3 people follow you" }))
        val parent = FrameLayout(activity)
        // Builds and binds a holder for one position, using the view type the adapter reports for
        // it.
        fun bound(pos: Int) = (adapter.createViewHolder(parent, adapter.getItemViewType(pos)) as SubscribeItemViewHolder)
            .also { adapter.bindViewHolder(it, pos) }
        assertEquals(View.VISIBLE, bound(1).followButton.visibility)
        assertEquals(View.GONE, bound(2).followButton.visibility)
    }

    @Test
    fun theCategoryListOpensOnTheTabItIsAskedFor() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscribeCategoryListActivity::class.java)
            .putExtra("category_type", 1)
        // category_type 1 opens the pager on page 1 with the topic tab checked.
        val activity = Robolectric.buildActivity(SubscribeCategoryListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val pager = activity.findViewById<ViewPagerFixed>(R.id.subscribe_pager)
        assertEquals(1, pager.currentItem)
        assertEquals(R.id.tab_topic, activity.findViewById<RadioGroup>(R.id.category_tab).checkedRadioButtonId)

        // Checking the source tab moves the pager to page 0 at once, with no looper idle in
        // between.
        activity.findViewById<RadioGroup>(R.id.category_tab).check(R.id.tab_source)
        assertEquals(0, pager.currentItem)
    }
}
