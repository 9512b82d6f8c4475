/*
 * Top-level shortcuts that look up the ad settings, stats and tracker services through
 * ServiceLocator each time they are called, so callers need no locator code of their own.
 */
package com.ss.android.application.article.buzzad

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.ad.service.AdSettingsService
import com.ss.android.application.article.ad.service.AdStatsService
import com.ss.android.application.article.ad.service.AdTrackerService

fun getAdSettingsService(): AdSettingsService = ServiceLocator.getService(AdSettingsService::class.java)

fun getAdStatsService(): AdStatsService = ServiceLocator.getService(AdStatsService::class.java)

fun getAdTrackerService(): AdTrackerService = ServiceLocator.getService(AdTrackerService::class.java)
