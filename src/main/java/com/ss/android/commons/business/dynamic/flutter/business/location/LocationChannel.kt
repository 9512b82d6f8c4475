/*
 * Handles Flutter method-channel calls for the location page and the status bar. startLocation
 * links a LocationResultHandler and a LocationClient so that location outcomes are answered on the
 * channel result. When the activity is a TTFlutterActivity, it also installs single-use
 * activity-result and permission listeners before the client starts.
 */
package com.ss.android.commons.business.dynamic.flutter.business.location

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.mainpage.service.MainPageBridge
import com.ss.android.article.master.id.R
import com.ss.android.framework.location.LocationClient
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.ttflutter.ActivityResultListener
import com.ss.android.ttflutter.PermissionResultListener
import com.ss.android.ttflutter.TTFlutterActivity
import com.ss.android.uilib.utils.UiUtils
import io.flutter.plugin.common.MethodChannel

class LocationChannel {

    fun startLocation(activity: Activity, result: MethodChannel.Result) {
        // These params tag the request as coming from the home tab; the same helper goes to both
        // the provider lookup and the client.
        val eventParamHelper = EventParamHelper("location_page")
        eventParamHelper.putParam("view_tab", "home")
        eventParamHelper.putParam("category_name", "546")
        val provider = MainPageBridge.getProvider(activity, eventParamHelper)
        val resultHandler = LocationResultHandler(provider, result)
        val locationClient = LocationClient(resultHandler, activity, eventParamHelper)
        // The handler needs this back-reference so a dialog confirm can stop the client, and it is
        // set before start so it is not null by then.
        resultHandler.locationClient = locationClient
        if (activity is TTFlutterActivity) {
            activity.setActivityResultListener(object :
                ActivityResultListener {
                // The listener removes itself on its first callback whatever the request code, so
                // it sees at most one activity result.
                override fun onActivityResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ): Boolean {
                    (activity as TTFlutterActivity).setActivityResultListener(null)
                    // request code used for the location permission/settings request
                    if (requestCode == 3321) {
                        // Request 3321 clears the client's requesting state and is reported as
                        // handled; any other code returns false so it can be handled elsewhere.
                        locationClient.setRequesting(false)
                        return true
                    }
                    return false
                }
            })
            activity.setPermissionResultListener(object : PermissionResultListener {
                override fun onRequestPermissionsResult(
                    requestCode: Int,
                    permissions: Array<String>,
                    grantResults: IntArray
                ) {
                    // Permission results go to PermissionManager, and then the listener
                    // unregisters itself.
                    PermissionManager.getInstance()
                        .handlePermissionResult(activity, permissions, grantResults)
                    (activity as TTFlutterActivity).setPermissionResultListener(null)
                }
            })
        }
        // Started last so the listeners are already in place when the permission or settings flow
        // returns.
        locationClient.start()
    }

    fun setStatusBarWhite(activity: Activity, result: MethodChannel.Result) {
        UiUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.white))
        // An empty string is sent so the Flutter call completes.
        result.success("")
    }
}
