// Stands in for Flutter's io.flutter.view.FlutterTextureView (the Flutter engine is not served): a plain
// TextureView that owns a FlutterNativeView (messenger and plugin registry); nothing is drawn.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;

import io.flutter.app.FlutterPluginRegistry;

public class FlutterTextureView extends android.view.TextureView {
    private FlutterNativeView nativeView;

    public FlutterTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public FlutterTextureView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView != null ? nativeView : new FlutterNativeView(context);
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return nativeView == null ? null : nativeView.getPluginRegistry();
    }

    public FlutterNativeView detach() {
        FlutterNativeView view = nativeView;
        nativeView = null;
        return view;
    }

    public void destroy() {
        if (nativeView != null) {
            nativeView.destroy();
            nativeView = null;
        }
    }

    public interface Provider {
        FlutterTextureView getFlutterView();
    }
}
