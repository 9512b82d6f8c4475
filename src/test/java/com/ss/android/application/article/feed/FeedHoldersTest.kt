/*
 * Tests feed card holders and a hashtag binder against a FeedListContext proxy that records each
 * call. Each test checks that taps reach the list context with the right objects and source
 * strings. The first test goes from FeedItemActionHelper to handleAction. The second puts a
 * HashtagCardBinder tile in a horizontal RecyclerView under a real activity. The third binds a
 * card that carries two official hashtags.
 */
package com.ss.android.application.article.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.feed.venus.HashtagVenusHolder
import com.ss.android.application.article.feed.holder.feed.venus.RightImageVenusHolder
import com.ss.android.application.article.feed.holder.hashtag.HashtagCardBinder
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FeedHoldersTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private val calls = ArrayList<Pair<String, List<Any?>>>()

    /**
     * Records each call in calls, which is declared above and so is ready first. A primitive
     * boolean return gets false. getEventParamHelper gets a real EventParamHelper, so callers
     * receive an object instead of null. Anything else gets null.
     */
    private val listContext = Proxy.newProxyInstance(
        FeedListContext::class.java.classLoader, arrayOf(FeedListContext::class.java)
    ) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        when {
            method.returnType == java.lang.Boolean.TYPE -> false
            method.name == "getEventParamHelper" -> EventParamHelper("r7")
            else -> null
        }
    } as FeedListContext

    @Test
    fun moreIconOfAnotherUsersCardOpensTheActionPanel() {
        // A RightImageVenusHolder bound to article 9 in category "news". The helper below is
        // pointed at it as position 0.
        val card = RightImageVenusHolder(FrameLayout(context), ArticleListAdapter(null, listContext, null, null, 0, null, null), context, listContext, 0)
        val article = Article(9, 9, 0).apply { parseJson(context, JSONObject("""{"group_id": 9, "item_id": 9}"""), null) }
        card.bindCell(ArticleItem("news", null, 0L, article), 0)
        val helper = FeedItemActionHelper()
        helper.setViewHolder(card, 0)
        val icon = View(context)
        // The helper must pass the bound article, the tapped view and the DEFAULT action to the
        // list context's handleAction.
        helper.showPopupMenu(icon, false)
        val action = calls.last { it.first == "handleAction" }
        assertSame(article, action.second[0])
        assertSame(icon, action.second[1])
        assertSame(StatEvents.DetailActions.DEFAULT, action.second[2])
    }

    @Test
    fun carouselTileShowsTheHashtagAndOpensItOnTap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val hashtag = HashtagDetail().apply {
            parseJson(JSONObject("""{"id": 42, "name": "news", "label": "hot"}"""))
            // impressionCount 1500 and the "hot" label are set so that the tile's count and label
            // views are shown.
            impressionCount = 1500
        }
        val item = ArticleItem("news", null, 0L, Article(9, 9, 0)).apply { hashtags = listOf(hashtag) }
        val adapter = MultiTypeAdapter()
        // The binder keeps the item and the list context. A tile tap reports the item, the hashtag
        // and "hashtag_bundle_card".
        adapter.register(HashtagDetail::class.java, HashtagCardBinder(item, listContext))
        adapter.items = listOf(hashtag)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
        list.adapter = adapter
        activity.setContentView(list)
        // EXACTLY specs give the list a real 1080 by 600 size, so it creates and binds the tile.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        ShadowLooper.idleMainLooper()

        val tile = list.getChildAt(0)
        // The JSON name is "news"; the tile adds the "#".
        assertEquals("#news", tile.findViewById<TextView>(R.id.hashtag_item_name).text.toString())
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.hashtag_item_count).visibility)
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.hashtag_item_label).visibility)
        tile.performClick()
        val click = calls.last { it.first == "onHashtagClick" }
        assertSame(item, click.second[0])
        assertSame(hashtag, click.second[1])
        assertEquals("hashtag_bundle_card", click.second[2])
    }

    @Test
    fun hashtagCardBindsBothHashtagsAndOpensTheTappedOne() {
        val first = HashtagDetail().apply { parseJson(JSONObject("""{"id": 1, "name": "news"}""")) }
        val second = HashtagDetail().apply { parseJson(JSONObject("""{"id": 2, "name": "sports"}""")) }
        val article = Article(9, 9, 0).apply { babeOfficialForumList = listOf(first, second) }
        val item = ArticleItem("news", null, 0L, article)
        val card = HashtagVenusHolder(FrameLayout(context), ArticleListAdapter(null, listContext, null, null, 0, null, null), context, listContext, 0)
        card.bindCell(item, 0)

        // hashtag_name holds one TextView per slot, in hashtag order.
        val slots = card.viewHolder.itemView.findViewById<android.view.ViewGroup>(R.id.hashtag_name)
        val second0 = slots.getChildAt(1) as TextView
        assertEquals("#news", (slots.getChildAt(0) as TextView).text.toString())
        assertEquals("#sports", second0.text.toString())
        assertEquals(View.VISIBLE, second0.visibility)
        second0.performClick()
        // This card logs through logHashtagClick with "group_card" as its source, unlike the
        // carousel tile, which uses onHashtagClick.
        val click = calls.last { it.first == "logHashtagClick" }
        assertSame(item, click.second[0])
        assertSame(second, click.second[1])
        assertEquals("group_card", click.second[2])
    }
}
