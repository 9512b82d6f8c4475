/*
 * Binds hand-made articles into NewDetailActivity and checks the info holder's like and share bar.
 * The bar must be visible and show the digg count. Each share slot carries a share type in a view
 * tag, and a click passes that type on to ShareActionRecorder. The second slot's type depends on
 * the article's source, so a facebook_story article gets a different type there.
 */
package com.ss.android.application.article.detail

import android.view.View
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.newdetail.DetailInfoLayouts
import com.ss.android.application.article.share.base.ShareActionRecorder
import com.ss.android.article.master.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArticleInfoHolderTest {

    private fun page(): NewDetailActivity =
        Robolectric.buildActivity(NewDetailActivity::class.java).setup().get()

    private fun article(source: String): Article = Article(5L, 6L, 0).apply {
        mTitle = "Rain"
        mSource = source
        mDiggCount = 3
    }

    @Test
    fun theDetailPageShowsTheActionBarAndItsShareSlotsShareTheArticle() {
        val activity = page()
        activity.bindArticle(article("Weather desk"))
        val holder = activity.infoHolder!!
        assertEquals(View.VISIBLE, holder.likeShareContainer.visibility)
        assertEquals("3", holder.digView.textView.text.toString())
        val slot = holder.likeShareContainer.findViewById<View>(R.id.share_item1)
        // The tag key is the DetailInfoLayouts.headerBgLayout id. The value 3 is the share type
        // that the click later records.
        assertEquals(3, slot.getTag(DetailInfoLayouts.headerBgLayout))
        slot.performClick()
        ShadowLooper.idleMainLooper()
        val action = ShareActionRecorder.getInstance().lastAction
        assertNotNull(action)
        assertEquals(3, action!!.getType())
    }

    @Test
    fun aFacebookStoryIsNotOfferedBackToFacebook() {
        // The source is read once the article is bound (the constructor has no article yet).
        val plain = page().apply { bindArticle(article("Weather desk")) }
        assertEquals(1, plain.infoHolder!!.likeShareContainer.findViewById<View>(R.id.share_item2)
            .getTag(DetailInfoLayouts.headerBgLayout))
        val story = page().apply { bindArticle(article("facebook_story")) }
        val second = story.infoHolder!!.likeShareContainer.findViewById<View>(R.id.share_item2)
            .getTag(DetailInfoLayouts.headerBgLayout)
        // Only inequality is checked, so any type other than 1 passes for the story.
        assertTrue(second != 1)
    }
}
