// Stands in for the ad settings that the ad SDK (AdSymphony) keeps, which no registry serves: the app
// loads no ads, so none plays by itself.
package com.ss.android.application.article.ad.settings

/** The ad settings without an ad SDK: ad videos do not play by themselves. */
class StandInAdSettingsService : AdSettingsService {
    override fun getSettings(): AdSettingsService.Settings = AdSettingsService.Settings { false }
}
