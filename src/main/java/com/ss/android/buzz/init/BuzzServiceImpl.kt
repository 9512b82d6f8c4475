/*
 * Implements the feature lifecycle hooks. login goes through loginWithStyle, prepare starts the
 * feed preload, and finish runs view preloading only when the preload config asks for the inflate
 * type. doPreloadSp loads the locale model in a coroutine. View preloading hands the two singleton
 * preload tasks to ThreadTask, and those tasks inflate layouts through the view preload service.
 */
package com.ss.android.buzz.init

import android.app.Activity
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.FeatureLifecycle
import com.bytedance.i18n.business.framework.init.service.PreloadConfigService
import com.bytedance.i18n.business.service.feed.preload.FeedPreloadService
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.account.BuzzAccountServiceHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.threadpool.ThreadTask
import com.ss.android.uilib.base.ActivityCoroutineScope
import com.ss.android.utils.app.LocaleLocalModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzServiceImpl : FeatureLifecycle {

    override fun login(act: Activity, helper: EventParamHelper, loginFrom: String, callback: AccountService.ResultCallback) {
        // Plain login always passes style 0.
        loginWithStyle(act, helper, loginFrom, 0, callback)
    }

    fun loginWithStyle(
        act: Activity,
        helper: EventParamHelper,
        loginFrom: String,
        style: Int,
        callback: AccountService.ResultCallback
    ) {
        // For an activity that is not an AppCompatActivity this returns at once, so the callback
        // is never called.
        val activity = act as? AppCompatActivity ?: return
        // The scope joins the activity's coroutine context with the main dispatcher, so the await
        // suspends instead of blocking and onResult runs on that dispatcher.
        CoroutineScope(ActivityCoroutineScope.getCoroutineContext(act) + ThreadPools.getMainDispatcher()).launch {
            val init = BuzzAccountServiceHolder.accountService.loginAsync(activity, loginFrom).await()
            callback.onResult(init)
        }
    }

    override fun prepare() {
        ServiceLocator.getService(FeedPreloadService::class.java).preload()
    }

    override fun finish() {
        val type = ServiceLocator.getService(PreloadConfigService::class.java).getPreloadType()
        // Any other preload type skips view preloading.
        if (type == "default_inflate") {
            preloadViews()
        }
    }

    fun preloadViews() {
        // Below Jelly Bean nothing is preloaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return
        }
        ThreadTask.execute(PreloadLayoutTask)
        ThreadTask.execute(PreloadFeedTask)
    }

    override fun doPreloadSp() {
        // The launched job is not kept or joined, so callers cannot tell when the locale load has
        // finished.
        CoroutineScope(ThreadPools.getImmediateExecutor()).launch {
            LocaleLocalModel.getInstance().load()
        }
    }
}
