/*
 * Checks the logging set up at app start and the legal notice text. The logger and its config must
 * exist with the stated size limits, and the "api_error" report must be enabled. GdprLegalHelper
 * then writes a notice into a TextView, and the number of its clickable links depends on the
 * region flag.
 */
package com.ss.android.application.app.core

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ss.android.agilelogger.ALog
import com.ss.android.application.app.core.util.gdpr.GdprLegalHelper
import com.ss.android.application.app.core.util.slardar.alog.AlogInit
import com.ss.android.application.app.core.util.slardar.monitor.SlardarReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreUtilTest {

    @Test
    fun theLogIsConfiguredWhenTheAppStarts() {
        assertTrue(AlogInit.initialized)
        assertNotNull(ALog.a)
        // 20 MB of log files in all outside debug capture, 2 MB a file.
        assertEquals(20 * 1024 * 1024, ALog.a.maxDirSize)
        assertEquals(2 * 1024 * 1024, ALog.a.perSize)
        assertTrue(SlardarReporter.isEnabled("api_error"))
    }

    @Test
    fun theLegalNoticeLinksItsPolicies() {
        val context = RuntimeEnvironment.getApplication()
        val view = TextView(context)
        GdprLegalHelper.isGdprRegion = true
        GdprLegalHelper.setLegalText(context, view)
        val text = view.text as Spanned
        assertTrue(text.toString().contains("Cookie Policy"))
        // In the GDPR region the notice also names the cookie policy, giving three links instead
        // of two.
        assertEquals(3, text.getSpans(0, text.length, ClickableSpan::class.java).size)

        // The region flag is shared state; the test ends with it set to false.
        GdprLegalHelper.isGdprRegion = false
        GdprLegalHelper.setLegalText(context, view)
        val plain = view.text as Spanned
        assertEquals("By continuing, you agree to our Terms of Service and Privacy Policy.", plain.toString())
        assertEquals(2, plain.getSpans(0, plain.length, ClickableSpan::class.java).size)
    }
}
