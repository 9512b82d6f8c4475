package com.bytedance.i18n.flutter.business.service.route

import android.content.Context

/**
 * The app's side of native routes that Flutter pages ask for: opens the page behind openUrl with
 * the extras that Flutter sent (null when it sent none).
 */
interface FlutterRouteDelegate {
    fun openPage(context: Context, openUrl: String, map: Map<String, Any>?)
}
