/*
 * Drives SignInGuideHelper.handleAction under Robolectric with a signed-out user and the
 * force-sign-in preference on, then checks the callback events and whether a dialog or the sign-in
 * page appears. The three tests differ in the region id set before the call and in what happens to
 * the guide dialog afterwards. Callback events go into one list in the order they arrive, so each
 * assertion compares the whole sequence.
 */
package com.ss.android.application.community.signin

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.community.SignInGuide
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.application.social.TopBuzzSignInActivity
import com.ss.android.framework.AppHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignInGuideHelperTest {
    /**
     * Holds callback events as "action:<name>" or "dismiss:<name>"; JUnit makes a new instance for
     * each test, so each test starts with an empty list.
     */
    private val done = mutableListOf<String>()
    private val callback = object : SignInGuide.CommunityActionCallback {
        override fun onAction(view: View, action: String) {
            done.add("action:$action")
        }

        override fun onDismiss(action: String) {
            done.add("dismiss:$action")
        }
    }

    @Before
    fun setUp() {
        AppHolder.appContext = RuntimeEnvironment.getApplication()
        // Starts each test signed out, so a sign-in made inside one test, as in the second test,
        // does not carry into the next.
        SpipeData.getInstance().logout()
    }

    @After
    fun tearDown() {
        // The region id is global state; resetting it keeps one test's region from reaching the
        // tests that follow.
        UrlGlobals.regionId = 0
    }

    @Test
    fun outsideTheGuideRegionsTheActionRunsAtOnce() {
        BuzzSharedPrefModel.isForceSigninWhenAction.setValue(true)
        UrlGlobals.regionId = 1
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        SignInGuideHelper().handleAction("like", View(activity), activity, EventParamHelper("t"), callback)

        assertEquals(listOf("action:like"), done)
        // No dialog was shown at all, so the action ran without passing through the guide.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun signingInWhileTheGuideShowsRunsTheActionOnceAndOpensTheSignInPage() {
        BuzzSharedPrefModel.isForceSigninWhenAction.setValue(true)
        UrlGlobals.regionId = 1184
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = View(activity)

        SignInGuideHelper().handleAction("follow", view, activity, EventParamHelper("t"), callback)
        // Lets posted main-thread work run so the guide dialog is showing before it is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(done.isEmpty())

        // Signing in before dismissing is the case under test: once the dialog closes, the test
        // expects the action rather than a dismiss event.
        SpipeData.getInstance().onLogin(7L, "Ann", "", "", "google")
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("action:follow"), done)
        // Besides running the action, the helper is expected to start the sign-in activity from
        // the same activity.
        assertEquals(TopBuzzSignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun closingTheGuideSignedOutGivesUpTheAction() {
        BuzzSharedPrefModel.isForceSigninWhenAction.setValue(true)
        UrlGlobals.regionId = 1185
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        SignInGuideHelper().handleAction("like", View(activity), activity, EventParamHelper("t"), callback)
        // Closes the dialog while still signed out; the expected result is a single dismiss event
        // and no started activity.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("dismiss:like"), done)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
