package com.ss.android.buzz.init

import com.bytedance.i18n.business.framework.init.service.FeatureBase
import com.bytedance.i18n.business.framework.init.service.FeatureInstallInfo
import com.bytedance.i18n.business.framework.init.service.FeatureLifecycle
import com.bytedance.i18n.business.framework.init.service.FeatureModule
import com.bytedance.i18n.business.framework.init.service.FeatureService
import com.bytedance.i18n.locator.ServiceLocator
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.social.SocialActionService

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

    /**
     * The feature opens no links of its own (the app's router opens its pages); its sign-in is the sign-in dialog,
     * whose caller hears at its close whether the user is signed in (at once when already signed in).
     */
    override fun getSpec(): FeatureModule? = spec

    private val spec = object : FeatureModule {
        override fun getRouter(): FeatureModule.Router? = null

        override fun getLoginHandler() = FeatureModule.LoginHandler { context, eventParams, loginFrom, callback ->
            val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is FragmentActivity }
            if (SpipeData.instance().isLoggedIn || activity !is FragmentActivity) {
                callback.onResult(SpipeData.instance().isLoggedIn)
                return@LoginHandler
            }
            val dialog = ServiceLocator.get(SocialActionService::class.java).context(activity)
                .eventParams(eventParams).loginFrom(loginFrom).cancelable(true).build()
            dialog.init(activity, eventParams, loginFrom)
            dialog.setOnDismissListener { callback.onResult(SpipeData.instance().isLoggedIn) }
            dialog.show()
        }
    }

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
