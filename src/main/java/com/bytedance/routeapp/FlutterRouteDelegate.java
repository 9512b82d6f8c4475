/*
 * Binds AbsFlutterRouteDelegate's route handling to the surface view type and exposes the page's
 * view through FlutterView.Provider.
 */
package com.bytedance.routeapp;

import android.app.Activity;

import io.flutter.view.FlutterView;

/**
 * The delegate of FlutterRouteActivity: its route shows in a surface-backed FlutterView.
 */
class FlutterRouteDelegate extends AbsFlutterRouteDelegate implements FlutterView.Provider {

    FlutterRouteDelegate(Activity activity) {
        super(activity);
    }

    @Override
    FlutterViewTransHelper.ViewType viewType() {
        return FlutterViewTransHelper.ViewType.Surface;
    }

    @Override
    public FlutterView getFlutterView() {
        // Null before onCreate has made the view, or when the route's shared view is not a
        // FlutterView.
        return view() instanceof FlutterView ? (FlutterView) view() : null;
    }
}
