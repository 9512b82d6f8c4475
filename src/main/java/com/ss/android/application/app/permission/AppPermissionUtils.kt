package com.ss.android.application.app.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.AppHolder
import com.ss.android.framework.permission.PermissionCallback

/**
 * Runtime permissions by the app's codes: 1 contacts, 2 camera, 3 microphone, 4 location,
 * 5 storage. A request asks only for what is not granted yet and answers through the callback.
 */
object AppPermissionUtils {

    const val CONTACTS = 1
    const val CAMERA = 2
    const val MICROPHONE = 3
    const val LOCATION = 4
    const val STORAGE = 5

    private const val REQUEST_TAG = "app_permission_request"

    /** The Android permissions of a code; empty for an unknown code. */
    @JvmStatic
    fun permissionsOf(code: Int): Array<String> = when (code) {
        CONTACTS -> arrayOf(Manifest.permission.READ_CONTACTS)
        CAMERA -> arrayOf(Manifest.permission.CAMERA)
        MICROPHONE -> arrayOf(Manifest.permission.RECORD_AUDIO)
        LOCATION -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        STORAGE -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> emptyArray()
    }

    /** Whether every permission of the code is granted (false before the Application exists). */
    @JvmStatic
    fun hasPermission(code: Int): Boolean {
        val context = AppHolder.appContext ?: return false
        return permissionsOf(code).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    @JvmStatic
    fun isPermissionGranted(code: Int): Boolean = hasPermission(code)

    @JvmStatic
    fun hasPermissions(vararg codes: Int): Boolean = codes.all { hasPermission(it) }

    @JvmStatic
    fun requestPermissions(activity: Activity?, callback: PermissionCallback?, code: Int) =
        requestPermissions(activity, callback, intArrayOf(code))

    /**
     * Asks for the permissions of the codes that are missing. All granted already: onGranted at
     * once. Otherwise the answer comes when the user has chosen; an activity that cannot host the
     * request (not a FragmentActivity, or finishing) gets onDenied with the missing permissions.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity?, callback: PermissionCallback?, codes: IntArray) {
        val context = activity ?: AppHolder.appContext
        val missing = codes.flatMap { permissionsOf(it).asList() }.distinct().filter {
            context == null || ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback?.onPermissionGranted()
            return
        }
        val host = activity as? FragmentActivity
        if (host == null || host.isFinishing) {
            callback?.onPermissionDenied(missing)
            return
        }
        val fragment = RequestFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.callback = callback
        host.supportFragmentManager.beginTransaction().add(fragment, REQUEST_TAG).commitAllowingStateLoss()
    }

    /** A view-less fragment that asks once and removes itself after the answer. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var callback: PermissionCallback? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (permissions.isEmpty()) {
                // Recreated after a process death without its request: nothing to answer.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            retainInstance = true
            @Suppress("DEPRECATION")
            requestPermissions(permissions, 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val denied = if (permissions.isEmpty()) this.permissions.asList() else permissions.filterIndexed { i, _ ->
                i >= grantResults.size || grantResults[i] != PackageManager.PERMISSION_GRANTED
            }
            val cb = callback
            callback = null
            if (denied.isEmpty()) cb?.onPermissionGranted() else cb?.onPermissionDenied(denied)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
