package com.bytedance.i18n.business.user.service

import android.app.Activity
import android.content.Context
import app.cyrorex.MeTabBannerView
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.ss.android.application.social.SignInCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.user.block.panel.BlockUserPanel

/** The user pages and parts that other modules reach: sign-in, the profile edit pages, blocking. */
interface UserService {
    /** The Me tab banner's controller over [userBanner]. */
    fun createUserBridge(userBanner: MeTabBannerView?, context: Context): UserBridge

    /** Opens the sign-in page; [cb] hears whether somebody is signed in when it closes. */
    fun openSignIn(context: Context, helper: EventParamHelper?, loginFrom: String, cb: SignInCallback)

    /** Opens the short profile edit page; [callback] hears whether the profile was saved. */
    fun openAccountModify(activity: Activity?, enterFrom: String, callback: ResultCallback?)

    /** A new article action dialog (report, favorite, copy link, block). */
    fun createAccountService(): AccountService

    /** The full profile edit page. */
    fun getAccountModifyActivity(): Class<out Activity>

    fun createBlockUserPanel(activity: Activity, helper: EventParamHelper?): BlockUserPanel

    fun getBlockDetailService(): BlockDetailService
}
