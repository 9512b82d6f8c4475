package io.flutter.plugins;

import com.bytedance.i18n.flutter.plugins.applog.AppLogPlugin;
import com.bytedance.i18n.flutter.plugins.gateway.FlutterGatewayPlugin;
import com.bytedance.i18n.flutter.plugins.localization.LocalizationPlugin;
import com.bytedance.routeapp.RouteAppPlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's Flutter plugins with a page's plugin registry (the list that Flutter's tools
 * generate for an app): the route channel, applog, localization and the API gateway.
 */
public final class GeneratedPluginRegistrant {
  private GeneratedPluginRegistrant() {
  }

  public static void registerWith(PluginRegistry registry) {
    if (alreadyRegisteredWith(registry)) {
      return;
    }
    RouteAppPlugin.register(registry.registrarFor("com.bytedance.routeapp.RouteAppPlugin"));
    AppLogPlugin.registerWith(registry.registrarFor("com.bytedance.i18n.flutter.plugins.applog.AppLogPlugin"));
    LocalizationPlugin.registerWith(registry.registrarFor("com.bytedance.i18n.flutter.plugins.localization.LocalizationPlugin"));
    FlutterGatewayPlugin.register(registry.registrarFor("com.bytedance.i18n.flutter.plugins.gateway.FlutterGatewayPlugin"));
  }

  private static boolean alreadyRegisteredWith(PluginRegistry registry) {
    final String key = GeneratedPluginRegistrant.class.getCanonicalName();
    if (registry.hasPlugin(key)) {
      return true;
    }
    registry.registrarFor(key);
    return false;
  }
}
