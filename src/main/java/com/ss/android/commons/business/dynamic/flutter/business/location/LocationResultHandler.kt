/*
 * Turns LocationListener callbacks into replies on a Flutter MethodChannel.Result. A location
 * gives a success map with longitude and latitude. A failed location or a denied permission gives
 * a "failed" message. Permission and settings dialogs are shown through the main-page provider,
 * and their confirm or dismiss also replies "failed". The lifecycle overrides only call the
 * interface defaults.
 */
package com.ss.android.commons.business.dynamic.flutter.business.location

import android.content.DialogInterface
import android.location.Location
import com.bytedance.i18n.business.mainpage.service.MainPageProvider
import com.ss.android.coremodel.UserLocation
import com.ss.android.framework.location.LocationClient
import com.ss.android.framework.location.LocationListener
import com.ss.android.uilib.dialog.DialogListener
import io.flutter.plugin.common.MethodChannel

class LocationResultHandler(
    private val provider: MainPageProvider,
    val result: MethodChannel.Result
) : LocationListener {
    /**
     * Set by the creator after construction, because the client itself takes this handler; while
     * it is null, a dialog confirm cannot stop the client.
     */
    var locationClient: LocationClient? = null

    override fun onUserLocation(userLocation: UserLocation) {
        super.onUserLocation(userLocation)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onInit() {
        super.onInit()
    }

    override fun onLocationFailed() {
        result.success(mapOf("message" to "failed"))
    }

    override fun onPermissionDenied() {
        result.success(mapOf("message" to "failed"))
    }

    /**
     * Longitude and latitude are passed as the Location's double values.
     */
    override fun onLocation(location: Location) {
        result.success(
            mapOf(
                "message" to "success",
                "longitude" to location.longitude,
                "latitude" to location.latitude
            )
        )
    }

    override fun showPermissionDialog() {
        provider.showPermissionDialog(object : DialogListener {
            // Cleared on confirm, so the dismiss that follows sends no "failed" reply. Confirming
            // stops the client and replies "failed" there.
            private var pending = true
            override fun onConfirm(di: DialogInterface) {
                pending = false
                locationClient?.stop()
                result.success(mapOf("message" to "failed"))
            }

            // Cancel sends nothing itself; if a dismiss follows, pending is still true and that
            // dismiss replies "failed".
            override fun onCancel(di: DialogInterface) {
            }

            override fun onDismiss(di: DialogInterface) {
                if (pending) {
                    result.success(mapOf("message" to "failed"))
                }
            }

            override fun onShow(di: DialogInterface) {
            }

            override fun onNeutral(di: DialogInterface) {
            }

        })
    }

    /**
     * Works like the permission dialog: pending keeps the dismiss that follows a confirm from
     * sending a second "failed" reply.
     */
    override fun showSettingsDialog() {
        provider.showSettingsDialog(object : DialogListener {
            private var pending = true
            override fun onConfirm(di: DialogInterface) {
                pending = false
                locationClient?.stop()
                result.success(mapOf("message" to "failed"))
            }

            override fun onCancel(di: DialogInterface) {
            }

            override fun onDismiss(di: DialogInterface) {
                if (pending) {
                    result.success(mapOf("message" to "failed"))
                }
            }

            override fun onShow(di: DialogInterface) {
            }

            override fun onNeutral(di: DialogInterface) {
            }

        })
    }

}
