package com.ss.android.application.article.ad.callback;

import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.buzz.IBrowserActivity;

import org.json.JSONObject;

/** A browser page that hands events to its page's JavaScript; true when the page got it. */
public interface AdBrowserCallback extends IBrowserActivity {
    boolean dispatchJsEvent(String event, JSONObject param);

    /** The ad the page was opened for, or null. */
    AdBase getAdItem();

    @Override
    default void sendCallbackToJs(String callback, JSONObject data) {
        dispatchJsEvent(callback, data);
    }
}
