package com.bytedance.i18n.business.framework.legacy.service.config

import com.ss.android.framework.setting.SettingStore
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The legacy app state, kept in SharedPreferences: the A/B version that requests carry, the URL
 * rules, the event config and the counters the legacy code reads. Listeners are only kept: their
 * interfaces name no callback, so refresh and reset notify none.
 */
object LegacyStateServiceImpl : SettingStore(), LegacyStateService {
    private val abVersion = StringSetting("ab_version", "")
    private val counter = Counter("legacy_state_counter", 0)
    private val primary = FlagModel("legacy_primary_enabled", true)
    private val secondary = FlagModel("legacy_secondary_enabled", false)
    private val tertiary = FlagModel("legacy_tertiary_enabled", false)
    private val shareSettings = ShareSdkSettings("legacy_share_settings", 0)
    private val allowedStates = StringSetting("legacy_allowed_states", "")
    private val urlRules = SettingHolder<List<String>>("legacy_url_rules", emptyList(), null)
    private val urlRuleConfig = SettingHolder("legacy_url_rule_config", UrlRuleConfig(), null)
    private val eventConfigs = CopyOnWriteArrayList<EventConfig>()
    private val configListeners = CopyOnWriteArrayList<ConfigListener>()
    private val stateListeners = CopyOnWriteArrayList<StateListener>()

    private val abConfig = object : AbConfig {
        override fun getAbVersion(): String? = abVersion.value
    }

    override fun getPrefName(): String = "legacy_state"

    override fun getAbConfig(): AbConfig = abConfig

    /** Stores the A/B version the server sent; the next request carries it. */
    fun setAbVersion(version: String?) {
        abVersion.value = version ?: ""
    }

    override fun refresh() {
        counter.value = (counter.value ?: 0) + 1
    }

    override fun addConfigListener(listener: ConfigListener) {
        configListeners.addIfAbsent(listener)
    }

    override fun getCounter(): Counter = counter

    override fun addStateListener(listener: StateListener) {
        stateListeners.addIfAbsent(listener)
    }

    /** A state is allowed when the stored comma-separated list names it. */
    override fun isAllowed(state: Int): Boolean =
        allowedStates.value.orEmpty().split(',').any { it.trim() == state.toString() }

    override fun addEventConfig(config: EventConfig) {
        eventConfigs.add(config)
    }

    override fun getSecondarySetting(): Setting = secondary

    override fun getTertiarySetting(): Setting = tertiary

    override fun getUrlRules(): SettingHolder<List<String>> = urlRules

    override fun getShareSettings(): ShareSdkSettings = shareSettings

    override fun reset() {
        abVersion.remove()
        counter.remove()
        allowedStates.remove()
        eventConfigs.clear()
    }

    override fun getPrimarySetting(): Setting = primary

    override fun getUrlRuleHolder(): SettingHolder<UrlRuleConfig> = urlRuleConfig
}
