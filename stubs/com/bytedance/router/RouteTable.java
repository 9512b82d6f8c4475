// Stand-in for the company's router SDK: the app's route table, read from the plain data file routes.properties
// on the class path ("//host/path = activity class"), and the URL schemes that count as the app's own.
package com.bytedance.router;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class RouteTable {

    static final String TAG = "SmartRouter";
    private static final String FILE = "routes.properties";

    private static volatile Map<String, String> routes;
    private static volatile Context appContext;
    /** The app's own scheme and its aliases; a route URL may use any of them, or none. */
    private static final Set<String> schemes = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private RouteTable() {
    }

    static void init(Application app) {
        appContext = app.getApplicationContext();
        routes();
    }

    static Context appContext() {
        return appContext;
    }

    static void addScheme(String appScheme) {
        if (appScheme != null) {
            schemes.add(appScheme);
        }
    }

    /** URLs in scheme alias are routed as URLs in target. */
    static void addSchemeAlias(String alias, String target) {
        addScheme(alias);
        addScheme(target);
    }

    /** "//host/path" of a route URL whose scheme is none, the app's own or an alias of it; else null. */
    static String routeOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String uriScheme = uri.getScheme();
        if (uriScheme != null && !schemes.contains(uriScheme)) {
            return null;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null) {
            return null;
        }
        String route = "//" + host + (path == null ? "" : path);
        while (route.length() > 2 && route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        return route;
    }

    /** The activity class name that the route table maps url to, or null. */
    static String activityFor(String url) {
        String route = routeOf(url);
        return route == null ? null : routes().get(route);
    }

    private static Map<String, String> routes() {
        Map<String, String> table = routes;
        if (table == null) {
            synchronized (RouteTable.class) {
                table = routes;
                if (table == null) {
                    table = load();
                    routes = table;
                }
            }
        }
        return table;
    }

    private static Map<String, String> load() {
        Map<String, String> table = new LinkedHashMap<>();
        Properties properties = new Properties();
        ClassLoader loader = RouteTable.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(FILE);
        if (in == null) {
            Log.w(TAG, "no " + FILE + " on the class path; no route opens");
            return table;
        }
        try {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + FILE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        for (String name : properties.stringPropertyNames()) {
            table.put(name.trim(), properties.getProperty(name).trim());
        }
        return table;
    }
}
