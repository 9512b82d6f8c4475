package com.ss.android.commons.business.dynamic.flutter.business.hashtag

import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.commons.business.dynamic.flutter.business.K19Reply
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class K19HashtagFollowManagerTest {
    @Test
    fun failedLoginAnswersFlutterWithAnError() {
        val reply = K19Reply()
        HashtagFollowManager.FollowResultCallback(true, HashtagDetail(), reply).onResult(false)
        assertEquals(listOf("error" to "login failed"), reply.replies)
    }
}
