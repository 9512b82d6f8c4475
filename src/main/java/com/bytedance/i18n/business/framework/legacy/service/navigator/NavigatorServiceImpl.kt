package com.bytedance.i18n.business.framework.legacy.service.navigator

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** The registered NavigatorService: a geo: search that any map app may take. */
class NavigatorServiceImpl : NavigatorService {
    override fun openMap(activity: Activity, keyword: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(keyword ?: "")))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
