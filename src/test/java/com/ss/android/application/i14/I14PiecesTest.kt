package com.ss.android.application.i14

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
class I14PiecesTest {

    @Test
    fun crashRecordsAreStoredReadAndCleared() {
        val store = CrashRecordStore()
        store.clear()
        val record = CrashRecord("boom", "at Main", 1, 0).apply { timestamp = 10L; continueCount = 2 }
        store.insert(record)
        store.insert(CrashRecord("again", "at Feed", 2, 1).apply { timestamp = 20L })
        val all = store.getAll()
        assertEquals(listOf("boom", "again"), all.map { it.errorMsg })
        assertEquals(2, all[0].continueCount)
        assertEquals(1, all[1].pageShown)
        store.clear()
        assertTrue(store.getAll().isEmpty())
    }

    @Test
    fun aVersionOneDatabaseUpgradesStepByStepAndValidates() {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("crash_v1.db")
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `CrashRecord` (`errorMsg` TEXT NOT NULL, `stacktrace` TEXT NOT NULL, `crashType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))")
            execSQL("INSERT INTO CrashRecord (errorMsg, stacktrace, crashType, timestamp) VALUES (?, ?, ?, ?)", arrayOf<Any>("old", "trace", 3, 5L))
            version = 1
            close()
        }
        // Only the 1 to 2 and 2 to 3 steps, so the mended 1 to 2 step must leave a valid table.
        val db = Room.databaseBuilder(context, CrashRecordDatabase::class.java, "crash_v1.db")
            .addMigrations(CrashRecordMigration1To2(1, 2), CrashRecordMigration2To3(2, 3))
            .allowMainThreadQueries()
            .build()
        val all = db.crashRecordDao().getAll()
        assertEquals("old", all.single().errorMsg)
        assertEquals(0, all.single().continueCount)
        db.close()

        val file3 = context.getDatabasePath("crash_v1_direct.db")
        SQLiteDatabase.openOrCreateDatabase(file3, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `CrashRecord` (`errorMsg` TEXT NOT NULL, `stacktrace` TEXT NOT NULL, `crashType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))")
            version = 1
            close()
        }
        val direct = Room.databaseBuilder(context, CrashRecordDatabase::class.java, "crash_v1_direct.db")
            .addMigrations(CrashRecordMigration1To3(1, 3))
            .allowMainThreadQueries()
            .build()
        assertTrue(direct.crashRecordDao().getAll().isEmpty())
        direct.close()
    }

    @Test
    fun servicesOfTheCallbackAndBridgeFoldersAreRegistered() {
        assertNotNull(ServiceLocator.getService(ArticleActionHandler::class.java))
        assertNotNull(ServiceLocator.getService(DislikeHandler::class.java))
        assertNotNull(ServiceLocator.getService(FileDownloader::class.java))
        val fetched = runBlocking {
            ServiceLocator.getService(AsyncFetcher::class.java).fetchStatistics("1", "2", EventParamHelper()).await()
        }
        assertEquals("", fetched)
        com.ss.android.application.callback.notifyAction(true, 3L)
    }

    @Test
    fun theStageSwitchMapsNumberTheStages() {
        assertEquals(4, StageSwitchMap.`$SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage`[UgcAccountStatusManager.Stage.STAGE_EDIT.ordinal])
        assertEquals(0, StageSwitchMap.`$SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage`.count { it == 0 })
    }

    @Test
    fun theUserGuideServiceIsRegisteredAndTheFirstInstallArmedItsGuides() {
        val service = ServiceLocator.getService(com.bytedance.i18n.business.mainpage.service.UserGuideService::class.java)
        assertEquals("dislike", service.getDislikeAction())
        assertEquals("share", service.getShareAction())
        // The Application's start already told the callbacks; a second start tells none.
        assertFalse(com.ss.android.application.app.core.callback.FirstInstallCallback.dispatchOnFirstInstall(RuntimeEnvironment.getApplication()))
        assertTrue(com.ss.android.application.userguide.UserGuideModel.dislikeFirstInstall.value)
    }

    @Test
    fun theImageWatermarkLayoutInflatesItsViews() {
        val layout = com.ss.android.application.watermark.ImageWaterMarkerLayout(RuntimeEnvironment.getApplication())
        assertNotNull(layout.findViewById<android.view.View>(com.ss.android.article.master.id.R.id.photoViewerLogoContainer))
        val material = com.ss.android.application.watermark.ImageMaterial("file:///none.jpg", "ana", null, "", true)
        assertTrue(com.ss.android.application.watermark.ImageWaterMarker().createRenderer(RuntimeEnvironment.getApplication(), material) is android.view.View)
    }

    @Test
    fun activityResultsGoToTheHandlerOfTheirRequestCode() {
        val dispatcher = ServiceLocator.getService(com.ss.android.application.social.ActivityResultHandler::class.java)
        assertFalse(dispatcher.onActivityResult(64206, -1, null))
        var seen = -2
        com.ss.android.application.social.ActivityResultRouter.register(64206, object : com.ss.android.application.social.ActivityResultHandler {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean {
                seen = resultCode
                return true
            }
        })
        assertTrue(dispatcher.onActivityResult(64206, -1, null))
        assertEquals(-1, seen)
        com.ss.android.application.social.ActivityResultRouter.unregister(64206)
        val install = ServiceLocator.getService(com.ss.android.application.ugc.cyrorex.InstallController::class.java)
        assertFalse(install.isSupported())
        assertNotNull(ServiceLocator.getService(com.ss.android.utils.concurrent.executor.AppExecutors::class.java))
    }
}
