/*
 * Resolves the share handler through ServiceLocator and checks that it is ArticleShareDelegate.
 * onShare is then called with an article whose fields are given as JSON in pageTag. The first test
 * checks that the latest dialog is a showing ShareActionDialog. The second checks the text of the
 * panel's bottom button when the second DetailActionParam argument is 3.
 */
package com.ss.android.application.article.share

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.detail.NewDetailActivity
import com.ss.android.buzz.BuzzArticle
import com.ss.android.article.master.id.R
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.detailaction.DetailShareHandler
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArticleShareDelegateTest {

    @Test
    fun theRegisteredShareHandlerOpensTheSharePanelOfAFeedArticle() {
        // The handler is looked up the same way the app looks it up, so this also tests its
        // registration.
        val handler = ServiceLocator.get(DetailShareHandler::class.java)
        assertTrue(handler is ArticleShareDelegate)
        val activity = Robolectric.buildActivity(NewDetailActivity::class.java).setup().get()
        val item = BuzzArticle()
        // The article's group id, item id, title and source are given only through this JSON in
        // pageTag.
        item.pageTag = """{"group_id":5,"item_id":6,"title":"Rain","source":"Weather desk"}"""
        handler.onShare(activity, item, null, DetailActionParam("feed", 1, "feed_cell"), EventParamHelper(), true)
        // Drains the main looper so the panel is shown before the latest dialog is read.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ShareActionDialog)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aDonePanelShowsDoneOnItsBottomButton() {
        val activity = Robolectric.buildActivity(NewDetailActivity::class.java).setup().get()
        val item = BuzzArticle()
        item.pageTag = """{"group_id":5,"item_id":6,"title":"Rain"}"""
        // Unlike the first test, the second DetailActionParam argument is 3 and the JSON has no
        // source.
        ServiceLocator.get(DetailShareHandler::class.java).onShare(activity, item, null, DetailActionParam("feed", 3, "feed_cell"), EventParamHelper(), true)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as ShareActionDialog
        // The bottom button's text comes from the done string resource.
        assertEquals(activity.getString(R.string.done), dialog.cancelView.text.toString())
    }
}
