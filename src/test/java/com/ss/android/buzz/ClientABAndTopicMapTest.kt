/*
 * Checks three things in the client A/B code: that the Stream_Domain config is valid, the range of
 * ClientABTestManager's hash buckets, and how its cold-start flag is read. It also checks that
 * TopicMapProvider hands out a writable map whose entries later lookups see.
 */
package com.ss.android.buzz

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.topic.map.TopicMapProvider
import com.ss.android.buzz.util.clientab.ClientABTestConfig
import com.ss.android.buzz.util.clientab.ClientABTestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientABAndTopicMapTest {

    @Test
    fun configsAreValidAndSplitBuckets() {
        val config = ClientABTestConfig.Stream_Domain
        assertTrue(config.isValid())
        val bucket = ClientABTestManager.getHashBucket("test")
        // A bucket falls between 0 and 999 inclusive.
        assertTrue(bucket in 0 until 1000)
        // LegacySettings is off until the settings sync turns it on, so nobody is eligible and no group is entered
        assertNull(config.tryEnterClientAB(10))
        ClientABTestManager.resetColdStartFlag()
        assertEquals("1", ClientABTestManager.getColdStartFlag())
        // The first read after the reset gives "1" and the next gives null, so reading the flag
        // consumes it.
        assertNull(ClientABTestManager.getColdStartFlag())
    }

    @Test
    fun topicMapKeepsTopics() {
        // The cast succeeds only on a mutable map, and the topic put into it shows up through the
        // next lookup.
        val map = ServiceLocator.get(TopicMapProvider::class.java).getTopicMap() as MutableMap<Long, BuzzTopic>
        map[3L] = BuzzTopic().apply { id = 3L; name = "three" }
        assertEquals("three", ServiceLocator.get(TopicMapProvider::class.java).getTopicMap()[3L]?.name)
    }
}
