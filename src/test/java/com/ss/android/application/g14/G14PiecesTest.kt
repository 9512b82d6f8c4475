package com.ss.android.application.g14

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
class G14PiecesTest {

    @Test
    fun theCommentBarShowsOnlyTheEnabledButtons() {
        val app = RuntimeEnvironment.getApplication()
        val bar = FrameLayout(app)
        val ids = listOf(R.id.comment_bar_picture, R.id.comment_bar_gif, R.id.comment_bar_comment)
        ids.forEach { id -> bar.addView(View(app).apply { this.id = id }) }
        DisplaySettingsModel.getInstance().pictureCommentEnabled.set(false)
        CommentBarHelper.updateCommentBar(bar)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.comment_bar_picture).visibility)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.comment_bar_gif).visibility)
        assertTrue(bar.findViewById<View>(R.id.comment_bar_comment).background != null)
        CommentBarHelper.updateCommentBar(null)
    }

    @Test
    fun theShareDialogPresenterShowsProgressAndTellsTheDismissal() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = 0
        val presenter = ShareDialogPresenter()
        presenter.showDialog(activity, "Downloading", object : ShareDialogLifecycle.DismissListener {
            override fun onDismiss() { dismissed++ }
        })
        presenter.updateProgress(3, 10)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val bar = dialog.findViewById<ProgressBar>(R.id.share_dialog_progress)
        assertEquals(10, bar.max)
        assertEquals(3, bar.progress)
        presenter.dismissDialog()
        ShadowLooper.idleMainLooper()
        assertEquals(1, dismissed)
    }

    @Test
    fun thePushPromptComesOnTheFirstAndFourthLaunchWhilePushIsOff() {
        val app = RuntimeEnvironment.getApplication()
        val helper = PushSettingDialogHelper()
        helper.incrementLaunchCount()
        assertTrue(helper.shouldShowPushDialog(app))
        helper.incrementLaunchCount()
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
        assertTrue(PushSettingDialogHelper().showPushSettingDialog(activity))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theUgcPartsAreRegisteredAndAFailedInstallSetsTheProgressBack() {
        assertTrue(ServiceLocator.getServices(IUserContext::class.java).any { it is BuzzUgcUserContext })
        val request = ServiceLocator.getService(ImageLoader::class.java)
            .loadImage(null, RuntimeEnvironment.getApplication(), "https://img.example/a.png", false)
        assertTrue(request is BuzzEmptyImageRequest)
        UgcDynamicFeatureReceiver().onReceive(RuntimeEnvironment.getApplication(), null)
        ShadowLooper.idleMainLooper()
        assertEquals(-1, ServiceLocator.getService(InstallController::class.java).progress.value)
    }

    @Test
    fun theShareSettingsKeepTheGivenAuthorizationAndTheGuideAddsAShareAction() {
        val config = ServiceLocator.getService(com.ss.android.application.article.share.provider.ShareConfig::class.java)
        config.setAuthorized(true)
        config.setAuthorized(false)
        assertFalse(config.isAuthorized())
        val actions = ServiceLocator.getService(com.ss.android.application.article.share.provider.ShareActionSource::class.java)
        DisplaySettingsModel.getInstance().guideConfig.set(0)
        val before = actions.getShareActions().map { it.getType() }
        actions.submitShare("m1", "g1", "whatsapp")
        assertEquals(before, actions.getShareActions().map { it.getType() })
        DisplaySettingsModel.getInstance().guideConfig.set(2)
        actions.submitShare("m1", "g1", "whatsapp")
        assertEquals(8, actions.getShareAction(0)?.getType())
    }
}
