/*
 * Robolectric tests of three dialog fragments shown in a bare AppCompatActivity.
 * ConfirmDialogFragment is checked for placement, text and its confirm callback; LoadingDialog for
 * hint visibility and dismissal; DownloadSuccessDialog for its video icon, bottom gravity and
 * closing itself after three seconds. Each test shows the dialog, executes pending fragment
 * transactions and idles the main looper before it reads the dialog's views or window.
 */
package com.ss.android.uilib.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.article.master.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theConfirmDialogIsCentredAndReportsConfirm() {
        val activity = activity()
        var confirmed = false
        var cancelled = false
        // The first listener acts as cancel and the second as confirm, as the confirm click below
        // sets only confirmed.
        val dialog = ConfirmDialogFragment(View.OnClickListener { cancelled = true }, View.OnClickListener { confirmed = true })
        dialog.setContentText("Delete it?")
        dialog.show(activity.supportFragmentManager, "confirm")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val attributes = dialog.dialog!!.window!!.attributes
        assertEquals(Gravity.CENTER, attributes.gravity)
        // A y offset of 0 means the centred dialog is not shifted up or down.
        assertEquals(0, attributes.y)
        assertEquals("Delete it?", dialog.requireView().findViewById<TextView>(R.id.content).text.toString())
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(confirmed)
        assertFalse(cancelled)
    }

    @Test
    fun theLoadingDialogShowsItsHint() {
        val activity = activity()
        val dialog = LoadingDialog.create("Loading")
        dialog.showSafely(activity.supportFragmentManager)
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val text = dialog.requireView().findViewById<TextView>(R.id.dialog_loading_tv)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("Loading", text.text.toString())
        // A null hint hides the text view rather than leaving it shown with empty text.
        dialog.setHint(null)
        assertEquals(View.GONE, text.visibility)
        dialog.dismissAllowingStateLoss()
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theDownloadDialogClosesItselfAfterThreeSeconds() {
        val activity = activity()
        val dialog = DownloadSuccessDialog()
        dialog.showVideoIcon = true
        dialog.show(activity.supportFragmentManager, "download")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.downloadSuccessVideoIcon).visibility)
        assertEquals(Gravity.BOTTOM, dialog.dialog!!.window!!.attributes.gravity)
        // Advances the main looper's clock by 3 s so the dialog's delayed close runs; the
        // following executePendingTransactions then commits the removal.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(dialog.isAdded)
    }
}
