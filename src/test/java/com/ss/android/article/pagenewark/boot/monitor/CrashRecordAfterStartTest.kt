package com.ss.android.article.pagenewark.boot.monitor

import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.startprotector.record.CrashRecordStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The crash handler that the start installs keeps each crash as a start protector crash record. */
@RunWith(RobolectricTestRunner::class)
class CrashRecordAfterStartTest {

    @Test
    fun aCrashWhileTheMainPageIsUpIsKeptWithItsMessageAndStack() {
        Robolectric.setupActivity(BottomTabMainActivity::class.java)
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException("feed broke"))

        // Threads of earlier tests' starts may crash into the same handler: this crash's record.
        val record = CrashRecordStore().getAll().last { it.errorMsg == "feed broke" }
        assertTrue(record.stacktrace.startsWith("java.lang.IllegalStateException: feed broke"))
        assertEquals(0, record.crashType)
        assertEquals(1, record.pageShown)
    }
}
