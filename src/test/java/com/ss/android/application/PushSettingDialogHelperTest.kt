/*
 * Tests PushSettingDialogHelper, which counts launches, decides from that count whether to prompt
 * the user to turn on push notifications, and shows the prompt. The first test raises the count
 * one launch at a time and expects the prompt on the first and fourth of the checked launches, but
 * not on the second or fifth. The second test shows the dialog in an activity, presses its
 * positive button, and expects the dialog to close and a done toast to appear.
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
class PushSettingDialogHelperTest {
    @Test
    fun thePushPromptComesOnTheFirstAndFourthLaunchWhilePushIsOff() {
        val app = RuntimeEnvironment.getApplication()
        val helper = PushSettingDialogHelper()
        // Each call adds one launch; the check runs after counts 1, 2, 4 and 5, and count 3 is not
        // checked.
        helper.incrementLaunchCount()
        assertTrue(helper.shouldShowPushDialog(app))
        helper.incrementLaunchCount()
        // Count 1 gives true and count 2 gives false, so the rule is not simply a minimum number
        // of launches.
        assertFalse(helper.shouldShowPushDialog(app))
        helper.incrementLaunchCount()
        helper.incrementLaunchCount()
        assertTrue(helper.shouldShowPushDialog(app))
        helper.incrementLaunchCount()
        assertFalse(helper.shouldShowPushDialog(app))
    }

    @Test
    fun turningPushOnFromThePromptReportsItAndSaysDone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // showPushSettingDialog reports true for a shown dialog, which is then fetched as
        // Robolectric's latest dialog.
        assertTrue(PushSettingDialogHelper().showPushSettingDialog(activity))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The main looper is drained before the checks, so any work the click posts has already
        // run.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast())
    }
}
