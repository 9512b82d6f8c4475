/*
 * Drives the account list screen with a Google account marked as bound and checks two row clicks.
 * Clicking the Google row should log a confirm dialog event and show an AlertDialog. Confirming it
 * must end with the disconnection failed toast, with the account still bound. Clicking the mobile
 * row, with no number bound, should start the bind mobile activity. The bound flag lives on the
 * shared Platform.GOOGLE value, so tearDown resets it for other tests.
 */
package com.ss.android.buzz.account

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.account.monitor.AccountMonitor
import com.ss.android.article.master.id.R
import com.ss.android.coremodel.Platform
import com.ss.android.framework.AppHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.ss.android.buzz.account.view.bindmobile.BuzzBindMobileActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountListTest {
    @After
    fun tearDown() {
        Platform.GOOGLE.isBound = false
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView found, or null if
     * there is none. The test looks the list up this way rather than by id.
     */
    private fun findList(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun unbindingAGoogleAccountThatTheServerRefusesKeepsItBound() {
        AppHolder.appContext = RuntimeEnvironment.getApplication()
        Platform.GOOGLE.isBound = true
        val activity = Robolectric.buildActivity(BuzzAccountListViewActivity::class.java).setup().get()
        val list = findList(activity.window.decorView)!!
        // Measuring and laying out by hand gives the list a size, so its rows are bound to view
        // holders that can be clicked.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Six rows are expected. The clicks below at positions 2 and 0 rely on that row order.
        assertEquals(6, list.adapter!!.itemCount)

        // [MOBILE, Divider, GOOGLE, ...]: the Google row asks to confirm the unbind.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AccountMonitor.events.any { it.name == "show_dialog_unbind_confirm" && it.platform == "GOOGLE" })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button confirms the unbind. The expected outcome is the failure toast, with
        // the flag still true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.buzz_account_disconnection_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(Platform.GOOGLE.isBound)

        // The number's row, with no number bound, opens the bind page by its route.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(BuzzBindMobileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
