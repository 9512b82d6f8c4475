/*
 * Declares access to the opinion settings and guide text. It can update both at once, switch each
 * feature on or off, read each enabled flag, and return the SettingStore holder for each. The
 * nested no-op version extends SettingStore with a fixed preference name and migration version. It
 * ignores every write and reports both features as enabled. Each call to a holder getter builds a
 * new holder around a fresh default object.
 */
package com.bytedance.i18n.business.opinions.service

import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.opinion.OpinionGuideText
import com.ss.android.application.article.opinion.OpinionSettings
import com.ss.android.framework.setting.SettingStore

interface OpinionSettingService {
    fun updateSetting(opinionSettings: OpinionSettings?, guideSettings: OpinionGuideText?)
    fun setEnabled(open: Boolean)
    fun setGuideEnabled(open: Boolean)
    fun getSettingHolder():SettingStore.SettingHolder<OpinionSettings>
    fun getGuideSettingHolder():SettingStore.SettingHolder<OpinionGuideText>
    fun isEnabled():Boolean
    fun isGuideEnabled():Boolean

    class NoOpOpinionSettingService : SettingStore(), OpinionSettingService {
        override fun updateSetting(opinionSettings: OpinionSettings?, guideSettings: OpinionGuideText?){}
        override fun setEnabled(open: Boolean){}
        override fun setGuideEnabled(open: Boolean){}

        /**
         * Each call builds a new holder; its key, default value and provider type token all refer
         * to OpinionSettings.
         */
        override fun getSettingHolder(): SettingHolder<OpinionSettings> {
            return SettingHolder("opinion_setting_stub", OpinionSettings(),
                SettingProvider()
            )
        }

        override fun getGuideSettingHolder(): SettingHolder<OpinionGuideText> {
            return SettingHolder("opinion_guide_setting_stub", OpinionGuideText(),
                GuideSettingProvider()
            )
        }

        /**
         * Reports enabled even though setEnabled ignores its argument, so callers gated on this
         * flag always take the enabled path.
         */
        override fun isEnabled(): Boolean {
            return true
        }

        override fun isGuideEnabled(): Boolean {
            return true
        }

        /**
         * Version 0, and onMigrate below does nothing, so no migration step changes stored values.
         */
        override fun getMigrationVersion(): Int {
            return 0
        }

        override fun getPrefName(): String {
            return "opinion_setting_noop"
        }

        override fun onMigrate(version: Int) {
        }
        class SettingProvider : SettingProviderBase() {
            override fun createTypeToken(): TypeToken<OpinionSettings> {
                return SettingTypeToken()
            }

            /**
             * Subclassing TypeToken keeps the generic type OpinionSettings at runtime, which Gson
             * needs to deserialize it.
             */
            class SettingTypeToken : TypeToken<OpinionSettings>()
        }

        class GuideSettingProvider : SettingProviderBase() {
            override fun createTypeToken(): TypeToken<OpinionGuideText> {
                return GuideSettingTypeToken()
            }

            /**
             * Does the same for OpinionGuideText as SettingTypeToken does for OpinionSettings.
             */
            class GuideSettingTypeToken : TypeToken<OpinionGuideText>()
        }
    }
}
