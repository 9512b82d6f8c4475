/*
 * Robolectric test of RecommendKolListActivity with no network. Two users are handed in through
 * the intent. The test waits for the adapter's last item to become an error row. It checks that
 * the users keep their order with the error appended after them. It then binds the error row and a
 * user row to check the text each one shows.
 */
package com.ss.android.application.app.opinions.hashtag

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.article.master.id.R
import com.ss.android.network.NetworkNotAvailableException
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecommendKolListTest {

    /**
     * Builds a user where only the uid and name matter; every other field is empty or zero.
     */
    private fun user(uid: Long, name: String) = RecommendKolUser.KolUserInfo(
        uid, name, "", "", "", false, null, 0L, null
    )

    @Test
    fun showsTheHandedOverUsersAndTheNoConnectionRowWhenOffline() {
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the device count as offline.
        shadowOf(cm).setActiveNetworkInfo(null)

        val intent = Intent(context, RecommendKolListActivity::class.java)
            .putExtra("forum_id", 7L)
            .putParcelableArrayListExtra("RecommendKolUserModel", arrayListOf(user(1L, "Ann"), user(2L, "Bob")))
        val activity = Robolectric.buildActivity(RecommendKolListActivity::class.java, intent).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.recommendKolRv)
        val adapter = rv.adapter as MultiTypeAdapter

        // Waits up to five seconds for the failed load to append its error row, idling the main
        // looper between checks.
        val deadline = System.currentTimeMillis() + 5000
        while (adapter.items.lastOrNull() !is RecommendKolUser.ErrorState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val items = adapter.items
        // The handed-over users stay in their given order despite the failed load.
        assertEquals(listOf("Ann", "Bob"), items.filterIsInstance<RecommendKolUser.KolUserInfo>().map { it.userName })
        val error = items.last() as RecommendKolUser.ErrorState
        // The offline state surfaces as NetworkNotAvailableException.
        assertTrue(error.error is NetworkNotAvailableException)

        // The error row is the last item, so its index is the item count minus one.
        val position = items.size - 1
        val holder = adapter.createViewHolder(rv, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        assertEquals(
            context.getString(R.string.ss_error_no_connections),
            holder.itemView.findViewById<TextView>(R.id.recommendKolErrorTv).text.toString()
        )

        val userHolder = adapter.createViewHolder(rv, adapter.getItemViewType(0))
        adapter.bindViewHolder(userHolder, 0)
        assertEquals("Ann", userHolder.itemView.findViewById<TextView>(R.id.kolUserNameTv).text.toString())
    }
}
