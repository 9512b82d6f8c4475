/*
 * Drives the location channel using Robolectric's location and permission shadows. In the first
 * test, the GPS provider is enabled with a known last location, and a tryGetGps call on the
 * api_gateway channel waits for the permission result, then answers with the coordinates. In the
 * second test, both location permissions are denied on a TTFlutterActivity and the dialog that
 * follows is dismissed, which must yield a "failed" success reply. Replies are compared as whole
 * lists, so both count and order are checked.
 */
package com.ss.android.commons.business.dynamic.flutter.business.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.ss.android.commons.business.dynamic.flutter.business.FlutterReply
import com.ss.android.commons.business.dynamic.flutter.business.hashtag.HashtagListActivity
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.ttflutter.TTFlutterActivity
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocationChannelTest {
    /**
     * The fine and coarse permissions, in the order they are requested and answered.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Test
    fun grantedPermissionAnswersWithTheLastLocation() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The last GPS fix is latitude -6.2 and longitude 106.8, with time 1.
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.2
            longitude = 106.8
            time = 1L
        })
        // The hashtag list page's tryGetGps asks for the permission and answers once it is granted.
        val page = Robolectric.buildActivity(HashtagListActivity::class.java).setup().get()
        val reply = FlutterReply()
        page.flutterView.flutterNativeView.deliver("api_gateway", MethodCall("tryGetGps", null), reply)
        // No reply is sent while the permission request is pending.
        assertEquals(emptyList<Any>(), reply.replies)
        Shadows.shadowOf(app).grantPermissions(*permissions)
        // IntArray's zeros equal PERMISSION_GRANTED, so both permissions come back granted.
        page.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, permissions, IntArray(permissions.size))
        // The success reply carries the message and the last known coordinates.
        assertEquals(listOf("success" to mapOf("message" to "success", "longitude" to 106.8, "latitude" to -6.2)), reply.replies)
    }

    @Test
    fun refusalForGoodOffersTheSettingsAndAnswersFailedWhenDismissed() {
        val page = Robolectric.buildActivity(TTFlutterActivity::class.java).setup().get()
        val reply = FlutterReply()
        LocationChannel().startLocation(page, reply)
        // Both permissions come back denied.
        val denied = IntArray(permissions.size) { PackageManager.PERMISSION_DENIED }
        page.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, permissions, denied)
        // Dismissing the dialog shown after the refusal, then idling the main looper, produces the
        // failed answer.
        ShadowDialog.getLatestDialog().dismiss()
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("success" to mapOf("message" to "failed")), reply.replies)
    }
}
