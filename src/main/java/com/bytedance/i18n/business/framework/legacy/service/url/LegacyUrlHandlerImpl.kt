package com.bytedance.i18n.business.framework.legacy.service.url

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ss.android.application.app.core.AppCore

/**
 * An article-list link opens the main page on the list's category ("category" or "channel_id"
 * parameter); the main page reads it as "open_category_name".
 */
class LegacyUrlHandlerImpl : LegacyUrlHandler {
    override fun handle(context: Context, uri: Uri): Boolean {
        val category = uri.getQueryParameter("category") ?: uri.getQueryParameter("channel_id")
        val intent = AppCore.getInstance().getMainIntent() ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (!category.isNullOrEmpty()) {
            intent.putExtra("open_category_name", category)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }
}
