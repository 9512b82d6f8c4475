package com.ss.android.article.pagenewark.boot.blinkfeed

import android.content.Context
import android.content.Intent
import com.htc.blinkfeed.plugin.BlinkFeedProvider
import com.ss.android.article.master.id.R

/**
 * What the BlinkFeed home screen shows of the app: its name, and the launcher intent that opens it.
 */
class AppBlinkFeedProvider : BlinkFeedProvider {

    override fun getProviderName(context: Context): String = context.getString(R.string.app_name)

    override fun getLaunchIntent(context: Context): Intent {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
