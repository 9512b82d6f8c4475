/*
 * Binds AbsFlutterRouteDelegate's route handling to the texture view type, so
 * RouteAppPlugin.getOrCreateView gets a texture-backed view, and exposes that view through
 * FlutterTextureView.Provider.
 */
package com.bytedance.routeapp;

import android.app.Activity;

import io.flutter.view.FlutterTextureView;

/**
 * The delegate of FlutterRouteTextureActivity: its route shows in a texture-backed FlutterTextureView.
 */
class FlutterRouteTextureDelegate extends AbsFlutterRouteDelegate implements FlutterTextureView.Provider {

    FlutterRouteTextureDelegate(Activity activity) {
        super(activity);
    }

    @Override
    FlutterViewTransHelper.ViewType viewType() {
        return FlutterViewTransHelper.ViewType.Texture;
    }

    @Override
    public FlutterTextureView getFlutterView() {
        // Null before onCreate has made the view.
        return view() instanceof FlutterTextureView ? (FlutterTextureView) view() : null;
    }
}
