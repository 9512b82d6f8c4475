/*
 * Builds the account activation URL for the current app flavor, with the region id passed as aid;
 * flavors other than the two checked get null.
 */
package com.ss.android.commons.business.dynamic.flutter.business.activation

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals

object ActivationUrlProvider {
    /** This object, under the name some callers use. */
    val instance: ActivationUrlProvider get() = this

    fun getActivationUrl(): String? {
        return when {
            // The primary check runs first, so if both flavor checks were true the primary URL
            // would be returned.
            ServiceLocator.get(FeatureGate::class.java).isPrimaryAppFlavor() -> "https://www.app-one.example/activateAccount?aid=${UrlGlobals.regionId}"
            ServiceLocator.get(FeatureGate::class.java).isSecondaryAppFlavor() -> "https://studio.app-two.example/activateAccount?aid=${UrlGlobals.regionId}"
            else -> null
        }
    }
}
