/*
 * Checks the replaceFragmentInActivity extension: after two replacements into
 * android.R.id.content, only the second fragment occupies the container.
 */
package com.ss.android.common.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonUtilTest {

    @Test
    fun aFragmentReplacesTheOneInTheContainer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val first = Fragment()
        val second = Fragment()
        activity.replaceFragmentInActivity(first, android.R.id.content)
        // Runs pending fragment transactions so the fragment state read below reflects each
        // replacement.
        activity.supportFragmentManager.executePendingTransactions()
        activity.replaceFragmentInActivity(second, android.R.id.content)
        activity.supportFragmentManager.executePendingTransactions()
        // The first fragment is removed from the activity, not just covered.
        assertFalse(first.isAdded)
        assertSame(second, activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
