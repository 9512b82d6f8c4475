/*
 * Tests ShareDialogPresenter's progress dialog from show to dismiss. The presenter opens a dialog
 * with a message and a dismiss listener and receives a progress update of 3 out of 10. After the
 * main looper drains, the test checks the bar's max and progress. dismissDialog must then call the
 * listener exactly once.
 */
package com.ss.android.application

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.BuzzUgcUserContext
import com.ss.android.application.UgcDynamicFeatureReceiver
import com.ss.android.application.app.userguide.DisplaySettingsModel
import com.ss.android.application.article.share.base.ShareDialogLifecycle
import com.ss.android.application.bridge.ImageLoader
import com.ss.android.application.commentbusiness.comment.CommentBarHelper
import com.ss.android.application.pushsetting.PushSettingDialogHelper
import com.ss.android.application.social.view.ShareDialogPresenter
import com.ss.android.application.ugc.cyrorex.InstallController
import com.ss.android.article.master.id.R
import com.ss.android.buzz.image.request.BuzzEmptyImageRequest
import com.ss.android.utils.context.IUserContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareDialogPresenterTest {
    @Test
    fun theShareDialogPresenterShowsProgressAndTellsTheDismissal() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = 0
        val presenter = ShareDialogPresenter()
        // The listener counts calls, so one dismissal has to leave dismissed at exactly 1.
        presenter.showDialog(activity, "Downloading", object : ShareDialogLifecycle.DismissListener {
            override fun onDismiss() { dismissed++ }
        })
        // updateProgress(3, 10) is read back as bar max 10 and progress 3, so the first argument
        // is the current value and the second is the total.
        presenter.updateProgress(3, 10)
        // Showing and updating happen before the dialog is fetched, and the looper is drained so
        // that any posted part of that work has run.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val bar = dialog.findViewById<ProgressBar>(R.id.share_dialog_progress)
        assertEquals(10, bar.max)
        assertEquals(3, bar.progress)
        presenter.dismissDialog()
        // Dismissal is checked after another drain, so a listener call made from posted work is
        // still counted.
        ShadowLooper.idleMainLooper()
        assertEquals(1, dismissed)
    }
}
