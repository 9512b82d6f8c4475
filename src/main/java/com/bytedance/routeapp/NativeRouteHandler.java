/*
 * Host-supplied callback that RouteAppPlugin calls to open native routes that Flutter requests.
 */
package com.bytedance.routeapp;

import android.content.Context;

import java.util.Map;

/*
 * 外部实现native路由的spi
 */
public interface NativeRouteHandler {
    void openRoute(Context context, String to, Map<String, Object> params);
}
