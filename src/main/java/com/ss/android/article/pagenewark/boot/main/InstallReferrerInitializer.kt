/*
 * Connects to the install referrer library at launch and reports the outcome as statistic events.
 * execute checks the app and a feature setting, then connects with an InstallReferrerListener. The
 * listener reads the install timestamps, forwards the referrer string to SchemaNotifier and tracks
 * a ReferrerSetupFinishedEvent. Its finally block ends the connection on every path through the
 * setup callback.
 */
package com.ss.android.article.pagenewark.boot.main

import android.app.Application
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bytedance.i18n.business.framework.init.service.AppSettingsService
import com.bytedance.i18n.business.framework.init.service.InitTask
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.schema.service.SchemaNotifier
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.utils.ErrorReporter

class InstallReferrerInitializer : InitTask {
    override fun onScene(scene: String) {}

    override fun execute(app: Application?) {
        val enableTikTokFeature = !ServiceLocator.loadFirst(AppSettingsService::class.java).isTikTokFeatureDisabled()
        // A connection is attempted only with a non-null app and the feature not disabled;
        // otherwise nothing is tracked.
        if (null != app && enableTikTokFeature) {
            try {
                val referrerClient = InstallReferrerClient.newBuilder(app.applicationContext).build()
                referrerClient.startConnection(
                        InstallReferrerListener(referrerClient)
                )
            } catch (e: Exception) {
                // Failures while building or connecting are reported, not rethrown, so launch
                // continues.
                ErrorReporter.report(e)
            }
        }
    }

    class InstallReferrerListener(private val client: InstallReferrerClient)
        : InstallReferrerStateListener
    {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    var errorHappened: Exception? = null
                    var beginTime: Long = 0
                    var clickRefTime: Long = 0

                    try {
                        // If the client is not ready, the method returns with no event tracked,
                        // and the finally block still ends the connection.
                        if (!client.isReady) {
                            return
                        }
                        val installReferrerResponse = client.installReferrer
                        beginTime = installReferrerResponse?.installBeginTimestampSeconds ?: 0

                    } catch (e: Exception) {
                        errorHappened = e
                    }

                    // A failed begin-time read is reported, then tracked with beginTime still 0
                    // and clickRefTime 0. It returns early without notifying SchemaNotifier.
                    if (null != errorHappened) {
                        ErrorReporter.report(errorHappened)
                        EventTracker.track(
                                ReferrerSetupFinishedEvent(
                                        responseCode, beginTime, clickRefTime
                                )
                        )
                        return
                    }

                    // installReferrer is read again here, and a third time for the notify call. A
                    // failure in this block is only reported, and the event below still carries
                    // whatever was set: for example, begin 120 and click 0 if the click read
                    // threw.
                    try {
                        val response = client.installReferrer
                        clickRefTime = response?.referrerClickTimestampSeconds ?: 0
                        ServiceLocator.loadFirst(SchemaNotifier::class.java).notify(client.installReferrer?.installReferrer,
                                BaseApplication.getInst().baseContext,
                                "source_install_referrer"
                        )
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                    }
                    EventTracker.track(
                            ReferrerSetupFinishedEvent(
                                    responseCode, beginTime, clickRefTime
                            )
                    )
                }
                else -> {
                    // Any response code other than OK is tracked with both timestamps 0.
                    EventTracker.track(
                            ReferrerSetupFinishedEvent(
                                    responseCode, 0, 0
                            )
                    )
                }
            }
            } finally {
                // Runs after every branch, including the early returns, so the connection is
                // closed whenever the setup callback finishes.
                client.endConnection()
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            // Only tracks the disconnect; no reconnection is attempted here.
            EventTracker.track(ReferrerServiceDisconnectedEvent())
        }
    }
}
