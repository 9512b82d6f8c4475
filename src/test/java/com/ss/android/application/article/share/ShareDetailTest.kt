/*
 * Checks the share pieces that other code reaches through the service locator, the video share
 * chooser that turns a dialog into one strategy for a suspended caller, and the short link
 * activity. The chooser tests hand VideoShareChooseListener a hand-written Continuation that
 * records each resumed value, so both the chosen strategy and the number of resumes can be
 * asserted; the listener is set as the dialog's dismiss listener before the dialog is shown. The
 * short link tests cover launching without data and resolving a link through the manifest.
 */
package com.ss.android.application.article.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.ad.action.AdActionHandler
import com.ss.android.application.article.detail.DealShortLinkActivity
import com.ss.android.application.article.share.action.ShareActionFactory
import com.ss.android.application.article.share.dialog.ShareDialogBuilder
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.view.ShareDialogFactory
import com.ss.android.application.article.share.refactor.view.VideoShareDialog
import com.ss.android.application.article.share.refactor.view.VideoShareDialogFactory
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class ShareDetailTest {

    /**
     * A bare strategy with a name; the tests compare results by identity, so each instance marks
     * one choice.
     */
    private class Strategy(val name: String) : IShareStrategy

    @Test
    fun theRegisteredShareServicesAreTheWorkingOnes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Created with null for the last two arguments; the refusal below comes from this action,
        // whose type the first check pins.
        val action = ServiceLocator.getService(ShareActionFactory::class.java).create(EventParamHelper(), activity, null, null)
        assertTrue(action is com.ss.android.application.article.share.action.ArticleShareAction)
        assertFalse(action.performShare(9, DetailActionParam("detail"), null))
        assertTrue(ServiceLocator.getService(ShareDialogFactory::class.java) is VideoShareDialogFactory)
        // A plain web URL is not taken by the ad action handler, which reports false.
        assertFalse(ServiceLocator.getService(AdActionHandler::class.java).handleUrl(activity, "https://example.com/"))
    }

    @Test
    fun theVideoShareChooserResumesWithThePickedStrategyOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val text = Strategy("text")
        val video = Strategy("video")
        val cancel = Strategy("cancel")
        val results = mutableListOf<IShareStrategy>()
        val continuation = object : Continuation<IShareStrategy> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<IShareStrategy>) {
                // getOrThrow rethrows a failed result inside resumeWith, so a resume with an
                // exception fails the test instead of being recorded.
                results.add(result.getOrThrow())
            }
        }
        val chooser = VideoShareDialog.VideoShareChooseListener(VideoShareDialog(activity, text, video, cancel), continuation)
        val dialog = ShareDialogBuilder().context(activity).dismissListener(chooser).build()
        dialog.show()
        // The chooser's rows sit in the first child of the dialog's content view: three text rows,
        // with the text option first and cancel last.
        val rows = (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
        assertEquals(3, rows.childCount)
        assertEquals("Share as text", (rows.getChildAt(0) as TextView).text.toString())
        assertEquals("Cancel", (rows.getChildAt(2) as TextView).text.toString())
        // Clicking the middle row picks the video strategy and closes the dialog; since the
        // chooser also listens for dismissal, a list holding exactly one entry shows the caller is
        // resumed only once.
        rows.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertEquals(listOf<IShareStrategy>(video), results)
    }

    @Test
    fun dismissingTheVideoShareChooserResumesWithCancel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cancel = Strategy("cancel")
        val results = mutableListOf<IShareStrategy>()
        val continuation = object : Continuation<IShareStrategy> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<IShareStrategy>) {
                results.add(result.getOrThrow())
            }
        }
        val chooser = VideoShareDialog.VideoShareChooseListener(VideoShareDialog(activity, Strategy("t"), Strategy("v"), cancel), continuation)
        val dialog = ShareDialogBuilder().context(activity).dismissListener(chooser).build()
        dialog.show()
        // Dismissing without picking a row resumes the caller with the cancel strategy.
        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<IShareStrategy>(cancel), results)
    }

    @Test
    fun theShortLinkScreenClosesWhenItHasNoLink() {
        // An ACTION_VIEW intent with no data: the activity finishes during setup.
        val controller = Robolectric.buildActivity(DealShortLinkActivity::class.java, Intent(Intent.ACTION_VIEW)).setup()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun theShortLinkScreenIsDeclaredForTheShortLinkHost() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shortlink.example/abc")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Limiting the query to this app's package means only this manifest's filters can match,
        // and every category on the intent, BROWSABLE included, must be declared in the filter for
        // the host.
        intent.setPackage(context.packageName)
        val found = context.packageManager.queryIntentActivities(intent, 0)
        assertTrue(found.any { it.activityInfo.name == DealShortLinkActivity::class.java.name })
    }
}
