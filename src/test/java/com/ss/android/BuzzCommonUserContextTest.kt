/*
 * Checks that initialising the common user context resets the share counter when the running
 * version code differs from the saved one. The saved code is then updated, so a second init leaves
 * the counter alone.
 */
package com.ss.android

import com.bytedance.i18n.business.framework.init.service.AppInfoService
import com.bytedance.i18n.business.framework.legacy.service.share.ShareEventService
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzCommonUserContextTest {

    @Test
    fun shareCountStartsOverOnlyOncePerUpgrade() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        BuzzSPModel.buzzForceSpeedProfileEnable.value = true
        val shares = ServiceLocator.getService(ShareEventService::class.java)
        val appInfo = ServiceLocator.getService(AppInfoService::class.java)
        val oldVersion = UrlGlobals.versionCode
        try {
            // The saved code plus one makes the current version look newer than the last one seen,
            // which counts as an upgrade.
            UrlGlobals.versionCode = appInfo.getSavedVersionCode() + 1
            shares.setCount(1)
            BuzzCommonUserContext().onInit()
            assertEquals(0, shares.getCount())
            assertEquals(UrlGlobals.versionCode, appInfo.getSavedVersionCode())

            shares.setCount(1)
            // The saved code now equals the current one, so this init sees no upgrade and the
            // count stays 1.
            BuzzCommonUserContext().onInit()
            assertEquals(1, shares.getCount())
        } finally {
            // Restores the global version code so later tests see the value they started with.
            UrlGlobals.versionCode = oldVersion
        }
    }
}
