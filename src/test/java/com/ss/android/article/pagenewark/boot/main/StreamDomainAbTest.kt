package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.legacy.service.settings.LegacySettings
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.util.clientab.ClientABTestManager
import com.ss.android.network.NetworkClient
import com.ss.android.testing.answerRequests
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The stream-domain client A/B test enters the group of this install's bucket and pings its domain. */
@RunWith(RobolectricTestRunner::class)
class StreamDomainAbTest {

    @Test
    fun theStreamDomainTestEntersTheGroupOfTheBucketAndPings() {
        // the bucket depends on what asks for it, not only on the device
        assertTrue((1..6).map { ClientABTestManager.getHashBucket("caller$it") }.distinct().size > 1)
        val asked = CopyOnWriteArrayList<String>()
        answerRequests {
            asked.add(it.url().toString())
            "ok"
        }
        try {
            // the settings sync turns the client tests on
            ServiceLocator.get(LegacySettings::class.java).setEnabled(true)
            StreamDomainConfig.applyStreamDomainAb()
            val bucket = ClientABTestManager.getHashBucket("hitClientABTest")
            val group = if (bucket < 50) "stream_domain_control" else if (bucket < 100) "stream_domain_i16" else null
            assertEquals("bucket $bucket", group, ClientABTestManager.getEnterClientAb())
            assertTrue(asked.toString(), asked.any { it.endsWith("/health/ping") })
        } finally {
            NetworkClient.setNetClient(OkHttpClient())
        }
    }
}
