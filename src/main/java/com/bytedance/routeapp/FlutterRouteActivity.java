/*
 * Hosts a Flutter route screen in an AppCompat activity by forwarding plugin lookups, view access,
 * lifecycle events and route calls to one FlutterRouteDelegate. The order around super differs by
 * event: creation, start, resume, pause, post-resume and configuration changes reach super first,
 * while save, restore, stop and destroy reach the delegate first. Back presses and activity
 * results fall through to default handling only when the delegate reports them unhandled.
 */
package com.bytedance.routeapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.flutter.app.FlutterActivityEvents;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

/**
 * Activity hosting a Flutter route view; lifecycle, plugin and route calls are forwarded to its delegate.
 */
public class FlutterRouteActivity extends AppCompatActivity implements RouteAppPlugin.RouteHost, PluginRegistry, FlutterView.Provider {

    /**
     * Created with this activity while fields are initialized, which happens before onCreate runs.
     */
    private final FlutterRouteDelegate delegate = new FlutterRouteDelegate(this);
    /**
     * The next four fields all refer to the delegate above, each typed as one of the interfaces it
     * implements.
     */
    private final PluginRegistry pluginRegistry = delegate;
    private final FlutterView.Provider viewProvider = delegate;
    private final FlutterActivityEvents events = delegate;
    private final RouteAppPlugin.RouteHost pluginHost = delegate;

    protected Drawable getSplashDrawable() {
        return delegate.getSplashScreenDrawable();
    }


    @Override // FlutterView.Provider
    public FlutterView getFlutterView() {
        return viewProvider.getFlutterView();
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onBeforeFlutterSetup() {

    }

    /**
     * Hook for subclasses; returns true by default.
     */
    protected boolean shouldSetupFlutter() {
        return true;
    }

    /**
     * Hook for subclasses; returns false by default.
     */
    protected boolean isTransparent() {
        return false;
    }

    // -------- PluginRegistry ---------

    @Override // PluginRegistry
    public final boolean hasPlugin(String key) {
        // Final, like the other two registry methods, so subclasses cannot route plugin lookups
        // around the delegate.
        return pluginRegistry.hasPlugin(key);
    }

    @Override // PluginRegistry
    public final <T> T valuePublishedByPlugin(String pluginKey) {
        return pluginRegistry.valuePublishedByPlugin(pluginKey);
    }

    @Override // PluginRegistry
    public final PluginRegistry.Registrar registrarFor(String key) {
        return pluginRegistry.registrarFor(key);
    }

    // -------- Lifecycle ---------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework's creation step completes before the delegate is told, the same order used
        // for start, resume, pause and post-resume below.
        events.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The delegate writes its state into the bundle before super saves the rest; restore below
        // follows the same delegate-first order.
        delegate.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        delegate.restoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        events.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        events.onResume();
    }

    @Override
    protected void onDestroy() {
        // Delegate teardown runs before super.onDestroy, while the activity is not yet marked
        // destroyed; onStop uses the same delegate-first order.
        events.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the first chance at back; only when it returns false does the default
        // back action run.
        if (!events.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        events.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        events.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        events.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the delegate; super is not called.
        events.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As with back, super sees the result only when the delegate returns false.
        if (!events.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents go only to the delegate, without calling super.onNewIntent.
        events.onNewIntent(intent);
    }

    @Override
    public void onUserLeaveHint() {
        events.onUserLeaveHint();
    }

    @Override
    public void onTrimMemory(int level) {
        // Trim-memory, low-memory and user-leave callbacks go only to the delegate, without
        // calling super.
        events.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        events.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        events.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRouteReady() {
        // Readiness goes through the RouteHost-typed field while updateRoute and popView call the
        // delegate directly; both reach the same object.
        pluginHost.onRouteReady();
    }

    @Override
    public void updateRoute(String route) {
        delegate.updateRoute(route);
    }

    @Override
    public void popView() {
        delegate.popView();
    }
}
