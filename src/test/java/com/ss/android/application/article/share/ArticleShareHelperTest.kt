/*
 * Exercises the article share helper under Robolectric from three sides: the URL helper that adds
 * query parameters, the share panel a helper opens for an article together with its template
 * filling, and the detail action bar layout whose five items split the width. Each test builds its
 * own activity, so no state carries from one test to the next.
 */
package com.ss.android.application.article.share

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.ss.android.share.ShareParams
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.newdetail.DetailInfoLayouts
import com.ss.android.article.master.id.R
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArticleShareHelperTest {

    @Test
    fun shareParamsAreAppendedOnlyWhereMissing() {
        // The URL already carries c, so the checks below show that c keeps its value while impr_id
        // and gid are added from the third and fourth arguments.
        val url = ArticleShareHelper.appendShareParams("https://example.com/a?c=x", "head", "impr1", "42")
        val uri = Uri.parse(url)
        assertEquals("x", uri.getQueryParameter("c"))
        assertEquals("impr1", uri.getQueryParameter("impr_id"))
        assertEquals("42", uri.getQueryParameter("gid"))
    }

    @Test
    fun theSharePanelOpensWithTheArticlesActions() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val helper = ArticleShareHelper(activity, EventParamHelper(), 1, null as ShareParams?)
        val article = Article(7L, 7L, 0)
        article.mTitle = "Rain"
        article.mSource = "Daily"
        helper.showShareDialog(article, DetailActionParam("detail", 1, "detail_bar"))
        // Runs whatever the show call queued on the main thread, so the dialog is in place before
        // it is read.
        ShadowLooper.idleMainLooper()
        val dialog = helper.shareDialog
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        // Flattens the dialog's groups of actions into one list of action types; containsAll
        // checks membership only, so extra types or a different order still pass.
        val types = dialog.actionGroups.flatten().map { it.actionType }
        assertTrue(types.containsAll(listOf(3, 36, 9, 12, 10, 11)))
        // The hide text fills the plural type, the type and the source of the article.
        assertEquals("You will see fewer articles like this article from Daily",
            helper.fillShareTemplate(activity.getString(R.string.dislike_dlg_desc_hide)))
        // A source with a "$" in it goes in as it is.
        article.mSource = "Daily $5"
        assertEquals("You will see fewer articles like this article from Daily $5",
            helper.fillShareTemplate(activity.getString(R.string.dislike_dlg_desc_hide)))
    }

    @Test
    fun theDetailActionBarGivesEachOfItsFiveItemsAFifth() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = LinearLayout(activity)
        parent.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DetailInfoLayouts.inflateNatantView(parent, false)
        val ids = listOf(R.id.detail_dig_view, R.id.detail_bury_view, R.id.detail_favor_view, R.id.share_item1, R.id.share_item2)
        val widths = ids.map { parent.findViewById<View>(it).layoutParams.width }
        // The bar is expected to leave 16 dp on each side; for example, at density 2.0 and 1080
        // pixels wide the margin is 32 pixels and each item gets (1080 - 64) / 5 = 203 pixels, the
        // integer division dropping the remainder.
        val margin = (activity.resources.displayMetrics.density * 16).toInt()
        val expected = (activity.resources.displayMetrics.widthPixels - 2 * margin) / 5
        widths.forEach { assertEquals(expected, it) }
        // Binding with false and a null third argument leaves the bar visible.
        DetailInfoLayouts.bindActionItems(parent, false, null)
        assertEquals(View.VISIBLE, parent.visibility)
    }
}
