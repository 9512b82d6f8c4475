/*
 * Drives the Discover tab against a RecordingApiServer that answers with three preset hot words,
 * then follows a tap on the search box into SearchActivity and on to a web search. The box must
 * show one of the words and move to the next after five seconds of main-looper time. A tap must
 * pass the shown word and category 401 in the starting intent. The search page must list the same
 * three words with that word first, and a tap on it must load a search_v2 address that carries the
 * encoded word. await gives slow work time to land by idling the main looper and sleeping between
 * checks.
 */
package com.ss.android.application.app.search

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.search.model.SearchEntity
import com.ss.android.application.app.search.view.SearchActivity
import com.ss.android.article.master.id.R
import com.ss.android.framework.retrofit.RecordingApiServer
import com.ss.android.testing.picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Discover tab's search box rotates the preset hot words; a tap opens the search page with the shown one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiscoverHotWordSearchTest {

    @Test
    fun theDiscoverBoxRotatesTheHotWordsAndATapSearchesTheShownOne() {
        // "snow" comes without a type, which the search page's exposure report takes as well
        RecordingApiServer("""{"message":"success","data":{"lines":2,"hot_words":[{"query":"sun","type":"Keyword"},
            {"query":"snow"},{"query":"storm","type":"Topic"}]}}""").use { server ->
            val main = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().visible().get()
            // Child 2 of the bottom tab bar opens the Discover tab. Clicking it and idling the
            // looper puts that tab's fragment into bottom_tab_content.
            main.findViewById<LinearLayout>(R.id.bottom_tab_bar).getChildAt(2).performClick()
            ShadowLooper.idleMainLooper()
            val tab = main.supportFragmentManager.findFragmentById(R.id.bottom_tab_content)!!
            val box = tab.requireView().findViewById<TextView>(R.id.category_tab_title)
            // storm was sent with type Topic and is expected as #storm. So a Topic word gets a
            // hash prefix, while Keyword and untyped words are shown as they are.
            val words = listOf("sun", "snow", "#storm")
            await({ "box: ${box.text}, asked: ${server.request}" }) { box.text.toString() in words }
            assertTrue(server.query, server.query.contains("trending_from=pre_set"))
            // The rotation follows the server's order and wraps around. If the box first shows
            // snow, the next word is #storm. If it shows #storm, the next word is sun.
            val next = words[(words.indexOf(box.text.toString()) + 1) % 3]
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            assertEquals(next, box.text.toString())
            picture(main, "discover-hot-word")

            box.performClick()
            ShadowLooper.idleMainLooper()
            val intent = shadowOf(main).nextStartedActivity
            // The word travels as a serialized HotWord object, not as plain text.
            assertEquals(next, (intent.getSerializableExtra("search_hot_word") as SearchEntity.SearchTrending.HotWord).query)
            assertEquals("401", intent.getStringExtra("category"))
            val page = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().visible()
            val search = page.get()
            val shown = search.findViewById<ViewGroup>(R.id.hot_words)
            await({ "words shown: ${shown.childCount}" }) { shown.childCount == 3 }
            // the box's word comes first in the search page's trending words; a tap searches it
            val first = shown.getChildAt(0) as TextView
            assertEquals(next, first.text.toString())
            picture(search, "search-hot-word")
            first.performClick()
            ShadowLooper.idleMainLooper()
            val url = shadowOf(search.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl
            assertTrue(url, url.contains("/search_v2") && url.contains("query=" + android.net.Uri.encode(next)))
            // coming back to the page keeps its results (the font size goes to the page as an event)
            page.pause().resume()
            assertEquals(url, shadowOf(search.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        }
    }

    private fun await(state: () -> String, done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        assertTrue(state(), done())
    }
}
