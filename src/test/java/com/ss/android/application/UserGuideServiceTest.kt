/*
 * Checks that the user guide service found through the service locator names its dislike and share
 * actions "dislike" and "share". It also checks that the first-install dispatch ran before the
 * test. Dispatching again returns false, and the dislike first-install flag is already true.
 */
package com.ss.android.application

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.bridge.AsyncFetcher
import com.ss.android.application.bridge.FileDownloader
import com.ss.android.application.callback.ArticleActionHandler
import com.ss.android.application.callback.DislikeHandler
import com.ss.android.application.communitystatus.StageSwitchMap
import com.ss.android.application.communitystatus.UgcAccountStatusManager
import com.ss.android.application.startprotector.record.CrashRecord
import com.ss.android.application.startprotector.record.CrashRecordDatabase
import com.ss.android.application.startprotector.record.CrashRecordMigration1To2
import com.ss.android.application.startprotector.record.CrashRecordMigration1To3
import com.ss.android.application.startprotector.record.CrashRecordMigration2To3
import com.ss.android.application.startprotector.record.CrashRecordStore
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserGuideServiceTest {
    @Test
    fun theUserGuideServiceIsRegisteredAndTheFirstInstallArmedItsGuides() {
        val service = ServiceLocator.getService(com.bytedance.i18n.business.mainpage.service.UserGuideService::class.java)
        assertEquals("dislike", service.getDislikeAction())
        assertEquals("share", service.getShareAction())
        // The Application's start already told the callbacks; a second start tells none.
        assertFalse(com.ss.android.application.app.core.callback.FirstInstallCallback.dispatchOnFirstInstall(RuntimeEnvironment.getApplication()))
        // The flag is read after the second dispatch; since that call told no callbacks, a true
        // value must come from the dispatch at application start.
        assertTrue(com.ss.android.application.userguide.UserGuideModel.dislikeFirstInstall.value)
    }
}
