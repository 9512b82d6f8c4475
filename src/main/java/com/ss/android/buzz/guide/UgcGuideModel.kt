/*
 * Keeps UGC guide state in its own preference file and decides whether the bottom guide should
 * appear. The guide config is parsed from JSON through a Gson type token. Two integer counters,
 * main page launches and guide displays, both start at zero. shouldShowGuide checks the config's
 * thresholds against those counters.
 */
package com.ss.android.buzz.guide

import com.bytedance.i18n.business.ugc.challenge.config.UgcChallengeConfig
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

object UgcGuideModel : SettingStore() {
  override fun getPrefName(): String {
    return "___buzz_guide_model"
  }

  override fun getMigrationVersion(): Int = 0

  override fun onMigrate(oldVersion: Int) {}

  private object ModelTypeToken : TypeToken<UgcChallengeConfig>()
  private val mainPageLaunchedCount =
    ShareSdkSettings("__main_page_launched_count", 0)
  private val ugcBottomGuideShowedTimes =
    ShareSdkSettings("__ugc_bottom_guide_showed_times", 0)
  val showCommonDialogSetting = FlagModel("buzz_show_common_dialog_after_share", false)
  val guideSetting = SettingHolder(
    "buzz_ugc_bottom_guide_setting", UgcChallengeConfig(), object : SettingProviderBase() {
      override fun getTypeToken(): TypeToken<*>? {
        return ModelTypeToken
      }
    })

  fun loadConfig(callback: ((BulkValues) -> Unit)) {
    bulk(object : BulkUpdater {
      override fun run(loadResult: BulkValues) {
        callback(loadResult)
      }
    })
  }

  /**
   * Returns true only when the config is enabled, launches have reached showAtLaunchedCount and
   * displays are still below maxShowTimes. For example, with a threshold of 3, 5 launches and a
   * max of 2, one display so far gives true and two give false.
   */
  fun shouldShowGuide(): Boolean {
    val setting = guideSetting.get()
    return if (setting?.enable == true) {
      if (setting.showAtLaunchedCount <= mainPageLaunchedCount.value && setting.maxShowTimes > ugcBottomGuideShowedTimes.value) {
        true
      } else {
        // 超出范围
        false
      }
    } else {
      false
    }
  }
}
