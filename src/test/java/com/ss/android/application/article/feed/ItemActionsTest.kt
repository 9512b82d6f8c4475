/*
 * Exercises item actions end to end against a live API server whose base URL comes from the
 * api.server system property. Each test signs a user in first, then opens the main activity on a
 * tab or a detail page and finds an item's card by group id. It clicks through panels and dialogs
 * and then polls both the on-screen list and the server's copy of the item until the change shows.
 * Sign-in lives in the SpipeData singleton, so it is cleared after every test.
 */
package com.ss.android.application.article.feed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.nativeprofile.NativeProfilePostsFragment
import com.ss.android.application.article.detail.NewDetailActivity
import com.ss.android.article.master.id.R
import com.ss.android.testing.findText
import com.ss.android.testing.idleUntil
import com.ss.android.testing.tapText
import com.ss.android.uilib.base.SimpleDetailActionItemView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Likes, buries, saves, pins, deletes and reports of items, signed in, against the API server's example data. */
@RunWith(RobolectricTestRunner::class)
class ItemActionsTest {

    /**
     * Clears the shared login so the next test starts signed out.
     */
    @After
    fun signOut() = SpipeData.instance().logout()

    /** The server's copy of item [groupId]. */
    private fun served(groupId: Long): JSONObject =
        JSONObject(URL(System.getProperty("api.server") + "/api/1111/article/info?group_id=$groupId").readText()).getJSONObject("data")

    private fun launcher(tab: Int = 0): BottomTabMainActivity {
        val main = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().visible().get()
        // Tab 0 is already shown at launch; any other index clicks that child of the bottom bar.
        if (tab != 0) main.findViewById<LinearLayout>(R.id.bottom_tab_bar).getChildAt(tab).performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    /** The card of item [groupId] in the shown tab's list, scrolled onto the screen. */
    private fun card(main: BottomTabMainActivity, groupId: Long): View {
        // Assigned inside the polling lambda, which runs at least once, so the list is set before
        // it is read below.
        lateinit var list: RecyclerView
        idle {
            list = shownList(main.window.decorView)!!
            (list.adapter as ArticleListAdapter).items.any { it.article?.mGroupId == groupId }
        }
        val adapter = list.adapter as ArticleListAdapter
        // Adds the header rows to the item's index; for example, one header and the item at index
        // 2 give position 3.
        val position = adapter.headerCount + adapter.items.indexOfFirst { it.article?.mGroupId == groupId }
        list.scrollToPosition(position)
        // After scrolling, the holder exists only once the RecyclerView has laid out, so this
        // waits for it.
        idle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Runs the main looper in frames of 50 ms until [done] holds or 5 s pass. */
    private fun idle(done: () -> Boolean) {
        // 100 rounds of 50 ms advance the looper clock by 5 s in total. The 20 ms real sleep gives
        // network threads time to finish between rounds.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            // Returns quietly when time runs out; the caller's own assertion then reports the
            // failure.
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The shown tab's feed list. */
    private fun shownList(view: View): RecyclerView? = when {
        // Only a visible list counts, because other tabs keep their own article_list; the search
        // is depth-first and returns the first match.
        view is RecyclerView && view.id == R.id.article_list && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownList(view.getChildAt(it)) }
        else -> null
    }

    private fun listed(main: BottomTabMainActivity, groupId: Long) =
        (shownList(main.window.decorView)!!.adapter as ArticleListAdapter).items.any { it.article?.mGroupId == groupId }

    /** Taps the entry [text] of the dialog in front. */
    private fun tap(text: String) {
        // Relies on the dialog opened by the previous click being the latest one.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, text)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aCardsLikeTapLikesThenUnlikesAndShowsTheCount() {
        // The login must come before launch so the card's actions go out signed in.
        SpipeData.instance().onLogin(1001L, "Rina Putri", "", "", "google")
        val like = card(launcher(), 7008).findViewById<SimpleDetailActionItemView>(R.id.opinion_feed_info_dig_item_opt)
        // Reads the current count first, so the test works for any starting value; for example, 4
        // goes to 5 and "5" after the first click, then back to 4.
        val count = served(7008).getInt("digg_count")
        like.performClick()
        // The like is sent asynchronously, so this polls the server until the new count appears.
        idleUntil { served(7008).getInt("digg_count") == count + 1 }
        assertEquals(count + 1, served(7008).getInt("digg_count"))
        assertTrue(like.isSelected)
        assertEquals((count + 1).toString(), like.text.toString())
        like.performClick()
        idleUntil { served(7008).getInt("digg_count") == count }
        assertEquals(count, served(7008).getInt("digg_count"))
        assertFalse(like.isSelected)
        assertEquals(count.toString(), like.text.toString())
    }

    @Test
    fun theDetailPagesLikeBuryAndSaveAreSentAndUndone() {
        SpipeData.instance().onLogin(1001L, "Rina Putri", "", "", "google")
        // Opens the detail page straight on item 7001 through its group_id extra.
        val page = Robolectric.buildActivity(NewDetailActivity::class.java, android.content.Intent().putExtra("group_id", 7001L)).setup().visible().get()
        // The action holder is filled only after the article has loaded.
        idleUntil { page.article != null }
        val holder = page.infoHolder!!
        // Each button is turned on and then off again, so the server's copy ends as it began; the
        // field name is the assertion message that identifies a failing button.
        for ((view, field) in listOf(holder.digView to "user_digg", holder.buryView to "user_bury", holder.favorView to "user_repin")) {
            view.performClick()
            idleUntil { served(7001).getInt(field) == 1 }
            assertEquals(field, 1, served(7001).getInt(field))
            assertTrue(field, view.isSelected)
            view.performClick()
            idleUntil { served(7001).getInt(field) == 0 }
            assertEquals(field, 0, served(7001).getInt(field))
        }
    }

    @Test
    fun anOwnPostPinnedFromTheMeTabOffersUnpinAndItsPostDialogDeletesIt() {
        SpipeData.instance().onLogin(1001L, "Rina Putri", "", "", "google")
        // Index 4 selects the fifth tab.
        val main = launcher(4)
        val post = card(main, 7025)
        // Confirms the card comes from the user's own posts list and not from a general feed.
        assertTrue(FragmentManager.findFragment<Fragment>(post) is NativeProfilePostsFragment)
        post.findViewById<View>(R.id.opinion_feed_info_share_item_opt).performClick()
        ShadowLooper.idleMainLooper()
        tap(main.getString(R.string.action_pin))
        // The user's list loads again: the post comes pinned, and its panel now offers to unpin it.
        val pinned = { (shownList(main.window.decorView)!!.adapter as ArticleListAdapter).items.any { it.article?.mGroupId == 7025L && it.article?.mMyPostPinStatus == 1 } }
        // Pinning reloads the user's list, so this waits for the item to come back with a pin
        // status of 1.
        idle(pinned)
        assertTrue(pinned())
        // Looks the card up again because the reload may have replaced or recycled the earlier
        // view.
        card(main, 7025).findViewById<View>(R.id.opinion_feed_info_share_item_opt).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(findText(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.action_unpin)) != null)
        // Dismissed so that the next latest dialog is the one opened from the post's icon.
        ShadowDialog.getLatestDialog().dismiss()

        card(main, 7025).findViewById<View>(R.id.opinion_pop_icon).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.my_post_delete_layout).performClick()
        idle { !listed(main, 7025) }
        assertFalse(listed(main, 7025))
        // A network error toast would mean the delete request failed even if the card disappeared.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.network_error)))
        assertTrue(served(7025).optBoolean("delete"))
    }

