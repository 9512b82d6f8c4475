// Stands in for the company Flutter container SDK's com.ss.android.ttflutter.TTFlutterActivity.
// No Flutter engine runs: the page shows an empty Flutter view for the route in its "route" extra,
// with the app's plugins registered on the view's messenger.
package com.ss.android.ttflutter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterView;

public class TTFlutterActivity extends AppCompatActivity {
    private FlutterView flutterView;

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
