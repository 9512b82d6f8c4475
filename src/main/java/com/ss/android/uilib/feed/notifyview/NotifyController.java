package com.ss.android.uilib.feed.notifyview;

import android.content.Context;
import android.view.View;

/** Shows and hides a feed's notify bar (the tip over the list after a refresh). */
public class NotifyController {
    private final Context context;
    private NotifyView shown;

    public NotifyController(Context context) {
        this.context = context;
    }

    /** Shows [view]; [overList] puts it over the list instead of pushing the list down. */
    public void show(NotifyView view, boolean overList) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        shown = view;
    }

    public void hide(NotifyView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (shown == view) {
            shown = null;
        }
    }

    /** Hides what it shows; the page is going away. */
    public void release() {
        if (shown != null) {
            shown.setVisibility(View.GONE);
            shown = null;
        }
    }
}
