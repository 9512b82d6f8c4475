package com.ss.android.framework.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.ss.android.coremodel.UserLocation
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.app.LocationHelper

/**
 * One location request of a page: asks for the location permission, checks that a location
 * provider is on, then gives [listener] the device's newest known location. A refusal the
 * system will not ask again goes to [LocationListener.showPermissionDialog], no provider to
 * [LocationListener.showSettingsDialog]. A request runs once at a time.
 */
class LocationClient(
    private val listener: LocationListener,
    private val activity: Activity,
    private val eventParamHelper: EventParamHelper
) {
    private var requesting = false

    init {
        listener.onInit()
    }

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    fun start() {
        if (requesting) return
        requesting = true
        listener.onStart()
        PermissionManager.getInstance().requestPermissions(activity, PERMISSIONS, object : PermissionCallback {
            override fun onGranted() = locate()

            override fun onDenied(permissions: List<String>) {
                val askAgain = permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                if (askAgain) {
                    requesting = false
                    listener.onPermissionDenied()
                } else {
                    listener.showPermissionDialog()
                }
            }
        })
    }

    /** Ends the request; a later [start] asks again. */
    fun stop() {
        requesting = false
        listener.onStop()
    }

    private fun locate() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val providerOn = manager != null && manager.getProviders(true).any { it != LocationManager.PASSIVE_PROVIDER }
        if (!providerOn) {
            listener.showSettingsDialog()
            return
        }
        requesting = false
        val location = LocationHelper.getInstance(activity).getLastLocation()
        if (location == null) {
            listener.onLocationFailed()
        } else {
            listener.onUserLocation(UserLocation(location.latitude, location.longitude))
            listener.onLocation(location)
        }
    }

    companion object {
        /** The request code of the settings pages the dialogs open. */
        const val SETTINGS_REQUEST_CODE = 3321
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
