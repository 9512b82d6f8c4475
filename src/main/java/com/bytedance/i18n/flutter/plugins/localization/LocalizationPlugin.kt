/*
 * Answers getAppid calls on the Dart "i18n_localization" channel with an app id looked up at call
 * time. The plugin is itself an AppIdProvider, but its getAppId only forwards to whatever
 * AppIdProvider the ServiceLocator returns. If none is returned, or that provider yields null,
 * Dart receives null.
 */
package com.bytedance.i18n.flutter.plugins.localization

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.flutter.plugins.localization.appid.AppIdProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

class LocalizationPlugin : AppIdProvider, MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method) {
            "getAppid" -> {
                result.success(getAppId())
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "i18n_localization")
            channel.setMethodCallHandler(LocalizationPlugin())
        }
    }

    override fun getAppId(): String? {
        return ServiceLocator.getService(AppIdProvider::class.java)?.getAppId()
    }

}
