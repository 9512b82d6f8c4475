/*
 * Supplies the route delegate that FlutterRouterImpl.initialize hands to Flutter's native routing.
 */
package com.bytedance.i18n.flutter.business.service

import com.bytedance.i18n.flutter.business.service.route.FlutterRouteDelegate

interface FlutterDepends {
    fun getRouteDelegate(): FlutterRouteDelegate
}
