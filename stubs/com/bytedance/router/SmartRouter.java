// Stand-in for the company's router SDK: opens the activity that the app's route table (routes.properties) maps a
// route URL to.
package com.bytedance.router;

import android.content.Context;

public final class SmartRouter {

    private SmartRouter() {
    }

    public static h buildRoute(Context context, String url) {
        return new h(context, url);
    }
}
