/*
 * Shows the age-gate dialog on a bare AppCompatActivity, after confirming that the registered
 * AccountAgeGate service is BuzzAgeGateService. Pressing the dialog's back button should call the
 * cancel callback and never the birthday callback.
 */
package com.ss.android.buzz

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.social.account.AccountAgeGate
import com.ss.android.article.master.id.R
import com.ss.android.buzz.social.BuzzAgeGateDialogFragment
import com.ss.android.buzz.social.BuzzAgeGateService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgeGateTest {

    @Test
    fun backClosesTheGateAndReportsACancelWithoutABirthday() {
        assertTrue(ServiceLocator.getService(AccountAgeGate::class.java) is BuzzAgeGateService)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var cancelled = false
        var birthday: String? = null
        val gate = BuzzAgeGateDialogFragment().apply {
            setCancelCallback { cancelled = true }
            setCallback { birthday = it }
        }
        gate.show(activity.supportFragmentManager, "AgeGateDialog")
        // show only queues the fragment transaction; running it now creates the dialog's view, so
        // requireView below doesn't throw.
        activity.supportFragmentManager.executePendingTransactions()

        val next = gate.requireView().findViewById<View>(R.id.btn_next)
        assertFalse(next.isEnabled)
        gate.requireView().findViewById<View>(R.id.back_btn).performClick()
        assertTrue(cancelled)
        // birthday stays null because the birthday callback never ran.
        assertTrue(birthday == null)
    }
}
