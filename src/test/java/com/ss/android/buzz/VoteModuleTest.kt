/*
 * Verifies that VoteModuleImpl.applyVoteResult copies a PollDetail, parsed with the app's default
 * Gson, onto a local Poll: the voted flag, the total and each option's count and selection.
 */
package com.ss.android.buzz

import com.ss.android.buzz.Poll
import com.ss.android.buzz.PollDetail
import com.ss.android.buzz.VoteOptionInfo
import com.ss.android.buzz.bridge.module.feed.impl.VoteModuleImpl
import com.ss.android.network.NetworkClient
import com.ss.android.utils.ApiConfigImpl
import com.ss.android.utils.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoteModuleTest {

    @Test
    fun theVoteResultIsCopiedOntoThePollByPosition() {
        // Options are matched by array position, so exactly two empty options line up with the two
        // JSON entries. Index 0 should get count 2 and stay unselected; index 1 should get count 3
        // and be selected.
        val poll = Poll().apply { options = arrayOf(VoteOptionInfo(), VoteOptionInfo()) }
        val detail = GsonProvider.getDefaultGson().fromJson(
            """{"voted":true,"total_count":5,"options":[{"count":2,"selected":false},{"count":3,"selected":true}]}""",
            PollDetail::class.java
        )
        VoteModuleImpl(NetworkClient.instance(), ApiConfigImpl()).applyVoteResult(poll, detail)
        assertTrue(poll.polled)
        assertEquals(5, poll.totalCount)
        assertEquals(listOf(2, 3), poll.options!!.map { it.count })
        assertFalse(poll.options!![0].isSelected)
        assertTrue(poll.options!![1].isSelected)
    }
}
