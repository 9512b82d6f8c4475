/*
 * Covers how feed cards are chosen for articles. One test attaches a real category fragment for a
 * saved video article. It checks that the laid-out list binds the article with the large video
 * holder and shows its title. The other test calls FeedCardDelegate.getItemViewType directly on
 * repost and plain articles built from JSON.
 */
package com.ss.android.application.article.feed

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.application.article.feed.holder.feed.venus.VideoLargeVenusOptHolder
import com.ss.android.article.master.id.R
import com.ss.android.topbuzz.card.feed.delegate.FeedCardDelegate
import com.ss.android.topbuzz.feed.category.provider.ImageSizeProvider
import com.ss.android.topbuzz.feed.list.card.FeedViewTypes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedCardDelegateTest {

    /**
     * Builds an Article with the (0, 0, 0) constructor and fills it from the given JSON using the
     * application context.
     */
    private fun article(json: String) = Article(0, 0, 0).apply {
        parseJson(RuntimeEnvironment.getApplication(), JSONObject(json), null)
    }

    @Test
    fun categoryFeedShowsTheLargeVideoCardOfAVideo() {
        // A "video" article_class together with a 640 by 360 large_image is the input this test
        // expects to produce VideoLargeVenusOptHolder.
        val item = ArticleItem("hv", 0, 0L, article("""{"group_id": 31, "item_id": 31, "title": "Final minutes",
            "article_class": "video", "large_image": {"url": "http://localhost/l.png", "width": 640, "height": 360}}"""))
        AppCore.getInstance().saveListData(ArticleCardParams().apply { items = listOf(item) }, 1, "hv")

        val fragment = ImageSizeProvider.createCategoryFragment(CategoryItem("hv", null))!!
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.article_list)
        // Measuring and laying out by hand makes the list create and bind its view holders.
        // Without this step, findViewHolderForAdapterPosition would find nothing.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        // The position is looked up from the adapter by item rather than assumed to be zero.
        val holder = list.findViewHolderForAdapterPosition((list.adapter as ArticleListAdapter).getAdapterPosition(item))
        assertTrue((holder as ArticleFeedItem.Holder).feedItem is VideoLargeVenusOptHolder)
        assertEquals("Final minutes", holder.itemView.findViewById<TextView>(R.id.feed_cell_title).text.toString())
    }

    @Test
    fun repostsTakeTheRepostedPostsOpinionType() {
        val delegate = FeedCardDelegate()
        // An outer list_style 54 wrapping a reposted article with list_style 52 gives the repost
        // large image type. With the reposted article cleared, the same outer article gives the
        // repost no image type. An empty article gives TYPE_TITLE.
        val repost = article("""{"list_style": 54}""").apply { mRepostArticle = article("""{"list_style": 52}""") }
        assertEquals(FeedViewTypes.getRepostLargeImageType(), delegate.getItemViewType(ArticleItem("hv", 0, 0L, repost), 0))
        repost.mRepostArticle = null
        assertEquals(FeedViewTypes.getRepostNoImageType(), delegate.getItemViewType(ArticleItem("hv", 0, 0L, repost), 0))
        assertEquals(FeedCardDelegate.TYPE_TITLE, delegate.getItemViewType(ArticleItem("hv", 0, 0L, article("{}")), 0))
    }
}
