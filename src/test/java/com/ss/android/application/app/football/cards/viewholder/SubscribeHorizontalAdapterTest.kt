/*
 * Tests the football card's team row against an HTTP server on the loopback address. The server
 * answers candidate_list requests with the given JSON and any other path with a success message,
 * recording each path and body. serve points the API client and URL globals at it, and row puts
 * the adapter in a horizontal RecyclerView in a fresh activity. waitFor pumps the main looper
 * until a condition holds. tearDown resets the login, network hooks and SubscribedTeamStore so
 * nothing leaks between tests.
 */
package com.ss.android.application.app.football.cards.viewholder

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.football.entity.FootballTeamItemModel
import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.article.master.id.R
import com.ss.android.framework.retrofit.BaseApiClient
import com.ss.android.framework.statistic.params.EventParamHelper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/** The football card's team row: teams from the candidate list, follows through the subscribe manager into the store. */
@RunWith(RobolectricTestRunner::class)
class SubscribeHorizontalAdapterTest {

    /**
     * Kept so tearDown can stop it; stays null in a test that never calls serve.
     */
    private var server: HttpServer? = null
    /**
     * Synchronized because the server's handler threads add entries while the test thread reads
     * them.
     */
    private val requests = Collections.synchronizedList(ArrayList<String>())

    @After
    fun tearDown() {
        SpipeData.instance().logout()
        // Undoes the redirect and URL globals that serve set, so a later test does not inherit
        // this test's host and port.
        BaseApiClient.setNetClient(null as BaseApiClient.RequestDecorator?)
        UrlGlobals.scheme = null
        UrlGlobals.baseHost = null
        UrlGlobals.port = 0
        server?.stop(0)
        // The store is shared between tests; clearing it keeps one test's teams out of the next.
        SubscribedTeamStore.teamsByKey().clear()
        SubscribedTeamStore.subscribedIds().clear()
    }

    /** A server on this machine for the candidate list and the follow action. */
    private fun serve(candidates: String) {
        // Port 0 lets the system pick a free port, which is read back from the address after
        // start.
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            requests.add("$path $body")
            // Only a path ending in candidate_list gets the given JSON; the follow action gets a
            // plain success.
            val out = (if (path.endsWith("candidate_list")) candidates else "{\"message\":\"success\"}").toByteArray()
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }
        s.start()
        server = s
        val host = s.address.address.hostAddress
        val port = s.address.port
        BaseApiClient.init(RuntimeEnvironment.getApplication())
        // Every request the client builds is rewritten to this server's scheme, host and port.
        BaseApiClient.setNetClient(BaseApiClient.RequestDecorator { it.scheme("http").host(host).port(port) })
        UrlGlobals.scheme = "http"
        UrlGlobals.baseHost = host
        UrlGlobals.port = port
    }

    private fun row(): Pair<RecyclerView, SubscribeHorizontalAdapter> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val adapter = SubscribeHorizontalAdapter(activity, EventParamHelper("football"), WeakReference(list))
        list.adapter = adapter
        activity.setContentView(list)
        return list to adapter
    }

    private fun waitFor(what: () -> Boolean) {
        // Waits up to 10 seconds, idling the main looper every 20 ms so work posted from
        // background threads is delivered; after a timeout the final assertion fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(what())
    }

    private fun item(list: RecyclerView, position: Int): android.view.View {
        // An exact 1080 by 400 measure and layout binds the visible positions, since
        // findViewHolderForAdapterPosition only finds laid-out holders; the !! fails for a
        // position that did not fit.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun name(list: RecyclerView, position: Int): String =
        item(list, position).findViewById<TextView>(R.id.team_name).text.toString()

    @Test
    fun rowShowsTheCandidateTeamsAndAFollowGoesThroughTheSubscribeManagerIntoTheStore() {
        serve("{\"message\":\"success\",\"data\":[{\"id\":\"1001\",\"teams\":[" +
            "{\"id\":\"2001\",\"name\":\"Lions\",\"item_type\":1,\"has_subscribe\":true}," +
            "{\"id\":\"2002\",\"name\":\"Tigers\",\"item_type\":1}]}]}")
        val (list, adapter) = row()
        // An empty list makes the adapter fetch the candidates from the server.
        adapter.loadTeams(ArrayList())
        // Two teams from the response plus an Add entry at the end.
        waitFor { adapter.itemCount == 3 }
        assertEquals(listOf("Lions", "Tigers", "Add"), (0..2).map { name(list, it) })
        // Only Lions has has_subscribe true, so only 2001 is recorded.
        assertEquals(setOf(2001L), SubscribedTeamStore.subscribedIds())

        SpipeData.instance().onLogin(13L, "fan", "", "", "google")
        item(list, 1).performClick()
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        // Once the follow completes, 2002 is subscribed and the row shows two items.
        waitFor { 2002L in SubscribedTeamStore.subscribedIds() && adapter.itemCount == 2 }
        // The follow body carries forum_id=2002; requests hold only the path and body, not a
        // query.
        assertTrue(requests.any { it.startsWith("/api/v1/forum/action") && it.contains("forum_id=2002") })
        assertEquals(listOf("Tigers", "Add"), (0..1).map { name(list, it) })
        // Removes the follow from the subscribe manager, which tearDown does not clear.
        com.ss.android.application.article.subscribe.SubscribeManager.getInstance().removeByType(2002L, 1)
    }

    @Test
    fun aFollowedTeamOpensItsHashtagPageAsAGroupAndALeagueAsAForum() {
        val (list, adapter) = row()
        adapter.loadTeams(mutableListOf(FootballTeamItemModel("2001", "Lions", itemType = 1, hasSubscribe = true),
            FootballTeamItemModel("3001", "Cup", itemType = 2, hasSubscribe = true)))
        waitFor { adapter.itemCount == 3 }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Position 0 is the item-type-1 team, expected forum_type "4"; position 1 is the
        // item-type-2 league, expected "5".
        for ((position, type) in listOf(0 to "4", 1 to "5")) {
            item(list, position).performClick()
            val intent = app.nextStartedActivity
            assertEquals(HashtagDetailActivity::class.java.name, intent.component?.className)
            assertEquals(type, intent.getStringExtra("forum_type"))
        }
    }

    @Test
    fun aFailedLoadShowsTheFailureEntryAndAFilledStoreShowsAtMostThreeTeams() {
        // The message is not success, so the load counts as failed.
        serve("{\"message\":\"error\"}")
        val (list, adapter) = row()
        adapter.loadTeams(ArrayList())
        waitFor { adapter.itemCount == 1 }
        assertEquals("Couldn't load teams", name(list, 0))

        // Five teams under key 1001; buildDisplayTeams keeps the first three and appends an entry
        // with id -100.
        SubscribedTeamStore.teamsByKey()["1001"] = (1..5).map { FootballTeamItemModel("$it", "T$it", itemType = 1) }
        assertEquals(listOf("1", "2", "3", "-100"), adapter.buildDisplayTeams().map { it.id })
    }
}
