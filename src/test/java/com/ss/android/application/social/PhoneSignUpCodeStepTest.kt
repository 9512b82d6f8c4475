/*
 * Walks the phone sign-up flow from the follow gate to the code step against a local
 * AccountTestServer that answers only the send-code path. The phone entry in the gate dialog
 * starts the sign-in activity, and the test builds that activity from the started intent. A number
 * with letters must produce no request. A valid number must produce exactly one request and a
 * button text that names the number with its country prefix.
 */
package com.ss.android.application.social

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.article.master.id.R
import com.ss.android.buzz.social.AccountTestServer
import com.ss.android.testing.idleUntil
import com.ss.android.testing.picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The sign-in gate of a follow offers the phone number, which opens the sign-in page; Next asks the server for a
 * code to the typed number (a number with letters is refused before) and shows the code step.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneSignUpCodeStepTest {

    @Test
    fun nextAsksTheCodeAndShowsTheCodeStep() {
        // The server answers send_code with a success body carrying a retry time and records what
        // was sent to each path, which the assertions read back.
        AccountTestServer(mapOf("/passport/mobile/send_code/" to "{\"message\":\"success\",\"data\":{\"retry_time\":60}}")).use { server ->
            val main = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().get()
            // Asking for login on a follow is expected to show the gate dialog that the next line
            // reads.
            ServiceLocator.get(LoginService::class.java).loginWithCallback(main, "follow", null) { }
            val gate = ShadowDialog.getLatestDialog()
            val found = ArrayList<View>()
            // Finds the phone option by its visible text; single() fails the test if no view or
            // several views carry it.
            gate.window!!.decorView.findViewsWithText(found, main.getString(R.string.sign_in_with_phone), View.FIND_VIEWS_WITH_TEXT)
            found.single().performClick()

            // The sign-in page is built from the intent the click started, so it receives whatever
            // extras the gate put there.
            val page = Robolectric.buildActivity(TopBuzzSignInActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
            val phone = page.findViewById<EditText>(R.id.account_login_phone_edittext)
            phone.setText("1380000abcd")
            page.findViewById<TextView>(R.id.account_login_sign_in_button).performClick()
            idle()
            // A number with letters must be refused before any request is made.
            assertTrue(server.sent("/passport/mobile/send_code/").isEmpty())

            phone.setText("13800000000")
            // Runs the main-thread work due within the next 600 ms before the second click.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            page.findViewById<TextView>(R.id.account_login_sign_in_button).performClick()
            idleUntil { page.findViewById<View>(R.id.send_btn) != null }
            // The number is sent with the +86 prefix, which is URL-encoded as %2B, along with type
            // 1 and an empty captcha, and it is sent exactly once.
            assertEquals("mobile=%2B8613800000000&type=1&captcha=", server.sent("/passport/mobile/send_code/").single())
            assertEquals(page.getString(R.string.code_sent, "+8613800000000"),
                page.findViewById<TextView>(R.id.send_btn).text.toString())

            // Saves a picture of the code step under the name phone-code-step.
            picture(page, "phone-code-step")
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
