/*
 * Checks that the sign-in hint dialog built by BuzzSignInHintFactory forces its host activity to
 * portrait while it shows. On dismissal the earlier orientation should return. It also checks that
 * SignInHintDialog.currentDialog points at the showing dialog and is cleared on dismissal. Logging
 * out first makes the test run signed out.
 */
package com.ss.android.buzz.account

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.BuzzSignInHintFactory
import com.ss.android.article.master.id.R
import com.ss.android.framework.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInHintDialogTest {

    /**
     * Recursively checks the root and every descendant for a visible TextView whose text equals
     * the given string exactly.
     */
    private fun textShown(root: View, text: String): Boolean {
        if (root is TextView && root.visibility == View.VISIBLE && root.text.toString() == text) return true
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) if (textShown(root.getChildAt(i), text)) return true
        }
        return false
    }

    @Test
    fun theFactorysDialogHoldsThenRestoresTheOrientation() {
        AppHolder.appContext = RuntimeEnvironment.getApplication()
        SpipeData.getInstance().logout()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Landscape is set before the dialog appears, so restoring it on dismissal can be told
        // apart from the portrait lock.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val factory = BuzzSignInHintFactory().apply {
            this.activity = activity
            loginFrom = "like"
        }

        val dialog = factory.createDialog()
        dialog.show()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(SignInHintDialog.currentDialog === dialog)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        dialog.dismiss()
        assertNull(SignInHintDialog.currentDialog)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }
}
