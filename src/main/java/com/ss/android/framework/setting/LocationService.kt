/*
 * Supplies the device location, either as a Location or as a JSON string. It chooses between
 * user-set custom coordinates, the platform's last location via LocationHelper, and the BDLocation
 * SDK. initialize must run first so BDLocationConfig has its network API before the client is
 * used. Lookups report an analytics event with elapsed time, success and source flags, and
 * requestLocation is a callback form that resolves to a city name.
 */
package com.ss.android.framework.setting

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import com.bytedance.bdlocation.BDLocation
import com.bytedance.bdlocation.client.BDLocationClient
import com.bytedance.bdlocation.client.BDLocationConfig
import com.bytedance.bdlocation.client.BDLocationException
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.business.framework.legacy.service.setting.ICustomLocationSetting
import com.bytedance.i18n.business.framework.legacy.service.setting.ILocationService
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonObject
import com.ss.android.application.app.core.AppCore
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.LocationHelper

class LocationService : ILocationService {
    /**
     * Client used by every SDK lookup here; applyConfig reconfigures it before each lookup.
     */
    private val locationClient = BDLocationClient("helo")

    companion object {
        private val sharedClient = BDLocationClient("helo")
        // Used only by getLocationJson's legacy path; the other methods call
        // LocationHelper.getInstance each time.
        private var locationHelper = LocationHelper.getInstance(AppInit.sApplication)
    }

    /**
     * SDK report settings and the base URL are applied only when UrlGlobals.useBdLocationSdk is
     * set, but the network API and init always run.
     */
    override fun initialize(application: Application) {
        if (UrlGlobals.useBdLocationSdk) {
            BDLocationConfig.setReportAtStart(BuzzSharedPrefModel.bdlocationConfig.value.reportAtStart)
            BDLocationConfig.setUploadInterval(BuzzSharedPrefModel.bdlocationConfig.value.reportInterval)
            BDLocationConfig.setBaseUrl(BaseUrls.httpsIUrl)
        }
        BDLocationConfig.setNetworkApi(LocationNetworkApi)
        BDLocationConfig.init(application)
    }

    /**
     * When the SDK path finds nothing, both coordinates become 0.0, so callers get a JSON object
     * with zero latitude and longitude rather than an empty string.
     */
    override fun getLocationJson(latest: Boolean): String {
        val locationObj = JsonObject()
        if (UrlGlobals.useGpsLocation && (!TextUtils.isEmpty(ServiceLocator.getService(ICustomLocationSetting::class.java).getLongitude())) && (!TextUtils.isEmpty(ServiceLocator.getService(ICustomLocationSetting::class.java).getLatitude()))) {
            try {
                locationObj.addProperty("longitude", ServiceLocator.getService(ICustomLocationSetting::class.java).getLongitude().toDouble())
                locationObj.addProperty("latitude", ServiceLocator.getService(ICustomLocationSetting::class.java).getLatitude().toDouble())

                return locationObj.toString()
            } catch (e: Exception) {
            }
        }

        if (!UrlGlobals.useBdLocationSdk) {
            val appData = AppCore.getInstance()
            // The location cached on AppCore is filled once from the helper's last location. If
            // that is also null, a refresh is requested and the null is still passed to the
            // helper's JSON builder.
            if (appData.mCurrentLocation == null) {
                val location = locationHelper.lastLocation
                if (location != null) {
                    appData.mCurrentLocation = location
                } else {
                    TopBuzzRouter.refreshLocation(AppInit.sApplication)
                }
            }

            return locationHelper.getLocationJson(appData.mCurrentLocation)
        }

        val location = getLocation(latest)

        locationObj.addProperty("latitude", location?.latitude ?: 0.0)
        locationObj.addProperty("longitude", location?.longitude ?: 0.0)

        return locationObj.toString()
    }

    /**
     * Custom coordinates come back as a Location with provider name "Gps". Otherwise the SDK pref
     * picks the source, and a null result means no source had a location.
     */
    override fun getLocation(latest: Boolean): Location? {
        if (UrlGlobals.useGpsLocation && (!TextUtils.isEmpty(ServiceLocator.getService(ICustomLocationSetting::class.java).getLongitude())) && (!TextUtils.isEmpty(ServiceLocator.getService(ICustomLocationSetting::class.java).getLatitude()))) {
            try {
                val location = Location("Gps")
                location.longitude = ServiceLocator.getService(ICustomLocationSetting::class.java).getLongitude().toDouble()
                location.latitude = ServiceLocator.getService(ICustomLocationSetting::class.java).getLatitude().toDouble()

                return location
            } catch (e: Exception) {
            }
        }

        // The pref value is nullable: false uses the platform's last location, true depends on
        // latest, and null falls to the else branch, which waits on the SDK lookup.
        val location = when (BuzzSharedPrefModel.enableUseBdlocationSdk.value) {
            false -> {
                getLastKnownLocation()
            }
            true -> {
                // With latest set, a cached SDK fix is returned without waiting. On a cache miss,
                // the platform's last location is returned and an SDK lookup is started with no
                // callback.
                if (latest) {
                    val bdLocation = locationClient.getCache()
                    if (bdLocation == null) {
                        getLastKnownLocation().also {
                            locationClient.startLocation(null)
                        }
                    } else {
                        bdLocation
                    }
                } else {
                    fetchLocation()
                }
            }
            else -> {
                fetchLocation()
            }
        }

        if (location == null && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            EventTracker.onEvent(BuzzEvents.NullLocation())
        }

        AppInit.sApplication?.let { app ->
            reportLocationEnabled(app)
        }
        return location
    }

