/*
 * Runs the flow against an AccountTestServer that answers the homepage and update_user_info paths.
 * The login is set directly through SpipeData. The main activity's tab is opened by clicking the
 * fifth child of the bottom bar, and the editor intent the Me page starts is replayed into a real
 * BuzzAccountModifyActivity. The posted form is read back from the server's record. The finally
 * block logs out so the shared SpipeData login does not outlast the test.
 */
package com.ss.android.buzz.social

import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.article.master.id.R
import com.ss.android.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user opens the profile editor from the Me tab, picks a gender in its sheet and a new name, saves, and
 * the Me tab shows the saved name and bio.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditorFromMeTabTest {

    @Test
    fun theMeTabOpensTheEditorWhoseGenderAndNameAreSaved() {
        // The server matches each request path by its ending against these keys and answers an
        // error message for any other path.
        val answers = mapOf(
            "/user/profile/homepage" to "{\"message\":\"success\",\"data\":{\"user_id\":5001,\"name\":\"Rina\",\"description\":\"Reads the news\",\"gender\":0}}",
            "/community/update_user_info" to "{\"message\":\"success\",\"data\":{\"code\":0,\"message\":\"ok\"}}"
        )
        // use closes the server even when an assertion fails, which restores the app's network
        // clients.
        AccountTestServer(answers).use { server ->
            SpipeData.getInstance().onLogin(5001, "Rina", "", "Reads the news", "google")
            try {
                val main = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().get()
                main.findViewById<LinearLayout>(R.id.bottom_tab_bar).getChildAt(4).performClick()
                idle()
                assertEquals("Rina", main.findViewById<TextView>(R.id.me_account_name).text.toString())
                main.findViewById<TextView>(R.id.me_account_edit).performClick()

                // Robolectric only records the editor's start, so the recorded intent is built
                // into the editor activity by hand.
                val intent = shadowOf(main).nextStartedActivity
                val editor = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
                val name = editor.findViewById<EditText>(R.id.account_name_text)
                // The editor fills the name asynchronously, so the test idles until it reads
                // "Rina".
                waitFor { name.text.toString() == "Rina" }

                editor.findViewById<TextView>(R.id.account_gender_text).performClick()
                idle()
                // The gender sheet is a DialogFragment found by its tag "choose gender".
                val sheet = editor.supportFragmentManager.findFragmentByTag("choose gender") as DialogFragment
                sheet.requireView().findViewById<TextView>(R.id.pick_female).performClick()
                idle()
                assertEquals(editor.getString(R.string.account_login_gender_female),
                    editor.findViewById<TextView>(R.id.account_gender_text).text.toString())

                name.setText("Rina K")
                editor.findViewById<TextView>(R.id.ss_change_account_save).performClick()
                // SpipeData taking the new name shows the save's answer was applied.
                waitFor { SpipeData.getInstance().userName == "Rina K" }
                // single() fails if the save posted zero times or more than once.
                val sent = server.sent("/community/update_user_info").single()
                // The female pick goes out as gender "2" alongside the new name.
                assertTrue(sent, sent.contains("\"name\":\"Rina K\"") && sent.contains("\"gender\":\"2\""))
                // The Me tab's views already show the saved values without being reopened.
                assertEquals("Rina K", main.findViewById<TextView>(R.id.me_account_name).text.toString())
                assertEquals("Reads the news", main.findViewById<TextView>(R.id.me_account_desc).text.toString())
            } finally {
                SpipeData.getInstance().logout()
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * idleUntil may return with the condition still false, so it is checked again to fail with
     * "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        idleUntil(condition)
        assertTrue("timed out", condition())
    }
}
