/*
 * Exercises the dislike feature through services from ServiceLocator: the dislike dialog, the text
 * filter and the reason row factory. The first test opens the dialog for a new Article and lays
 * out its reason list by hand. It then clicks the first reason and expects the article to be
 * marked disliked and the dialog to be closed and released. The second test checks that the filter
 * pulls the text field out of a JSON reason and returns an empty string otherwise, and that a
 * bound reason row reports its bound position when clicked.
 */
package com.ss.android.application

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.dislike.DislikeDialogHelper
import com.ss.android.application.article.dislike.listener.DislikeBtnClickListener
import com.ss.android.application.article.myposts.core.PostLoader
import com.ss.android.application.article.myposts.core.PostRequest
import com.ss.android.application.article.myposts.view.MyDownloadProcessStatusView
import com.ss.android.application.article.myposts.view.MyPostProcessStatusView
import com.ss.android.application.article.notification.NotificationDto
import com.ss.android.application.article.notification.list.LoadRetryListener
import com.ss.android.application.article.notification.list.viewholder.LoadStateViewHolder
import com.ss.android.application.article.notification.list.viewholder.MediaNotificationViewHolder
import com.ss.android.application.callback.DislikeHandler
import com.ss.android.application.callback.IDislikeDialogHelperProvider
import com.ss.android.application.callback.IReasonViewHolderFactory
import com.ss.android.application.callback.TextFilter
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DislikeDialogTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Searches the view tree depth-first and returns the first RecyclerView, or null if there is
     * none; the test can reach the dialog's list only through its window decor view.
     */
    private fun findRecycler(v: View?): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findRecycler(v.getChildAt(i))?.let { return it }
        return null
    }
    @Test
    fun dislikeDialogMarksTheArticleAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The helper comes from the provider service, and the next assert requires that the
        // DislikeHandler service is also a DislikeDialogHelper.
        val helper = ServiceLocator.getService(IDislikeDialogHelperProvider::class.java).getDislikeDialogHelper()
        assertTrue(ServiceLocator.getService(DislikeHandler::class.java) is DislikeDialogHelper)
        val article = Article()
        // An empty listener, a fresh EventParamHelper and null for the remaining arguments are
        // enough to open the dialog.
        helper.showDislike(activity, article, object : DislikeBtnClickListener {}, null, null, EventParamHelper(), null)
        // Draining the main looper lets posted work run, so the dialog and its list exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = helper.dialog
        assertNotNull(dialog)
        val list = findRecycler(dialog!!.window!!.decorView)!!
        // Robolectric does not lay out views on its own, so the list is measured at 480 wide and
        // at most 800 high and then laid out; this makes the RecyclerView create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        assertEquals(context.getString(R.string.dislike_dialog_not_interested),
            first.findViewById<TextView>(R.id.tv_buzz_report_dislike_item).text.toString())
        // The click goes to the row itself, not to its text view.
        first.performClick()
        assertTrue(article.mUserDislike)
        // The helper drops its dialog reference when the dialog closes, while the local variable
        // keeps the old instance so that its showing state can still be checked.
        assertNull(helper.dialog)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun feedActionTextGivesTheReasonLabelOrNothing() {
        val filter = ServiceLocator.getService(TextFilter::class.java)
        // A JSON reason yields its text field, and input that is not JSON yields an empty string
        // rather than the input itself.
        assertEquals("Not interested", filter.filterText("""{"id":1,"text":"Not interested"}"""))
        assertEquals("", filter.filterText("plain text"))
        val reason = ServiceLocator.getService(IReasonViewHolderFactory::class.java).createViewHolder(context)
        var clicked = -1
        // The listener gets the position passed to bind, 5, not the reason's own number, 3; the
        // assert below depends on that.
        reason.bind(com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason(3, "Seen it"), 5) { _, p -> clicked = p }
        reason.view.performClick()
        assertEquals(5, clicked)
        // Clicking the row also leaves it checked.
        assertTrue(reason.isChecked)
    }
}
