// Stand-in for the company's router SDK: starts a RouterRequest for a route URL; wrap() reads the extras that a
// routed activity or fragment received.
package com.bytedance.router;

import android.content.Context;
import android.os.Bundle;

public class RouteBuilder extends RouterRequest {

    private RouteBuilder(Context context, String url) {
        super(context, url);
    }

    public static RouteBuilder create(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    public static RouteBuilder build(Context context, String url) {
        return create(context, url);
    }

    public static RouteBuilder buildRoute(Context context, String url) {
        return create(context, url);
    }

    public static RouteBuilder of(Context context, String url) {
        return create(context, url);
    }

    public static SmartBundle wrap(Bundle bundle) {
        return new SmartBundle(bundle);
    }
}