    /**
     * Only an explicit false takes the platform path, which first resolves a location with
     * getLocation(false). True or null request an SDK update whose callback receives a city name.
     */
    override fun requestLocation(callback: LocationHelper.LocationCallback) {
        if (BuzzSharedPrefModel.enableUseBdlocationSdk.value == false) {
            LocationHelper.getInstance(AppInit.sApplication).requestLocation(getLocation(false), callback)
        } else {
            requestLocationUpdate(callback)
        }
    }

    /**
     * Reports duration 0 and source 0, with success 1 only when the helper returned a location.
     */
    private fun getLastKnownLocation(): Location? {
        val helper = LocationHelper.getInstance(AppInit.sApplication)
        val location = helper.getLastLocation()
        reportLocation(location?.latitude ?: 0.0, location?.longitude ?: 0.0, 0, if (location != null) 1 else 0, 0)
        return location
    }

    /**
     * Config is re-applied first so the timeout and cache settings follow current prefs, and the
     * elapsed milliseconds are reported with source 1.
     */
    private fun fetchLocation(): BDLocation? {
        AppInit.sApplication?.let { app ->
            reportLocationEnabled(app)
        }
        val startTime = System.currentTimeMillis()
        return try {
            applyConfig()
            val location = locationClient.getLocation()
            when (location) {
                null -> {
                    reportLocation(0.0, 0.0, System.currentTimeMillis() - startTime, 0, 1)
                }
                else -> {
                    reportLocation(location.latitude, location.longitude, System.currentTimeMillis() - startTime, 1, 1)
                }
            }
            location
        } catch (e: BDLocationException) {
            reportLocation(0.0, 0.0, System.currentTimeMillis() - startTime, 0, 1)
            null
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    /**
     * Asynchronous counterpart of fetchLocation: each SDK callback ends in one onCityResult, which
     * gets null on an error or a null location.
     */
    private fun requestLocationUpdate(callback: LocationHelper.LocationCallback) {
        val startTime = System.currentTimeMillis()
        applyConfig()
        locationClient.getLocation(object : BDLocationClient.Callback {
            override fun onLocationChanged(location: BDLocation?) {
                if (location != null) {
                    reportLocation(location.latitude, location.longitude, System.currentTimeMillis() - startTime, 1, 1)
                    callback.onCityResult(location.city)
                }

                if (location == null) {
                    reportLocation(0.0, 0.0, System.currentTimeMillis() - startTime, 0, 1)
                    callback.onCityResult(null)
                }
            }

            override fun onError(e: BDLocationException?) {
                reportLocation(0.0, 0.0, System.currentTimeMillis() - startTime, 0, 1)
                callback.onCityResult(null)
            }
        })
    }

    /**
     * succeed is 1 or 0; callers pass source 0 for the platform's last location and 1 for SDK
     * lookups.
     */
    private fun reportLocation(latitude: Double, longtitude: Double, duration: Long, succeed: Int, source: Int) {
        EventTracker.onEvent(BuzzEvents.BdLocInfo(duration, latitude, longtitude, succeed, source))
    }

    /**
     * Copies the current bdlocationConfig prefs onto the client and the global BDLocationConfig
     * before each SDK lookup, so pref changes apply without re-initializing.
     */
    private fun applyConfig() {
        locationClient.setLocationTimeOut(BuzzSharedPrefModel.bdlocationConfig.value.locationTimeout)
        locationClient.setMaxCacheTime(BuzzSharedPrefModel.bdlocationConfig.value.maxCacheTime)
        locationClient.setLocationMode(2)

        BDLocationConfig.setUpload(BuzzSharedPrefModel.bdlocationConfig.value.uploadData)
        BDLocationConfig.setIsUploadGPS(BuzzSharedPrefModel.bdlocationConfig.value.uploadGps)
        BDLocationConfig.setChineseChannel(false)
        BDLocationConfig.setUploadPoi(BuzzSharedPrefModel.bdlocationConfig.value.uploadPOI)
        BDLocationConfig.setPoiNum(BuzzSharedPrefModel.bdlocationConfig.value.uploadPoiNum)
        BDLocationConfig.setUploadBaseSite(BuzzSharedPrefModel.bdlocationConfig.value.uploadBaseSite)
        BDLocationConfig.setUploadWIFI(BuzzSharedPrefModel.bdlocationConfig.value.uploadWIFI)
        BDLocationConfig.setReportAtStart(BuzzSharedPrefModel.bdlocationConfig.value.reportAtStart)
        BDLocationConfig.setUploadInterval(BuzzSharedPrefModel.bdlocationConfig.value.reportInterval)
    }

    private fun reportLocationEnabled(context: Context) {
        val enabled = isLocationEnabled(context)
        EventTracker.onEvent(context, BuzzEvents.GpsState(if (enabled) 1 else 0))
    }

    /**
     * Each provider check is wrapped separately so that one throwing does not hide the other; a
     * missing LocationManager counts as disabled.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        var gpsEnabled = false
        var networkEnabled = false

        if (lm != null) {
            try {
                gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
            }

            try {
                networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
            }
        }

        return gpsEnabled || networkEnabled
    }
}
