/*
 * Implements FlutterService with empty bodies, so neither initialization nor page opening does
 * anything, and no activity is ever started.
 */
package com.bytedance.i18n.flutter.business.service

import android.app.Application
import android.content.Context
import java.util.HashMap

class NoOpFlutterService : FlutterService {
    override fun initialize(application: Application, depends: FlutterDepends) {
    }

    override fun openPage(context: Context, pageRoute: String, map: HashMap<String, Any>?) {
    }
}
