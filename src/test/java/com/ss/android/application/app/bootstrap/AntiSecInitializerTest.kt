/*
 * Checks that AntiSecInitializer, with its enable flag on, gives the security SDK client the same
 * device ID that DeviceIdService returns. The client for the app ID is read back from the factory
 * and polled, because the ID can arrive after init returns.
 */
package com.ss.android.application.app.bootstrap

import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.AppHolder
import com.ss.sys.ces.out.StcSDKFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AntiSecInitializerTest {

    @Test
    fun initHandsTheDeviceIdsToTheSdkWhenEnabled() {
        val app = RuntimeEnvironment.getApplication()
        AppHolder.init(app)
        // Set before init, so the initializer sees the SDK as enabled.
        BuzzSPModel.enableAntiSecSdk.value = true
        val did = ServiceLocator.getService(DeviceIdService::class.java).getDeviceId()

        AntiSecInitializer().init()

        val client = StcSDKFactory.getSDK(app, UrlGlobals.appId.toString()) as StcSDKFactory.Client
        // Polls every 20 ms for up to 5 seconds; if the ID never arrives, the assertion compares
        // against null and fails.
        val end = System.currentTimeMillis() + 5000
        while (client.deviceId == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(did, client.deviceId)
    }
}
