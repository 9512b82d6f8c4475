/*
 * Binds a video article that has a middle image and two hashtags into the venus feed cell holder,
 * using a proxy list context that answers false for boolean methods and null otherwise, and checks
 * that the title is shown.
 */
package com.ss.android.application.article.feed

import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.feed.venus.VenusFeedCellHolder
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
class VenusFeedCellTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Boolean methods must return false because a proxy cannot return null for a primitive return
     * type.
     */
    private val listContext = Proxy.newProxyInstance(
        FeedListContext::class.java.classLoader, arrayOf(FeedListContext::class.java)
    ) { _, method, _ -> if (method.returnType == java.lang.Boolean.TYPE) false else null } as FeedListContext

    @Test
    fun videoCellShowsItsTitle() {
        val holder = VenusFeedCellHolder(FrameLayout(context),
            ArticleListAdapter(null, listContext, null, null, 0, null, null), context, listContext, 0)
        val cell = ArticleItem("news", null, 0L, Article(9, 9, 0).apply {
            // Parsing the JSON sets the title, the video class, the duration and the middle image
            // that the cell binds.
            parseJson(context, JSONObject("""{"group_id": 9, "title": "Match day", "article_class": "video",
                "video": {"duration": 65}, "middle_image": {"url": "http://localhost/m.png"}}"""), null)
        })
        // Two hashtags are attached after parsing, so the bind also handles the forum list.
        cell.article.babeOfficialForumList = listOf(HashtagDetail().apply { id = 1; name = "goal" },
            HashtagDetail().apply { id = 2; name = "derby" })
        holder.bindCell(cell, 0)
        val root = holder.viewHolder.itemView
        // The title comes from the parsed JSON.
        assertEquals("Match day", root.findViewById<TextView>(R.id.feed_cell_title).text.toString())
    }
}
