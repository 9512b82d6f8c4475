package com.bytedance.routeapp;

import android.view.View;
import android.view.ViewGroup;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterTextureView;
import io.flutter.view.FlutterView;

/**
 * Treats the two kinds of route view (surface-backed FlutterView, texture-backed FlutterTextureView)
 * alike: their native view, their plugin registry, and their release.
 */
public final class FlutterViewTransHelper {
    public enum ViewType {
        Surface,
        Texture
    }

    private FlutterViewTransHelper() {
    }

    public static FlutterNativeView getNativeView(View view) {
        if (view instanceof FlutterView) {
            return ((FlutterView) view).getFlutterNativeView();
        }
        if (view instanceof FlutterTextureView) {
            return ((FlutterTextureView) view).getFlutterNativeView();
        }
        return null;
    }

    public static FlutterPluginRegistry getPluginRegistry(View view) {
        FlutterNativeView nativeView = getNativeView(view);
        return nativeView == null ? null : nativeView.getPluginRegistry();
    }

    /** Takes the view out of its parent and destroys its native view. */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view instanceof FlutterView) {
            ((FlutterView) view).destroy();
        } else if (view instanceof FlutterTextureView) {
            ((FlutterTextureView) view).destroy();
        }
    }
}
