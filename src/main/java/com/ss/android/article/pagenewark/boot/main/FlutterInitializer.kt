package com.ss.android.article.pagenewark.boot.main

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import com.bytedance.i18n.business.framework.init.service.InitTask
import com.bytedance.i18n.flutter.business.service.FlutterDepends
import com.bytedance.i18n.flutter.business.service.FlutterService
import com.bytedance.i18n.flutter.business.service.route.FlutterRouteDelegate
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.schema.SchemaHandler

/**
 * Sets the Flutter module up at the start with the app's route delegate: a native route that a
 * Flutter page asks for opens through the app's URL router, the page's extras going to the page
 * that opens.
 */
class FlutterInitializer : InitTask, FlutterDepends, FlutterRouteDelegate {

    override fun execute(app: Application) {
        ServiceLocator.getService(FlutterService::class.java).initialize(app, this)
    }

    override fun getRouteDelegate(): FlutterRouteDelegate = this

    override fun openPage(context: Context, openUrl: String, map: Map<String, Any>?) {
        SchemaHandler.getInstance().handleUrl(context, openUrl, map?.let { bundleOf(*it.toList().toTypedArray()) }, false, null)
    }
}