    @Test
    fun anOwnPostDeletedFromItsSharePanelLeavesTheGeneralList() {
        SpipeData.instance().onLogin(1001L, "Rina Putri", "", "", "google")
        val main = launcher()
        card(main, 7014).findViewById<View>(R.id.opinion_feed_info_share_item_opt).performClick()
        ShadowLooper.idleMainLooper()
        // Delete asks for confirmation, which is accepted on the next line.
        tap(main.getString(R.string.action_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The card leaves the list locally first; the server's delete flag is polled separately
        // afterwards.
        idle { !listed(main, 7014) }
        assertFalse(listed(main, 7014))
        idleUntil { served(7014).optBoolean("delete") }
        assertTrue(served(7014).optBoolean("delete"))
    }

    @Test
    fun aCancelledReportKeepsTheCardAndAReportWithAReasonIsSent() {
        SpipeData.instance().onLogin(1001L, "Rina Putri", "", "", "google")
        val main = launcher()
        // The expected report text is read from the same resource array that the reason list
        // shows.
        val reasons = main.resources.getStringArray(R.array.report_reasons)
        card(main, 7008).findViewById<View>(R.id.opinion_feed_info_share_item_opt).performClick()
        ShadowLooper.idleMainLooper()
        tap(main.getString(R.string.action_report))
        // The reason list fills asynchronously, so this waits until the dialog has its list view.
        idle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null }
        // Cancelling instead of choosing a reason must send nothing and leave the card in place.
        ShadowDialog.getLatestDialog().cancel()
        ShadowLooper.idleMainLooper()
        assertTrue(listed(main, 7008))

        // The card is looked up again because the cancel may have re-laid out the list.
        card(main, 7008).findViewById<View>(R.id.opinion_feed_info_share_item_opt).performClick()
        ShadowLooper.idleMainLooper()
        tap(main.getString(R.string.action_report))
        val window = ShadowDialog.getLatestDialog() as AlertDialog
        // Items exist only after the list has laid out its children.
        idle { window.listView.childCount > 0 }
        window.listView.performItemClick(window.listView.getChildAt(0), 0, 0)
        // The server stores the chosen reason inside user_report, so the check is containment and
        // not equality.
        idleUntil { served(7008).optString("user_report").contains(reasons[0]) }
        assertTrue(served(7008).optString("user_report").contains(reasons[0]))
        // After a report is sent, the card is removed from the list.
        idle { !listed(main, 7008) }
        assertFalse(listed(main, 7008))
    }
}
