package com.ss.android.framework.hybird;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * The app's web chrome client: it knows the page's host (an activity, or a fragment whose activity
 * it reads when asked) without keeping it alive, and hands the page's console messages to
 * {@link #onConsoleMessage(String, int, String)}, where subclasses log them.
 */
public class BaseWebChromeClient extends WebChromeClient {
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    public BaseWebChromeClient(Activity activity) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(null);
    }

    public BaseWebChromeClient(Fragment fragment) {
        activityRef = new WeakReference<>(null);
        fragmentRef = new WeakReference<>(fragment);
    }

    /** The host activity, or null once it is gone. */
    protected Activity getHostActivity() {
        Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activityRef.get();
    }

    /**
     * The result of an activity that the page started through this client (a file chooser, a
     * camera); the base client starts none, subclasses that do take it here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        return true;
    }
}
