/*
 * Robolectric flow test of following a hashtag while signed out. An AccountTestServer answers the
 * hashtag info, login and forum action paths and records what was sent. The test taps Follow,
 * picks Google in the sign-in dialog, and checks the login and follow requests. It then taps again
 * to unfollow. NATIVE graphics mode makes Robolectric draw with native graphics for the picture
 * taken mid-test.
 */
package com.ss.android.application.app.opinions.hashtag

import android.os.Looper
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.master.id.R
import com.ss.android.buzz.social.AccountTestServer
import com.ss.android.testing.idleUntil
import com.ss.android.testing.picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-out user taps Follow on a hashtag page: the sign-in dialog shows, choosing Google signs in the device's
 * account, and the follow goes out as a forum follow; a second tap unfollows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HashtagFollowSignInTest {

    @Test
    fun signingInFromTheFollowButtonFollowsThenUnfollowsTheHashtag() {
        // Canned responses keyed by request path. user_subscription 0 makes the page start
        // unfollowed.
        val answers = mapOf(
            "/hashtag/info" to "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"news\",\"user_subscription\":0}}",
            "/passport/auth/login/" to AccountTestServer.USER,
            "/forum/action" to AccountTestServer.OK
        )
        AccountTestServer(answers).use { server ->
            try {
                val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//topbuzz/hashtag_detail?forum_id=7").b()
                val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, intent).setup().visible().get()
                val button = activity.findViewById<TextView>(R.id.followButton)
                // The label is checked only after the hashtag info has loaded and filled in the
                // name.
                waitFor { activity.findViewById<TextView>(R.id.name).text.isNotEmpty() }
                assertEquals(activity.getString(R.string.follow), button.text.toString())

                button.performClick()
                val dialog = ShadowDialog.getLatestDialog()
                assertTrue(dialog.isShowing)
                // Exactly one view in the dialog must carry the text "Google", or single() throws.
                val google = dialog.window!!.decorView.findViewsWithText("Google")
                google.performClick()
                // The follow request is the last step of the sign-in chain, so waiting for it also
                // covers the login.
                waitFor { server.sent("/forum/action").isNotEmpty() }
                assertFalse(dialog.isShowing)
                assertEquals("Rina", SpipeData.getInstance().userName)
                assertEquals("platform=google", server.sent("/passport/auth/login/").single())
                // Following sends action 30 for forum 7, and unfollowing below sends action 31.
                assertEquals("action=30&forum_id=7", server.sent("/forum/action").single())
                // The label changes only after the follow response has been handled.
                waitFor { button.text.toString() == activity.getString(R.string.subscribe_following) }

                picture(activity, "hashtag-follow")

                button.performClick()
                waitFor { server.sent("/forum/action").size == 2 }
                assertEquals("action=31&forum_id=7", server.sent("/forum/action")[1])
                waitFor { button.text.toString() == activity.getString(R.string.follow) }
            } finally {
                SpipeData.getInstance().logout()
            }
        }
    }

    /**
     * Looks up views by their visible text and returns the only match. Zero or several matches
     * throw.
     */
    private fun android.view.View.findViewsWithText(text: String): android.view.View {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }

    /**
     * Idles until the condition holds, then idles once more to run anything the satisfying step
     * posted. The final assert turns a timeout into a "timed out" failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        idleUntil(condition)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }
}
