/*
 * Checks through the service locator that SubscribeService hands out the SubscribeManager
 * singleton, then drives that singleton through subscribing and unsubscribing a user and a topic
 * while a listener records each callback it receives, in order.
 */
package com.ss.android.application.article.subscribe

import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.SubscribeListener
import com.ss.android.application.subscribe.model.SubscribeTopic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's follow manager keeps the follow state of users and topics and tells its listeners. */
@RunWith(RobolectricTestRunner::class)
class FollowStateTest {

    @Test
    fun theServiceHandsOutTheFollowManagerWhichKeepsUsersAndTopics() {
        val manager = ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager()
        assertSame(SubscribeManager.getInstance(), manager)
        val real = SubscribeManager.getInstance()

        val heard = ArrayList<String>()
        val listener = object : SubscribeListener {
            override fun onEntityChanged(id: Long, isSubscribed: Boolean) {
                heard.add("user $id $isSubscribed")
            }

            override fun onStateChanged(id: Long, isSubscribed: Boolean, type: Int) {
                heard.add("topic $id $isSubscribed $type")
            }
        }
        // The manager is a process-wide singleton, so the listener is removed in finally to keep
        // it from hearing later tests.
        real.addListener(listener)
        try {
            val user = SubscribeItem().also { it.id = 9001L; it.name = "Ann" }
            real.addEntity(user)
            assertTrue(real.isSubscribed(9001L))
            // Adding a user marks the item itself as followed and puts it at the front of
            // itemList.
            assertEquals(1, user.userSubscription)
            assertSame(user, real.itemList[0])

            val topic = SubscribeTopic(id = 9002L)
            real.addItem(topic, true)
            assertTrue(real.isSubscribedOfType(9002L, 1))
            // The topic added next takes index 0, ahead of the user, so the newest item leads the
            // list.
            assertSame(topic, real.itemList[0])

            real.removeByType(9002L, 1)
            assertFalse(real.isSubscribedOfType(9002L, 1))
            real.unsubscribe(9001L)
            assertFalse(real.isSubscribed(9001L))

            // Users report through onEntityChanged and topics through onStateChanged with their
            // type, giving four entries in call order.
            assertEquals(listOf("user 9001 true", "topic 9002 true 1", "topic 9002 false 1", "user 9001 false"), heard)
        } finally {
            real.removeListener(listener)
        }
    }
}
