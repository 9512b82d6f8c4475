package com.ss.android.application.community

import android.content.Context
import android.view.View
import com.ss.android.framework.statistic.params.EventParamHelper

/** Runs a community action (like, follow...), asking a signed-out user to sign in first where the guide applies. */
interface SignInGuide {
    fun handleAction(action: String, view: View, context: Context, helper: EventParamHelper?, callback: CommunityActionCallback)

    /** Told whether the action ran or the sign-in was given up. */
    interface CommunityActionCallback {
        fun onAction(view: View, action: String)

        fun onDismiss(action: String)
    }
}
