/*
 * Checks that FollowResultCallback, when told the result failed, answers its Flutter result with
 * exactly one "login failed" error.
 */
package com.ss.android.commons.business.dynamic.flutter.business.hashtag

import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.commons.business.dynamic.flutter.business.FlutterReply
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HashtagFollowManagerTest {
    @Test
    fun failedLoginAnswersFlutterWithAnError() {
        val reply = FlutterReply()
        HashtagFollowManager.FollowResultCallback(true, HashtagDetail(), reply).onResult(false)
        assertEquals(listOf("error" to "login failed"), reply.replies)
    }
}
