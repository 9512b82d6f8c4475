/*
 * Copies the stored location settings and the app's HTTPS API host into the location SDK's static
 * config, and only then calls BDLocationConfig.init.
 */
package com.bytedance.i18n.business.framework.legacy.service.location

import android.app.Application
import com.bytedance.bdlocation.client.BDLocationConfig
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.ss.android.framework.location.config.LocationConfig
import com.ss.android.framework.location.config.LocationSettingsModel

/** Configures the location SDK from the stored location settings and the app's host, then starts it. */
class BdLocationServiceImpl : BdLocationService {
    override fun init(app: Application) {
        val config = LocationSettingsModel.getInstance().getConfig() as LocationConfig
        // Reporting at start turns on only when the stored value is exactly 1; 0 or any other
        // number turns it off.
        BDLocationConfig.setReportAtStart(config.getReportAtStart() == 1)
        // Converts seconds to milliseconds in Long arithmetic, so 300 becomes 300000.
        BDLocationConfig.setUploadInterval(config.getUploadIntervalSeconds() * 1000L)
        BDLocationConfig.setBaseUrl(BaseUrls.httpsIUrl)
        BDLocationConfig.init(app)
    }
}
