/*
 * Tests OpinionHeadView's source line and follow button for a hashtag post, a user post and the
 * signed-in author's own immersive video. headView builds the view on the application context or
 * on a given one, and gives it an EventParamHelper before any binding. Login state lives in the
 * SpipeData singleton, so each test that signs in logs out in a finally block and later tests
 * start signed out.
 */
package com.ss.android.application.app.opinions

import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.video.VideoModel2
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.social.AccountTestServer
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OpinionHeadViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun headView(context: Context = this.context) = OpinionHeadView(context).apply { setEventParamHelper(EventParamHelper("test")) }

    @Test
    fun hashtagPostShowsTheHashtagWhoseFollowAsksToSignInFirst() {
        // Built on an activity rather than the application, because this test opens a dialog from
        // the view.
        val view = headView(Robolectric.setupActivity(FragmentActivity::class.java))
        view.bindForOpinion(Article(1L, 1L, 0).apply {
            hashtagInfo = HashtagDetail().apply { id = 3L; name = "news" }
        }, true, false)
        // The hashtag name "news" shows as "#news", with the hashtag logo visible.
        assertEquals("#news", view.mSourceName?.text.toString())
        assertEquals(View.VISIBLE, view.mSourceHashtagLogo?.visibility)
        // The server answers /forum/action with OK and records what was sent there. use closes it
        // when the block ends, even on failure.
        AccountTestServer(mapOf("/forum/action" to AccountTestServer.OK)).use { server ->
            view.mFollowBtn!!.performClick()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            // Signed out, the click only opens the sign-in dialog and sends no request.
            assertTrue(server.sent("/forum/action").isEmpty())
            ShadowDialog.getLatestDialog().dismiss()
            ShadowLooper.idleMainLooper()
            // Signs in user 5001 directly through SpipeData, so the second click follows without a
            // dialog.
            SpipeData.getInstance().onLogin(5001, "Rina", "", "", "google")
            try {
                view.mFollowBtn!!.performClick()
                idleUntil { view.mFollowBtn!!.isSelected }
                // Exactly one request was sent, with action 30 and the hashtag id 3. The button
                // ends selected and enabled again.
                assertEquals("action=30&forum_id=3", server.sent("/forum/action").single())
                assertTrue(view.mFollowBtn!!.isEnabled)
            } finally {
                SpipeData.getInstance().logout()
            }
        }
    }

    @Test
    fun userPostShowsFollowUntilFollowed() {
        val view = headView()
        val article = Article(1L, 1L, 0).apply {
            mSubscribeItem = SubscribeItem().apply { id = 5L; name = "ann" }
            // Publish time in seconds, set to now.
            mPublishTime = System.currentTimeMillis() / 1000
        }
        view.bindData(article, true, false)
        assertEquals(View.VISIBLE, view.mFollowBtn?.visibility)
        // After loading starts, onEntityChanged for id 5 with true marks the article subscribed
        // (mUserSubscription 1) and leaves the button selected and enabled.
        view.showFollowLoading()
        view.onEntityChanged(5L, true)
        assertEquals(1, article.mUserSubscription)
        assertEquals(true, view.mFollowBtn?.isSelected)
        assertEquals(true, view.mFollowBtn?.isEnabled)
    }

    @Test
    fun theSignedInAuthorGetsNoFollowButtonOnTheirOwnImmersiveVideo() {
        // The signed-in user id 5 matches the post's subscribe item id 5, and the video is
        // immersive, so the follow button is GONE.
        SpipeData.instance().onLogin(5L, "ann", "", "", "google")
        try {
            val view = headView()
            view.bindData(Article(1L, 1L, 0).apply {
                mVideo = VideoModel2().apply { immersive = 1 }
                mSubscribeItem = SubscribeItem().apply { id = 5L; name = "ann" }
                mPublishTime = System.currentTimeMillis() / 1000
            }, true, false)
            assertEquals(View.GONE, view.mFollowBtn?.visibility)
        } finally {
            SpipeData.getInstance().logout()
        }
    }
}
