package com.ss.android.framework.hybird;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * A second channel from the page to the app: the page calls {@code window.jsBridge2.postMessage(data)}
 * and the listener gets the data on the main thread, while the activity lives.
 */
public class JsBridge2 {
    /** The name the page reaches this object by. */
    public static final String NAME = "jsBridge2";

    public interface JsBridgeListener {
        void onMessage(String eventData);
    }

    private final WeakReference<Activity> activityRef;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JsBridgeListener listener;

    public JsBridge2(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void postMessage(final String data) {
        mainHandler.post(() -> {
            Activity activity = activityRef.get();
            if (listener != null && activity != null && !activity.isFinishing()) {
                listener.onMessage(data);
            }
        });
    }
}
