/*
 * Calls ArticleDownloadUtil.showSaveDialog with no activity argument and checks that the returned
 * dialog is attached to the activity in front, keeps the image URL, uses the util's no-op click
 * listener, shows the video icon and sits at the bottom of its window.
 */
package com.ss.android.application.article.opinion.utils

import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.article.master.id.R
import com.ss.android.uilib.dialog.DownloadSuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArticleDownloadUtilTest {

    @Test
    fun theSaveDialogShowsOnTheActivityInFront() {
        // Built first, so this activity is the one in front when the dialog is shown.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ArticleDownloadUtil.showSaveDialog(null, null, "https://example.invalid/a.jpg", true)
        // The dialog is added as a fragment transaction, so pending transactions run before the
        // fragment list is checked.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog is DownloadSuccessDialog)
        dialog as DownloadSuccessDialog
        assertTrue(activity.supportFragmentManager.fragments.contains(dialog))
        assertEquals("https://example.invalid/a.jpg", dialog.imageUrl)
        // assertSame checks that this is the same listener object as the util's shared one.
        assertSame(ArticleDownloadUtil.NoOpClickListener, dialog.clickListener)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.downloadSuccessVideoIcon).visibility)
        // The gravity is read from the window of the shown dialog.
        assertEquals(Gravity.BOTTOM, dialog.dialog!!.window!!.attributes.gravity)
    }
}
