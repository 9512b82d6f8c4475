/*
 * Gates user actions behind login and starts a login when one is needed. Callers pass an action
 * (loginWithAction), pass a callback (loginWithCallback), or wait on a deferred (loginAsync). Each
 * first checks SpipeData's logged-in state and, for the favourite and follow sources, the
 * skip-login config. It then finishes at once or hands off to a login dialog or a FeatureService
 * login handler. The dialog paths read the logged-in state again when the dialog closes and report
 * that. The object keeps no state of its own and reads the singletons on every call.
 */
package com.ss.android.application.app.spipe

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.FeatureService
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.share.base.ShareConfigHolder
import com.ss.android.application.social.LoginDialog
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.social.SocialActionService
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred

object LoginManager : LoginService {

    override fun loginWithAction(context: FragmentActivity, loginFrom: String, actionBlock: () -> Unit) {
        // The action runs at once when the user is already logged in or login is switched off;
        // only a logged-out user with login enabled goes on to the checks below.
        if (!SpipeData.instance().isLoggedIn && UrlGlobals.isLoginEnabled) {
            // Favourite and follow may skip login when the skip-login config allows it
            if ("favourite" == loginFrom) {
                if (ShareConfigHolder.getInstance().skipLoginConfig.value.favourate_enable) {
                    actionBlock()
                    return
                }
            }
            if ("follow" == loginFrom) {
                if (ShareConfigHolder.getInstance().skipLoginConfig.value.follow_enable) {
                    actionBlock()
                    return
                }
            }
            // These three arguments reach the three-argument dialog overload below, not the
            // interface method. The action runs only on a true result.
            loginWithCallback(context, loginFrom, object : ResultCallback {
                override fun onResult(loggedIn: Boolean) {
                    if (loggedIn) {
                        actionBlock()
                    }
                }
            })
        } else {
            actionBlock()
        }
    }

    override fun loginWithCallback(context: Context, loginFrom: String, eventParams: EventParamHelper?, callback: ResultCallback) {
        if (SpipeData.instance().isLoggedIn) {
            callback.onResult(true)
            return
        }

        // If there is no spec or no login handler, nothing happens and the callback is never
        // called.
        ServiceLocator.get(FeatureService::class.java).getSpec()?.apply {
            loginHandler?.run {
                login(context, eventParams, loginFrom, callback)
            }
        }
    }

    /**
     * Returns a deferred that is already complete when the user is logged in, login is disabled or
     * skip-login applies. Otherwise it completes when the dialog reports its result, so callers
     * should await it. Nothing in the body suspends.
     */
    suspend fun loginAsync(activity: AppCompatActivity, loginFrom: String, loginType: Int): CompletableDeferred<Boolean> {
        val def = CompletableDeferred<Boolean>()
        if (!SpipeData.instance().isLoggedIn && UrlGlobals.isLoginEnabled) {
            if ("favourite" == loginFrom) {
                if (ShareConfigHolder.getInstance().skipLoginConfig.value.favourate_enable) {
                    def.complete(true)
                    return def
                }
            }
            if ("follow" == loginFrom) {
                if (ShareConfigHolder.getInstance().skipLoginConfig.value.follow_enable) {
                    def.complete(true)
                    return def
                }
            }
            val socialActionEventListener = object : AccountService.ResultCallback {
                override fun onResult(loggedIn: Boolean) {
                    def.complete(loggedIn)
                }
            }

            loginWithDialog(activity, loginFrom, loginType, socialActionEventListener)
        } else {
            def.complete(true)
        }
        return def
    }

    /**
     * Unlike the four-argument overload, this does not check the current login state. With login
     * enabled it always shows the dialog with login type 0 and reports the logged-in state when
     * the dialog is dismissed.
     */
    fun loginWithCallback(context: FragmentActivity, loginFrom: String, callback: ResultCallback) {
        if (UrlGlobals.isLoginEnabled) {
            val eventParams = EventParamHelper(javaClass.name)
            val socialAction: LoginDialog = ServiceLocator.get(SocialActionService::class.java)
                .context(context)
                .eventParams(eventParams)
                .loginFrom(loginFrom)
                .cancelable(true)
                .loginType(0)
                .build()
            socialAction.init(context, eventParams, loginFrom)
            socialAction.setOnDismissListener(object : LoginDialog.OnDismissListener {
                // The state is read at dismissal, so closing the dialog without logging in reports
                // false.
                override fun onDismiss(di: DialogInterface) {
                    callback.onResult(SpipeData.instance().isLoggedIn)
                }
            })
            socialAction.show()
        } else {
            // With login disabled, it falls back to the FeatureService login handler, like the
            // four-argument overload.
            val eventParams = EventParamHelper(javaClass.name)
            ServiceLocator.get(FeatureService::class.java).getSpec()?.apply {
                loginHandler?.run {
                    login(context, eventParams, loginFrom, callback)
                }
            }
        }
    }

    fun loginWithDialog(activity: AppCompatActivity, loginFrom: String, loginType: Int, socialActionEventListener: AccountService.ResultCallback) {
        if (UrlGlobals.isLoginEnabled) {
            val eventParams = EventParamHelper(javaClass.name)
            val socialAction: LoginDialog = ServiceLocator.get(SocialActionService::class.java)
                .context(activity)
                .eventParams(eventParams)
                .loginFrom(loginFrom)
                .cancelable(true)
                .loginType(loginType)
                .build()
            socialAction.init(activity, eventParams, loginFrom)
            socialAction.setOnDismissListener(object : LoginDialog.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    socialActionEventListener.onResult(SpipeData.instance().isLoggedIn)
                    dialog.dismiss()
                }
            })
            socialAction.setCallback(object : LoginDialog.Callback {})
            socialAction.show()
        } else {
            val eventParams = EventParamHelper(javaClass.name)
            // This path uses getParent rather than the spec's login handler; if getParent returns
            // null, the listener is never called.
            ServiceLocator.get(FeatureService::class.java).getParent()?.apply {
                login(activity, eventParams, loginFrom, socialActionEventListener)
            }
        }
    }
}
