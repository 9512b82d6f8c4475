/*
 * Checks the UGC host wiring. The dependency service singleton must be UgcDependencies, and its
 * navigator must read limits from UgcConfigStore and fall back to defaults for unset values. An
 * upload started here must end as failed at the upload stage, and the guide service must take its
 * state from the app setting. The upload runs off the test thread, so the test polls the task's
 * status for up to 5 s.
 */
package com.ss.android.application.ugc

import android.os.Parcel
import android.os.Parcelable
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.business.guide.service.UgcGuideService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.UgcMeTabGuideSetting
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcHostTest {

    @Test
    fun dependencyServiceIsTheHostAndReadsTheStoredConfig() {
        val deps = UgcDependencyService.getInstance()
        assertTrue(deps is UgcDependencies)
        // A null maxTopicCount falls back to 5 and a musicSwitch of 0 turns music off, as the
        // assertions below expect.
        UgcConfigStore.setConfig(UgcConfig(maxImageCount = 4, maxTopicCount = null, musicSwitch = 0))
        val host = deps.getUgcNavigator()
        assertEquals(4, host.getMaxImageCount())
        assertEquals(5, host.getMaxTopicCount())
        assertFalse(host.isMusicEnabled())
        assertFalse(host.isDraftEnabled())
        assertEquals(-1, host.getMaxVideoWidth())
        // both method sets answer
        assertTrue(deps.getNetworkConfig() === deps.getAccountProvider())
        assertEquals(deps.getUgcSettings().getAccountStatusUpdateInterval(), deps.getSettings().getAccountStatusUpdateInterval())
    }

    @Test
    fun uploadWithoutUploaderFailsAtTheUploadStage() {
        val deps = UgcDependencyService.getInstance()
        // The publish info is a dynamic proxy whose handler answers toString with "info" and
        // returns null for every other method.
        val task = UgcUploadTask("0", EmptyInfo(), java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UgcPublishInfo::class.java)) { _, m, _ -> if (m.name == "toString") "info" else null } as UgcPublishInfo, UgcEventExtras())
        deps.startUpload(RuntimeEnvironment.getApplication(), task)
        // Polls every 20 ms until the status reports ended or 5 s pass; a timeout shows up as a
        // failed status assertion.
        val deadline = System.currentTimeMillis() + 5000
        while (!task.status.isEnded && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(UgcUploadStatus.FAILED, task.status)
        assertEquals("upload", task.errorStage)
        // The upload service still holds the task under its id after it has failed.
        assertTrue(deps.getUploadService().getTask(task.taskId) === task)
    }

    @Test
    fun guideModelIsTheRegisteredGuideService() {
        val guide = ServiceLocator.getService(UgcGuideService::class.java)
        // The guide is enabled with a tip trigger of 0; the update, with nulls for the other
        // arguments, is expected to turn the UGC tab on.
        val setting = UgcMeTabGuideSetting().apply { mUgcMeTabGuideEnable = true; mShowUgcTipTimesTrigger = 0 }
        guide.updateFromAppSetting(null, setting, true, null)
        assertTrue(guide.isShowUgcTab())
        assertTrue(guide.getMeTabGuideSetting()!!.mUgcMeTabGuideEnable)
    }

    /**
     * Minimal Parcelable that writes nothing, passed as the task's info argument.
     */
    class EmptyInfo : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
        override fun describeContents(): Int = 0
    }
}
