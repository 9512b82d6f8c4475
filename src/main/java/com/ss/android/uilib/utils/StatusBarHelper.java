package com.ss.android.uilib.utils;

import android.graphics.Color;

import com.ss.android.uilib.base.page.AbsActivity;

/** Colors a page's status bar from a color text ("#RRGGBB" or "RRGGBB"), unless it is turned off. */
public class StatusBarHelper {
    private final AbsActivity activity;
    private boolean enabled = true;

    public StatusBarHelper(AbsActivity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A text that is no color leaves the bar as it is. */
    public void setColor(String color) {
        if (!enabled || color == null || color.isEmpty()) {
            return;
        }
        try {
            activity.setStatusBarColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        } catch (IllegalArgumentException ignore) {
        }
    }
}
