package com.ss.android.buzz.lifecycle

import android.content.Context
import com.ss.android.application.app.core.SpipeData
import com.ss.android.framework.AppHolder

/**
 * Keeps the signed-in Facebook account's name and avatar as the account data gives them
 * ("facebook_account_info"); cleared when the user is not signed in with Facebook.
 */
object FacebookAccountInfoUpdater {
    private const val PREF = "facebook_account_info"

    fun update() {
        val prefs = AppHolder.appContext?.getSharedPreferences(PREF, Context.MODE_PRIVATE) ?: return
        val spipe = SpipeData.getInstance()
        if (spipe.isLogin() && "facebook" == spipe.getPlatform()) {
            prefs.edit()
                .putLong("user_id", spipe.getUserId())
                .putString("name", spipe.getUserName())
                .putString("avatar_url", spipe.getAvatarUrl())
                .putLong("updated_at", System.currentTimeMillis())
                .apply()
        } else if (prefs.contains("user_id")) {
            prefs.edit().clear().apply()
        }
    }
}
