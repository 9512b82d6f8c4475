package com.bytedance.i18n.flutter.business.service

import android.app.Application
import android.content.Context
import java.util.HashMap

/**
 * Starts the Flutter container and opens Flutter pages by route.
 */
interface FlutterService {
    fun initialize(application: Application, depends: FlutterDepends)

    fun openPage(context: Context, pageRoute: String, map: HashMap<String, Any>?)
}
