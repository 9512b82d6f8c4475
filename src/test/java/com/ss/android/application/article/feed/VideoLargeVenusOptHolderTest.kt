/*
 * Checks how the large video holder switches between a cover image and an author row. bind()
 * builds the holder with a proxy list context that answers false for boolean methods and null
 * otherwise, parses the given JSON into an article, binds it at position 0 and returns the item
 * view. The presence of large_image in the JSON decides which layout the bind shows.
 */
package com.ss.android.application.article.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.feed.venus.VideoLargeVenusOptHolder
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class VideoLargeVenusOptHolderTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private val listContext = Proxy.newProxyInstance(
        FeedListContext::class.java.classLoader, arrayOf(FeedListContext::class.java)
    ) { _, method, _ -> if (method.returnType == java.lang.Boolean.TYPE) false else null } as FeedListContext

    /**
     * Builds a fresh holder for each call, so every test starts from an unbound view.
     */
    private fun bind(json: String): View {
        val holder = VideoLargeVenusOptHolder(FrameLayout(context),
            ArticleListAdapter(null, listContext, null, null, 0, null, null), context, listContext, 0)
        val cell = ArticleItem("news", null, 0L, Article(9, 9, 0).apply {
            parseJson(context, JSONObject(json), null)
        })
        holder.bindCell(cell, 0)
        return holder.viewHolder.itemView
    }

    @Test
    fun videoWithCoverShowsCoverAndTitle() {
        val root = bind("""{"group_id": 9, "title": "Match day", "article_class": "video", "author_name": "Ana",
            "video": {"duration": 65}, "large_image": {"url": "http://localhost/l.png", "width": 640, "height": 360}}""")
        assertEquals("Match day", root.findViewById<TextView>(R.id.feed_cell_title).text.toString())
        // With a large_image in the JSON, the cover is shown and the info row is hidden.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.feed_cell_gif_cover).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.cell_info_stub).visibility)
    }

    @Test
    fun videoWithoutCoverShowsAuthorRow() {
        val root = bind("""{"group_id": 9, "title": "Match day", "article_class": "video", "author_name": "Ana",
            "source": "Sports", "video": {"duration": 65}}""")
        // Without a large_image, the cover is hidden and the author row appears instead.
        assertEquals(View.GONE, root.findViewById<View>(R.id.feed_cell_gif_cover).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.cell_info_stub).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.cell_source_layout).visibility)
        // Shows author_name and not the source field.
        assertEquals("Ana", root.findViewById<TextView>(R.id.source_name).text.toString())
    }
}
