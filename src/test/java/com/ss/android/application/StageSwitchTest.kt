/*
 * Checks the int table that StageSwitchMap keeps for UgcAccountStatusManager.Stage, read at a
 * stage's ordinal.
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
class StageSwitchTest {
    @Test
    fun theStageSwitchMapsNumberTheStages() {
        // The slot is chosen by STAGE_EDIT's ordinal, so reordering the enum's constants changes
        // which slot is read while the expected 4 stays.
        assertEquals(4, StageSwitchMap.`$SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage`[UgcAccountStatusManager.Stage.STAGE_EDIT.ordinal])
        // Counts the slots equal to 0; a count of zero means every slot in the array holds a
        // nonzero number.
        assertEquals(0, StageSwitchMap.`$SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage`.count { it == 0 })
    }
}
