/*
 * Robolectric tests of SystemPermissionDialogActivity, which reads the requested permission groups
 * from an intent extra and shows an AlertDialog about them. They check the dialog's message for
 * the camera group. They also check that the activity stays open across recreate and finishes once
 * the dialog is cancelled, and that it finishes at once when the extra is absent.
 */
package com.ss.android.uilib.base.page.permission

import android.Manifest
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SystemPermissionDialogActivityTest {

    @Test
    fun theDialogNamesTheMissingPermissions() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SystemPermissionDialogActivity::class.java)
            .putExtra(SystemPermissionDialogActivity.EXTRA_REQUESTED_PERMISSIONS, arrayOf(Manifest.permission_group.CAMERA))
        Robolectric.buildActivity(SystemPermissionDialogActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The exact text ties this test to the camera group's display name and to the English
        // wording; a change to either breaks it.
        assertEquals("The Camera permission is off. Turn it on in Settings to use this feature.", message)
    }

    @Test
    fun backOrRotationKeepsTheHostInStepWithTheDialog() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SystemPermissionDialogActivity::class.java)
            .putExtra(SystemPermissionDialogActivity.EXTRA_REQUESTED_PERMISSIONS, arrayOf(Manifest.permission_group.CAMERA))
        val controller = Robolectric.buildActivity(SystemPermissionDialogActivity::class.java, intent).setup()
        // A rotation makes the activity again from its saved state, and the dialog shows again.
        controller.recreate()
        assertFalse(controller.get().isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Back cancels the dialog, and the empty host closes with it.
        dialog.cancel()
        // Runs any work that the cancel posted to the main looper before finishing is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun withoutPermissionsTheActivityCloses() {
        // The intent built here carries no EXTRA_REQUESTED_PERMISSIONS at all.
        val activity = Robolectric.buildActivity(SystemPermissionDialogActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
