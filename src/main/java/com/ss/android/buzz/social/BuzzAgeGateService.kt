/*
 * Backs the account age gate. A stored flag reports whether the gate is on, and showAgeGate opens
 * the birthday dialog on the current activity with the caller's event parameters and callbacks.
 * postBirthDay sends a birthday string to the server in the background.
 */
package com.ss.android.buzz.social

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.social.account.AccountAgeGate
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class BuzzAgeGateService : AccountAgeGate {
    override fun isAgeGateEnabled(): Boolean {
        return BuzzSPModel.enableLoginAgeGate.value
    }

    override fun postBirthDay(birthday: String) {
        // Runs on the API executor and returns at once, so the caller's thread never waits on the
        // request.
        CoroutineScope(ThreadPools.apiExecutor()).launch {
            val url = UrlBuilder(BaseUrls.httpsIUrl + "/api/" + BaseUrls.appId + "/community/update_user_info")
            val paramsObj = JSONObject().apply {
                put("birthday", birthday)
            }
            // Failures from the request or from parsing are caught and dropped, and no result
            // reaches the caller either way.
            try {
                val responseStr = NetworkClient.instance().post(url.toString(), paramsObj.toString(), null)
                val resp = GsonProvider.gson.fromJson<BaseResp<*>>(responseStr, BaseResp::class.java)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun showAgeGate(
        eventParamHelper: EventParamHelper,
        cancelCallBack: () -> Unit,
        callback: (String) -> Unit,
        layoutStyle: Int,
    ) {
        // When there is no current activity, or it is not a FragmentActivity, no dialog appears
        // and neither callback ever fires.
        val topActivity = AppCore.getInstance().currentActivity() as? FragmentActivity
        topActivity?.let {
            val ageGateDialogFragment = BuzzAgeGateDialogFragment().apply {
                arguments = Bundle().apply {
                    // The event parameters travel in the arguments bundle, which is set before
                    // show so the fragment has them when it is created.
                    eventParamHelper.fillBundle(this)
                }
                setCallback { birthday -> callback(birthday) }
                setCancelCallback { cancelCallBack() }
                // The layout style has to be set here, before show, because creating the view
                // reads it.
                setLayoutStyle(layoutStyle)
            }
            ageGateDialogFragment.show(it.supportFragmentManager, "AgeGateDialog")
        }
    }
}
