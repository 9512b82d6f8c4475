/*
 * Keeps opinion feature state in one preference-backed SettingStore singleton: two boolean guide
 * flags and two JSON setting holders, one for OpinionSettings and one for OpinionGuideText. Server
 * values arrive through updateSetting, and readers get either the holders or their current values.
 * OpinionServiceImpl forwards its calls here, so all callers see the same stored data. The default
 * settings are built once, when the object is first initialized, from the FeatureGate found at
 * that moment.
 */
package com.ss.android.application.article.opinion

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.business.opinions.service.OpinionGuideService
import com.bytedance.i18n.business.opinions.service.OpinionSettingService
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore
import com.ss.android.framework.setting.SettingStore.FlagModel
import com.ss.android.framework.setting.SettingStore.SettingHolder
import com.ss.android.framework.setting.SettingStore.SettingProviderBase
import java.util.concurrent.atomic.AtomicReference

object OpinionModel : SettingStore(), OpinionSettingService, OpinionGuideService {

    /**
     * Version 0 together with the empty onMigrate means no migration step runs.
     */
    override fun getMigrationVersion(): Int {
        return 0
    }

    override fun getPrefName(): String {
        return "opinion_model"
    }

    /**
     * Backs isEnabled, setEnabled, isGuideShown and setGuideShown. It reads false until something
     * writes it.
     */
    private val hasShownEntranceGuideKey = FlagModel("has_shown_opinion_entrance_guide", false)

    /**
     * Backs isGuideEnabled and setGuideEnabled.
     */
    private val hasShownPostGuideKey = FlagModel("has_shown_opinion_post_guide", false)

    private val guideSettingKey: SettingHolder<OpinionGuideText> = SettingHolder("opinion_guide_setting", OpinionGuideText(), object: SettingProviderBase(){
        override fun createTypeToken(): TypeToken<OpinionGuideText> = object : TypeToken<OpinionGuideText>() {}
    })

    /**
     * Default used when nothing is stored. If a FeatureGate is present and isOpinionEnabled is
     * true, the editor entries list six entry names and the four enable flags are true. If there
     * is no gate or it reports false, editorEntries is null and those flags are false.
     */
    private val settingsKey: SettingHolder<OpinionSettings> = SettingHolder("opinion_settings", OpinionSettings().also {
        val featureGate = ServiceLocator.getService(FeatureGate::class.java)
        it.editorEntries = if (featureGate != null && featureGate.isOpinionEnabled()) OpinionEditorEntries().also {
            it.entities = arrayListOf(
                "channel_hashtag",
                "channel_follow",
                "channel_football",
                "me_tab",
                "own_profile",
                "other_profile")
        } else null
        it.isEnableCommentRepost = featureGate != null && featureGate.isOpinionEnabled()
        it.isEnableShareRepost = featureGate != null && featureGate.isOpinionEnabled()
        it.isEnableAtUser = featureGate != null && featureGate.isOpinionEnabled()
        it.isEnablePostHashtag = featureGate != null && featureGate.isOpinionEnabled()
    }, object: SettingProviderBase(){
        override fun createTypeToken(): TypeToken<OpinionSettings> = object : TypeToken<OpinionSettings>() {}
    })

    override fun onMigrate(version: Int) {}

    /** This store, for callers that reach it as `OpinionModel.instance`. */
    val instance: OpinionModel
        get() = this

    /** The opinion settings stored now (the server's, or the defaults). */
    val settings: OpinionSettings
        get() = settingsKey.value

    override fun getSettingHolder(): SettingHolder<OpinionSettings> {
        return settingsKey
    }

    override fun getGuideSettingHolder(): SettingHolder<OpinionGuideText> {
        return guideSettingKey
    }

    override fun isEnabled(): Boolean {
        return hasShownEntranceGuideKey.value
    }

    override fun isGuideEnabled(): Boolean {
        return hasShownPostGuideKey.value
    }

    override fun setEnabled(enabled: Boolean) {
        bulk {
            hasShownEntranceGuideKey.setValue(enabled, it)
        }
    }

    override fun setGuideEnabled(enabled: Boolean) {
        bulk {
            hasShownPostGuideKey.setValue(enabled, it)
        }
    }

    /** The guide beside a page's write entrance (the hashtag page's) is the entrance guide: its flag and text. */
    override fun isGuideShown(): Boolean = isEnabled()

    override fun setGuideShown(shown: Boolean) = setEnabled(shown)

    /**
     * Each call builds a new OpinionGuideConfig from the stored entrance guide text and wraps it
     * in a new AtomicReference, so no two callers share one.
     */
    override fun getGuideConfig(): AtomicReference<Any?> =
        AtomicReference(OpinionGuideConfig(guideSettingKey.value.opinionEntranceGuideText))

    /**
     * A null argument leaves its holder unchanged, so a caller can update the settings, the guide
     * text, both or neither. Each non-null value is written in its own bulk block.
     */
    override fun updateSetting(settings: OpinionSettings?, guideText: OpinionGuideText?) {
        settings?.let { value ->
            bulk {
                settingsKey.setValue(value, it)
            }
        }
        guideText?.let { value ->
            bulk {
                guideSettingKey.setValue(value, it)
            }
        }
    }

}
