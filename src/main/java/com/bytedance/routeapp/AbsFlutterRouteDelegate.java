package com.bytedance.routeapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.android.framework.permission.PermissionManager;

import io.flutter.app.FlutterActivityEvents;
import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.Serializable;

/**
 * What a Flutter route page does for its activity: it shows the route's Flutter view (one view per route, shared
 * by the pages that show that route, see RouteAppPlugin.getOrCreateView), registers the app's plugins on it,
 * navigates to the route once the route channel is ready, hands back presses to Flutter, and schedules the view's
 * release when the page goes. While another page holds the shared view, this page shows the last picture of it
 * (kept by BitmapCache).
 *
 * The page's route comes from the "route" extra (or the saved state), its parameters from "params" and the native
 * parameters handed to the view from "native_params".
 */
abstract class AbsFlutterRouteDelegate implements FlutterActivityEvents, PluginRegistry, RouteAppPlugin.RouteHost {
    static final String EXTRA_ROUTE = "route";
    static final String EXTRA_PARAMS = "params";
    static final String EXTRA_NATIVE_PARAMS = "native_params";

    protected final Activity activity;
    private FrameLayout container;
    private ImageView cover;
    private View flutterView;
    private String route;
    private boolean navigated;

    AbsFlutterRouteDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The kind of view that this delegate's pages show. */
    abstract FlutterViewTransHelper.ViewType viewType();

    View view() {
        return flutterView;
    }

    /** The activity theme's window background, shown until Flutter draws its first frame. */
    Drawable getSplashScreenDrawable() {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        try {
            return a.getDrawable(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            a.recycle();
        }
    }

    void saveInstanceState(Bundle outState) {
        if (outState != null && route != null) {
            outState.putString(EXTRA_ROUTE, route);
        }
    }

    void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString(EXTRA_ROUTE) != null) {
            route = savedInstanceState.getString(EXTRA_ROUTE);
        }
    }

    private RouteAppPlugin plugin() {
        FlutterPluginRegistry registry = FlutterViewTransHelper.getPluginRegistry(flutterView);
        return registry == null ? null : RouteAppPlugin.getInstance(registry);
    }

    private String coverKey() {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity) + ":" + route;
    }

    /** Puts the route's view into this page (taking it from the page that held it) and attaches its plugins. */
    private void takeView() {
        if (flutterView == null) {
            return;
        }
        if (flutterView.getParent() != container) {
            if (flutterView.getParent() instanceof ViewGroup) {
                ((ViewGroup) flutterView.getParent()).removeView(flutterView);
            }
            container.addView(flutterView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FlutterPluginRegistry registry = FlutterViewTransHelper.getPluginRegistry(flutterView);
        if (registry != null) {
            registry.attach(flutterView, activity);
        }
        cover.setVisibility(View.GONE);
        BitmapCache.getInstance(activity).removeBitmap(coverKey());
    }

    /** Keeps the last picture of the view as this page's cover, for when another page takes the view. */
    private void keepCover() {
        if (flutterView == null || flutterView.getWidth() <= 0 || flutterView.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(flutterView.getWidth(), flutterView.getHeight(), Bitmap.Config.ARGB_8888);
        flutterView.draw(new Canvas(bitmap));
        cover.setImageBitmap(bitmap);
        cover.setVisibility(View.VISIBLE);
        BitmapCache.getInstance(activity).cacheBitmap(coverKey(), cover, bitmap);
    }

    private void navigate() {
        RouteAppPlugin plugin = plugin();
        if (navigated || plugin == null || !plugin.isRouteChannelReady() || TextUtils.isEmpty(route)) {
            return;
        }
        navigated = true;
        Intent intent = activity.getIntent();
        Serializable params = intent == null ? null : intent.getSerializableExtra(EXTRA_PARAMS);
        plugin.navigateTo(route, params, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (route == null) {
            route = savedInstanceState != null && savedInstanceState.getString(EXTRA_ROUTE) != null
                    ? savedInstanceState.getString(EXTRA_ROUTE)
                    : intent == null ? null : intent.getStringExtra(EXTRA_ROUTE);
        }
        if (route == null) {
            route = "/";
        }
        String nativeParams = intent == null ? null : intent.getStringExtra(EXTRA_NATIVE_PARAMS);
        container = new FrameLayout(activity);
        cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        cover.setVisibility(View.GONE);
        container.addView(cover, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable splash = getSplashScreenDrawable();
        if (splash != null) {
            container.setBackground(splash);
        }
        flutterView = RouteAppPlugin.getOrCreateView(activity, route, nativeParams, viewType());
        takeView();
        activity.setContentView(container);
        FlutterPluginRegistry registry = FlutterViewTransHelper.getPluginRegistry(flutterView);
        if (registry != null) {
            GeneratedPluginRegistrant.registerWith(registry);
        }
        navigate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        String newRoute = intent == null ? null : intent.getStringExtra(EXTRA_ROUTE);
        if (newRoute != null && !newRoute.equals(route)) {
            activity.setIntent(intent);
            BitmapCache.getInstance(activity).removeBitmap(coverKey());
            route = newRoute;
            navigated = false;
            navigate();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        takeView();
        navigate();
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onPause() {
        keepCover();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        BitmapCache.getInstance(activity).removeBitmap(coverKey());
        RouteAppPlugin plugin = plugin();
        if (plugin != null && flutterView != null && flutterView.getParent() == container) {
            container.removeView(flutterView);
            plugin.scheduleViewDestroy(route);
        }
    }

    /** Flutter pops its own page when the route channel is up; otherwise the activity handles the press. */
    @Override
    public boolean onBackPressed() {
        RouteAppPlugin plugin = plugin();
        if (plugin != null && plugin.isRouteChannelReady()) {
            plugin.popFlutter(route);
            return true;
        }
        return false;
    }

    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The plugins ask through the app's PermissionManager (the location channel's tryGetGps), which waits for this.
        PermissionManager.getInstance().handlePermissionResult(activity, permissions, grantResults);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    // -------- PluginRegistry: the route view's registry ---------

    private PluginRegistry registry() {
        FlutterPluginRegistry registry = FlutterViewTransHelper.getPluginRegistry(flutterView);
        if (registry == null) {
            throw new IllegalStateException("The Flutter view of route " + route + " is released");
        }
        return registry;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return registry().registrarFor(pluginKey);
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return registry().hasPlugin(pluginKey);
    }

    @Override
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return registry().valuePublishedByPlugin(pluginKey);
    }

    // -------- RouteHost ---------

    @Override
    public void onRouteReady() {
        navigate();
    }

    @Override
    public void updateRoute(String route) {
        if (!TextUtils.isEmpty(route)) {
            this.route = route;
        }
    }

    @Override
    public void popView() {
        activity.finish();
    }
}
