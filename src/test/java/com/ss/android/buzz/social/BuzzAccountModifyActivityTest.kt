/*
 * Exercises the account-editing activity under Robolectric. The activity is started with a
 * BuzzProfile extra, and edits are made through its EditTexts. Outcomes are read from the save
 * button's state, from AppLog events named "profile_modify_result", and from the activity's result
 * and finishing flag. Posted work runs only when the main looper is idled, so each step that
 * triggers async work idles it, and the failed-save test polls for its event with a deadline.
 */
package com.ss.android.buzz.social

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ss.android.article.master.id.R
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profileinfo.ProfileInfoConfig
import com.ss.android.buzz.social.crop.ImageCropActivity
import com.ss.android.framework.statistic.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BuzzAccountModifyActivityTest {

    /**
     * Puts the profile into the intent under ProfileInfoConfig.profileInfoKey, sets the activity
     * up, and idles the main looper so posted work is done before views are read.
     */
    private fun start(): BuzzAccountModifyActivity {
        val profile = BuzzProfile().apply {
            name = "Ann"
            description = "hi"
            location = "Jakarta"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileInfoConfig.profileInfoKey, profile)
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Filters the global AppLog event list, so a test counts new reports from a "before" size
     * rather than from zero.
     */
    private fun modifyResults() = AppLog.getEvents().filter { it.name == "profile_modify_result" }

    @Test
    fun saveIsEnabledOnlyAfterAnEditAndAFailedSaveIsReportedOnce() {
        val activity = start()
        val save = activity.findViewById<TextView>(R.id.ss_change_account_save)
        // Save stays disabled until a field differs from the profile it was started with.
        assertFalse(save.isEnabled)
        activity.findViewById<EditText>(R.id.account_name_text).setText("Bob")
        assertTrue(save.isEnabled)

        // The crop page hands back an avatar that is not on the device, so its upload fails before any request.
        val crop = Intent(activity, ImageCropActivity::class.java)
        // The result comes back under avatarRequestCode with a file URI that does not exist, so
        // the activity takes it as the new avatar.
        activity.startActivityForResult(crop, BuzzAccountModifyActivity.avatarRequestCode)
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File("/no/such/avatar.jpg"))))
        val before = modifyResults().size
        save.performClick()
        // Polls for up to 10 seconds, sleeping 20 ms and idling the main looper each round, until
        // a new modify-result event shows up.
        val deadline = System.currentTimeMillis() + 10_000
        while (modifyResults().size == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A further 300 ms and an idle give any second report time to arrive, so the single-report
        // assertion below can catch a duplicate.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        val reported = modifyResults().drop(before)
        assertEquals(1, reported.size)
        assertEquals("fail", reported[0].params.getString("result"))
        // A failed save keeps the page open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aNameOverTwentyFiveCharactersCannotBeSaved() {
        val activity = start()
        val save = activity.findViewById<TextView>(R.id.ss_change_account_save)
        activity.findViewById<EditText>(R.id.account_name_text).setText("a".repeat(26))
        // With 26 characters save is not clickable, while 25 is accepted, so 25 is the longest
        // name allowed.
        assertFalse(save.isClickable)
        activity.findViewById<EditText>(R.id.account_name_text).setText("a".repeat(25))
        assertTrue(save.isClickable)
    }

    @Test
    fun backAfterAnEditAsksFirstAndDiscardClosesWithCode112() {
        val activity = start()
        activity.findViewById<EditText>(R.id.account_desc_text).setText("changed")
        // A back press after an edit opens the "Discard Modify" dialog instead of finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        // The dialog fragment is found by its tag, and its positive button discards the edits.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("Discard Modify") as DialogFragment).dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Discarding sets result code 112 and finishes the activity.
        assertEquals(112, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
