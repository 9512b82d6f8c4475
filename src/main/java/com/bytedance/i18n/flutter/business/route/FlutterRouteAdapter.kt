/*
 * Adapts the Flutter route library's NativeRouteHandler to a FlutterRouteDelegate, passing each
 * openRoute call's context, URL and parameter map unchanged to delegate.openPage.
 */
package com.bytedance.i18n.flutter.business.route

import android.content.Context
import com.bytedance.i18n.flutter.business.service.route.FlutterRouteDelegate
import com.bytedance.routeapp.NativeRouteHandler

class FlutterRouteAdapter(private val delegate: FlutterRouteDelegate) : NativeRouteHandler {

    override fun openRoute(context: Context, openUrl: String, map: Map<String, Any>?) {
        delegate.openPage(context, openUrl, map)
    }
}
