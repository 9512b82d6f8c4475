package com.bytedance.i18n.business.framework.legacy.service.setting

import android.app.Application
import android.location.Location
import com.ss.android.utils.app.LocationHelper

/** Where the device is: set up at launch, read as a Location or as the JSON the requests carry. */
interface ILocationService {
    fun initialize(application: Application)

    /** {"longitude":..,"latitude":..}; [latest] prefers a fresh fix to a full lookup. */
    fun getLocationJson(latest: Boolean): String

    fun getLocation(latest: Boolean): Location?

    /** Finds the city of the device's location and hands it (null when unknown) to [callback]. */
    fun requestLocation(callback: LocationHelper.LocationCallback)
}
