/*
 * Saves one article under category "m21" and attaches the CategoryFeedFragment built for that
 * category. It then drives a dislike through the fragment's onDislikeClick with a null view and
 * picks the first row of the panel that opens. The article must end up with mUserDislike set, and
 * the hide toast must show its filled-in wording.
 */
package com.ss.android.application.article.feed

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.category.provider.ImageSizeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FeedDislikeTest {

    @Test
    fun aCardsDislikePanelMarksTheArticleDislikedAndShowsTheFilledHideToast() {
        val item = ArticleItem(0)
        item.article = Article()
        item.article.mGroupId = 21L
        item.article.mItemId = 21L
        AppCore.getInstance().saveListData(ArticleCardParams().apply { items = listOf(item) }, 1, "m21")
        val fragment = ImageSizeProvider.createCategoryFragment(CategoryItem("m21", null)) as CategoryFeedFragment
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.onDislikeClick(item, null, 1, EventParamHelper(null, "m21"))
        val panel = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(panel.isShowing)
        // No row view is passed; position 0 and id 0 choose the first option.
        panel.listView.performItemClick(null, 0, 0)
        // Running the main looper lets posted work, including the toast, finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(item.article.mUserDislike)
        assertEquals("You will see fewer articles like this article from this source", ShadowToast.getTextOfLatestToast())
    }
}
