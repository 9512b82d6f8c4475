package com.ss.android.buzz.init

import com.bytedance.i18n.business.framework.init.service.FeatureBase
import com.bytedance.i18n.business.framework.init.service.FeatureInstallInfo
import com.bytedance.i18n.business.framework.init.service.FeatureLifecycle
import com.bytedance.i18n.business.framework.init.service.FeatureModule
import com.bytedance.i18n.business.framework.init.service.FeatureService

/**
 * The buzz feature, built into the app (not a dynamic module): its lifecycle is BuzzServiceImpl, which the
 * start asks to preload the feed and the first views.
 */
class BuzzFeatureService : FeatureService {

    private val lifecycle by lazy { BuzzServiceImpl() }

    override fun getConfig(): FeatureInstallInfo = FeatureInstallInfo(NAME, true)

    override fun getDependency(): FeatureLifecycle = lifecycle

    override fun getId(): Int = ID

    override fun getName(): String = NAME

    /** A top-level feature: no parent. */
    override fun getParent(): FeatureBase? = null

    /** The feature opens no links of its own: the app's router opens its pages. */
    override fun getSpec(): FeatureModule? = null

    override fun getType(): Int = TYPE_BUILT_IN

    override fun release() {
        lifecycle.reset()
    }

    companion object {
        const val NAME = "buzz"
        const val ID = 1
        /** Built into the base APK. */
        const val TYPE_BUILT_IN = 0
    }
}
