/*
 * Binds the UserService contract to concrete account and block-user classes. Each method does one
 * of three things: it starts a sign-in or account-modify screen, passing its arguments straight
 * through; it returns a newly built controller, account service or block panel; or it returns an
 * activity class or a shared object. The class holds no state, so calls need no order and can be
 * repeated.
 */
package com.bytedance.i18n.business.user

import android.app.Activity
import android.content.Context
import app.cyrorex.MeTabBannerController
import app.cyrorex.MeTabBannerView
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.user.service.AccountService
import com.bytedance.i18n.business.user.service.BlockDetailService
import com.bytedance.i18n.business.user.service.UserBridge
import com.bytedance.i18n.business.user.service.UserService
import com.ss.android.application.app.block.detail.BlockDetailManager
import com.ss.android.application.community.blockuser.DefaultBlockUserPanel
import com.ss.android.application.social.AccountServiceImpl
import com.ss.android.application.social.SignInCallback
import com.ss.android.application.social.TopBuzzAccountModifyActivity
import com.ss.android.application.social.TopBuzzAccountModifyLiteActivity
import com.ss.android.application.social.TopBuzzSignInActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.user.block.panel.BlockUserPanel

class UserServiceImpl : UserService {

    override fun createUserBridge(userBanner: MeTabBannerView?, context: Context): UserBridge {
        // Builds a new controller on each call; the banner view may be null.
        return MeTabBannerController(userBanner, context)
    }

    override fun openSignIn(context: Context, helper: EventParamHelper?, loginFrom: String,
                            cb: SignInCallback) {
        TopBuzzSignInActivity.start(context, helper, loginFrom, cb)
    }

    override fun openAccountModify(activity: Activity?, enterFrom: String, callback: ResultCallback?) {
        // Opens the lite modify screen, while getAccountModifyActivity returns a different
        // activity class.
        TopBuzzAccountModifyLiteActivity.start(activity, enterFrom, callback)
    }

    override fun createAccountService(): AccountService {
        return AccountServiceImpl()

    }

    override fun getAccountModifyActivity(): Class<out Activity> {
        return TopBuzzAccountModifyActivity::class.java

    }

    override fun createBlockUserPanel(activity: Activity, helper: EventParamHelper?): BlockUserPanel {
        return DefaultBlockUserPanel(activity, helper)
    }

    override fun getBlockDetailService(): BlockDetailService {
        // BlockDetailManager names a Kotlin object, so every call returns the same instance.
        return BlockDetailManager
    }
}
