/*
 * Registered as an IUserContext with IMMEDIATE priority, it sets up device reporting, startup
 * services and a share counter when the user context starts. onInit first caches the
 * DeviceInfoReporter in frontierService, then registerHeloChannel clears it and pushes the device
 * and install ids. After that it restarts InstallController, starts the app-brand, startup and
 * context-init services, and may register a share listener. onAccountChanged sends the same ids
 * again through onAccountRefresh. The shareCount getter has a side effect: after a version upgrade
 * it resets the stored count.
 */
package com.ss.android

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.appbrand_service.AppBrandService
import com.bytedance.i18n.business.framework.init.service.AppInfoService
import com.bytedance.i18n.business.framework.legacy.service.startup.StartupInitService as ContextInitService
import com.bytedance.i18n.business.framework.startup.IAppStartupService as StartupService
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.business.framework.legacy.service.settings.LegacySettings
import com.bytedance.i18n.business.framework.legacy.service.share.ShareEventListener
import com.bytedance.i18n.business.framework.legacy.service.share.ShareEventService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.ugc.cyrorex.InstallController
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.device.DeviceInfoReporter
import com.ss.android.framework.AppHolder
import com.ss.android.utils.context.IUserContext
import com.ss.android.utils.kit.Logger

class BuzzCommonUserContext : IUserContext {

    private val tag = "BuzzCommonUserContext"
    /**
     * Set in onInit and left null when no DeviceInfoReporter is registered; registerHeloChannel
     * and onAccountRefresh then skip the reporter calls.
     */
    private var frontierService: DeviceInfoReporter? = null

    override fun onInit() {
        // This must run before registerHeloChannel, which reads the field.
        frontierService = ServiceLocator.getServiceOrNull(DeviceInfoReporter::class.java)
        registerHeloChannel()
        // onStop is called before onStart, so the controller is restarted rather than just
        // started.
        ServiceLocator.getService(InstallController::class.java).onStop()
        ServiceLocator.getService(InstallController::class.java).onStart()
        AppBrandService.initialize()
        ServiceLocator.getService(StartupService::class.java).start()
        ServiceLocator.getService(ContextInitService::class.java).init(AppHolder.application)
        // Because of short-circuiting, shareCount (and its upgrade reset) is read only when the
        // flag is on. The check runs once per init: with a count of 1 the listener is added, and
        // with 2 it is not. Once added, every event keeps incrementing past 2 for the rest of the
        // session.
        if (BuzzSPModel.buzzForceSpeedProfileEnable.value && shareCount < 2) {
            ServiceLocator.getService(ShareEventService::class.java)
                    .addListener("app.buzz.share",
                            object : ShareEventListener {
                                override fun onEvent(what: Int, extra: Long) {
                                    // The event's what and extra are ignored, so every event adds
                                    // exactly one.
                                    incrementShareCount()
                                }
                            })
        }
    }

    override fun onRelease() {
    }

    /**
     * accountId is unused; any account change just pushes the ids again.
     */
    override fun onAccountChanged(accountId: Long) {
        onAccountRefresh()
    }

    override fun onActivityCreated(activity: AppCompatActivity?) {

    }

    override fun onUserChanged(value: String?) {
    }

    override fun onSessionChanged(value: String?) {
    }

    override fun onLocaleChanged(locale: String) {
    }

    override fun getPriority(): IUserContext.Priority = IUserContext.Priority.IMMEDIATE

    private fun incrementShareCount() {
        // This is a read followed by a separate write. For example, a stored 1 becomes 2.
        val count = ServiceLocator.getService(ShareEventService::class.java).getCount()
        ServiceLocator.getService(ShareEventService::class.java)
                .setCount(count + 1)
    }

    // The stored count starts over once UrlGlobals.versionCode is above the saved version
    private val shareCount: Int
        get() {
            // Example: with a saved version of 100 and versionCode 101, it saves 101, zeroes the
            // count and returns 0. Later calls see 101 == 101 and return the stored count.
            val curVer = ServiceLocator.getService(AppInfoService::class.java).getSavedVersionCode()
            // The saved version moves up with the reset, so the count starts over once per upgrade.
            if (UrlGlobals.versionCode > curVer) {
                ServiceLocator.getService(AppInfoService::class.java).setSavedVersionCode(UrlGlobals.versionCode)
                ServiceLocator.getService(ShareEventService::class.java)
                        .setCount(0)
                return 0
            }
            return ServiceLocator.getService(ShareEventService::class.java)
                    .getCount()
        }

    private fun registerHeloChannel() {
        Logger.debug(tag, "start registerHeloChannel")
        val frontierSdk = frontierService
        // clearDeviceInfo runs before the id checks, so an empty device or install id leaves the
        // reporter cleared and not updated.
        frontierSdk?.let { sdk ->
            sdk.clearDeviceInfo()
            val did = ServiceLocator.getService(DeviceIdService::class.java).getDeviceId()
            if (TextUtils.isEmpty(did)) {
                return@let
            }
            val iid = ServiceLocator.getService(DeviceIdService::class.java).getInstallId()
            if (TextUtils.isEmpty(iid)) {
                return@let
            }
            // The third argument comes from a fresh locator lookup of DeviceInfoReporter, not from
            // sdk.
            sdk.updateDeviceInfo(did, iid, ServiceLocator.getService(DeviceInfoReporter::class.java).getDeviceId(),
                    ServiceLocator.getService(LegacySettings::class.java).getSupportedLocales()
            )
        }

    }

    private fun onAccountRefresh() {
        Logger.debug(tag, "Frontier onAccountRefresh : user Login, maybe session id changed!!!")
        val did = ServiceLocator.getService(DeviceIdService::class.java).getDeviceId()
        // The same empty-id guards apply here, but nothing is cleared first; on an early return
        // the reporter keeps its previous info.
        if (TextUtils.isEmpty(did)) {
            return
        }
        val iid = ServiceLocator.getService(DeviceIdService::class.java).getInstallId()
        if (TextUtils.isEmpty(iid)) {
            return
        }
        val deviceId = ServiceLocator.getService(DeviceInfoReporter::class.java).getDeviceId()
        frontierService?.updateInstallInfo(
                did,
                iid,
                deviceId,
                ServiceLocator.getService(LegacySettings::class.java).getSupportedLocales()
        )
    }

}
