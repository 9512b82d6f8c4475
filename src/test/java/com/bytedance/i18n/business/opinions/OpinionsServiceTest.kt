/*
 * Checks that opening an opinion cell through the located opinion service starts the detail
 * activity. The intent carries the comment section and the group id. The cell is also saved in the
 * app's article list store under a key passed in the intent. The detail class is set on the router
 * first so that the started intent names it.
 */
package com.bytedance.i18n.business.opinions

import android.app.Activity
import com.bytedance.i18n.business.opinions.service.OpinionService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.detail.OpinionDetailActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpinionsServiceTest {

    @Test
    fun openCellStartsTheDetailPageOnTheSavedCell() {
        val service = ServiceLocator.getService(OpinionService::class.java)
        assertTrue(service is OpinionsServiceImpl)
        // The router field decides which activity openCell starts; setting it makes the component
        // class checkable.
        OpinionRouter.primaryActivityClass = OpinionDetailActivity::class.java
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cell = ArticleItem("opinion", null, 0L, Article(7L, 8L, 0))

        // The 3 passed here is used again as the first argument when the saved list is read back
        // below.
        service.openCell(activity, cell, EventParamHelper("test"), true, 3, null, null)

        // Robolectric records the started intent instead of launching it, and nextStartedActivity
        // takes that intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OpinionDetailActivity::class.java.name, intent.component?.className)
        assertEquals("comment", intent.getStringExtra("section"))
        // The article's first constructor argument, 7, arrives as group_id.
        assertEquals(7L, intent.getLongExtra("group_id", 0))
        val key = intent.getStringExtra("article_list_data_key")
        val saved = AppCore.getInstance().getArticleListData<ArticleCardParams>(3, key)
        // assertSame confirms the stored list holds the very cell object that was opened.
        assertSame(cell, saved.list!![0])
    }
}
