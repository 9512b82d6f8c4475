package com.ss.android.framework.location

import android.location.Location
import com.ss.android.coremodel.UserLocation

/** Told how a [LocationClient] request goes; the lifecycle steps default to nothing. */
interface LocationListener {
    fun onUserLocation(userLocation: UserLocation) {}
    fun onInit() {}
    fun onStart() {}
    fun onStop() {}
    fun onDestroy() {}

    fun onLocationFailed()
    fun onPermissionDenied()
    fun onLocation(location: Location)

    /** The location permission was refused for good: the listener may offer the app's settings. */
    fun showPermissionDialog()

    /** No location provider is on: the listener may offer the location settings. */
    fun showSettingsDialog()
}
