// Stand-in for the company's router SDK: its obfuscated entry point. a(app) initialises the router, a(scheme) sets
// the app's own URL scheme (and a(alias, target) on the result adds another), a(context, url) starts a route
// request (see SmartRouter) and a(extras) reads a routed screen's extras.
package com.bytedance.router;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class i {

    private i() {
    }

    public static void a(Application app) {
        RouteTable.init(app);
    }

    public static i a(String scheme) {
        RouteTable.addScheme(scheme);
        return new i();
    }

    /** URLs in scheme alias are routed like URLs in target. */
    public i a(String alias, String target) {
        RouteTable.addSchemeAlias(alias, target);
        return this;
    }

    public static h a(Context context, String url) {
        return SmartRouter.buildRoute(context, url);
    }

    public static SmartBundle a(Bundle extras) {
        return new SmartBundle(extras);
    }
}
