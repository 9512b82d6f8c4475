/*
 * Checks that two generated EventBus subscriber indexes list the expected number of methods for
 * their classes. It also checks that the default bus delivers a profile-change event to an
 * observer only between start and stop.
 */
package com.bd.i18n.lib.login.impl

import com.bytedance.i18n.business.eventindex.ArticleEventIndex
import com.ss.android.application.article.detail.newdetail.topic.TopicDetailEventHandler
import com.ss.android.application.social.ProfileChangeEvent
import com.ss.android.application.social.ProfileChangeObserver
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginSubscriberIndexTest {

    @Test
    fun defaultBusDeliversThroughTheIndex() {
        // Each entry names methods that the class declares (EventBus looks them up so, and throws otherwise).
        assertEquals(1, SubscriberIndex().getSubscriberInfo(ProfileChangeObserver::class.java)!!.subscriberMethods.size)
        assertEquals(10, ArticleEventIndex().getSubscriberInfo(TopicDetailEventHandler::class.java)!!.subscriberMethods.size)

        var changes = 0
        // The lambda runs once for each delivered event, so counting calls shows whether the post
        // after stop still arrived.
        val observer = ProfileChangeObserver { changes++ }
        observer.start()
        EventBus.getDefault().post(ProfileChangeEvent())
        observer.stop()
        EventBus.getDefault().post(ProfileChangeEvent())
        // The count is one, not two, because the post after stop reached no handler.
        assertEquals(1, changes)
    }
}
