/*
 * Starts Flutter with the app's route delegate and opens Flutter pages by launching
 * TTFlutterActivity with the route and optional parameters as intent extras.
 */
package com.bytedance.i18n.flutter.business

import android.app.Application
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.flutter.business.route.FlutterRouteAdapter
import com.bytedance.i18n.flutter.business.service.FlutterDepends
import com.bytedance.i18n.flutter.business.service.FlutterService
import com.ss.android.ttflutter.TTFlutterActivity
import com.ss.android.ttflutter.TTFlutterInitializer

class FlutterRouterImpl : FlutterService {

    override fun initialize(application: Application, depends: FlutterDepends) {
        // Wraps the delegate from depends in FlutterRouteAdapter so route requests coming from
        // Flutter reach the app's own navigation.
        TTFlutterInitializer.init(application, FlutterRouteAdapter(depends.getRouteDelegate()))
    }

    override fun openPage(context: Context, pageRoute: String, map: HashMap<String, Any>?) {
        // Any exception from startActivity, such as no activity able to handle the intent, is
        // caught and dropped, so the caller learns nothing of a failed launch.
        try {
            context.startActivity(Intent(context, TTFlutterActivity::class.java).apply {
                putExtra("route", pageRoute)
                // With a null map the params extra is left unset rather than stored as null.
                if (map != null) {
                    putExtra("params", map)
                }
            })
        } catch (e: Exception) { }
    }
}
