/*
 * Starts BuzzAdReportActivity with two report reasons in its intent. It checks that the activity
 * shows one radio button per reason in order and keeps submit disabled until one is picked. On
 * submit, the chosen reason should be posted on the default EventBus and the activity should
 * finish. The test instance subscribes to that bus only while the clicks run.
 */
package com.ss.android.buzz

import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason
import com.ss.android.article.master.id.R
import com.ss.android.buzz.ad.BuzzAdReportActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdReportTest {
    /**
     * Collects every reason delivered to onReason while the test is registered.
     */
    private val posted = ArrayList<AdDislikeAndReportReason>()

    /**
     * EventBus finds this method by its annotation and delivers posted AdDislikeAndReportReason
     * objects to it; registering a class with no such method fails.
     */
    @Subscribe
    fun onReason(reason: AdDislikeAndReportReason) {
        posted.add(reason)
    }

    @Test
    fun oneButtonPerReasonAndSubmitPostsTheChosenOne() {
        val reasons = arrayListOf(AdDislikeAndReportReason(1, "Misleading"), AdDislikeAndReportReason(2, "Offensive"))
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAdReportActivity::class.java)
            .putParcelableArrayListExtra("ad_report_reasons", reasons)
        val activity = Robolectric.buildActivity(BuzzAdReportActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val group = activity.findViewById<RadioGroup>(R.id.rg_ad_reasons)
        // Only RadioButton children count, in layout order, so other views in the group don't
        // shift the indices used below.
        val buttons = (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RadioButton>()
        assertEquals(listOf("Misleading", "Offensive"), buttons.map { it.text.toString() })
        val submit = activity.findViewById<Button>(R.id.btn_ad_report_submit)
        assertFalse(submit.isEnabled)

        EventBus.getDefault().register(this)
        try {
            buttons[1].performClick()
            assertTrue(submit.isEnabled)
            submit.performClick()
        } finally {
            // Unregistering in finally stops the default bus from holding this test instance after
            // the test ends.
            EventBus.getDefault().unregister(this)
        }
        // Only the second reason was posted, and it compares equal to a freshly built (2,
        // "Offensive").
        assertEquals(listOf(AdDislikeAndReportReason(2, "Offensive")), posted)
        assertTrue(activity.isFinishing)
    }
}
