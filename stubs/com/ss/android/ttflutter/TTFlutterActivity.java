// Stands in for the company Flutter container SDK's com.ss.android.ttflutter.TTFlutterActivity.
// No Flutter engine runs: the page shows an empty Flutter view for the route in its "route" extra,
// with the app's plugins registered on the view's messenger.
package com.ss.android.ttflutter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterView;

public class TTFlutterActivity extends AppCompatActivity {
    private FlutterView flutterView;
    private ActivityResultListener activityResultListener;
    private PermissionResultListener permissionResultListener;

    /** The one listener that hears this page's activity results; null for none. */
    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    /** The one listener that hears this page's permission results; null for none. */
    public void setPermissionResultListener(PermissionResultListener listener) {
        permissionResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultListener listener = activityResultListener;
        if (listener == null || !listener.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultListener listener = permissionResultListener;
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this, null);
        setContentView(flutterView);
        // The page's plugins answer on its view's messenger, with this page as their activity.
        flutterView.getPluginRegistry().attach(flutterView, this);
        GeneratedPluginRegistrant.registerWith(flutterView.getPluginRegistry());
    }

    /** The route that this page shows, from the "route" extra. */
    public String getRoute() {
        return getIntent() == null ? null : getIntent().getStringExtra("route");
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    protected void onDestroy() {
        if (flutterView != null) {
            flutterView.destroy();
        }
        super.onDestroy();
    }
}
