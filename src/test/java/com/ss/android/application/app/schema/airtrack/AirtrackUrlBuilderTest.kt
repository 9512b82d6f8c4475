/*
 * Checks that AirtrackUrlBuilder.buildAirtrackUrl, given only the application context, builds a
 * list address. Its uid and opt parameters read as the literal text null, and its m parameter
 * changes with the opinion_enabled flag.
 */
package com.ss.android.application.app.schema.airtrack

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGateImpl
import com.bytedance.i18n.locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AirtrackUrlBuilderTest {

    @Test
    fun withoutTheKeyFileUidAndOptAreNullAndMFollowsTheOpinionSwitch() {
        val context = RuntimeEnvironment.getApplication()
        // The cast to FeatureGateImpl gives access to set, so the test can flip opinion_enabled
        // between two builds. The second expectation differs, so the builder uses the flag's value
        // at the time of each call.
        val gate = ServiceLocator.getService(FeatureGate::class.java) as FeatureGateImpl
        gate.set("opinion_enabled", true)
        assertEquals(
            "https://sp.airtrack.jp/list?m=dG9wYnV6el9zdmgxMWM%3D&uid=null&opt=null",
            AirtrackUrlBuilder.buildAirtrackUrl(context)
        )
        gate.set("opinion_enabled", false)
        assertEquals(
            "https://sp.airtrack.jp/list?m=YnV6enZpZGVvXzNmczJnYw%3D%3D&uid=null&opt=null",
            AirtrackUrlBuilder.buildAirtrackUrl(context)
        )
    }
}
