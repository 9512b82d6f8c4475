package com.ss.android.application.app.core;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.android.framework.AppHolder;

/** The settings of the double tap like tip: its channel, how long it shows and whether it was shown. */
public class LikeGuideSettings {
    private static final LikeGuideSettings INSTANCE = new LikeGuideSettings();
    private static final String PREFS = "like_guide_settings";

    public static LikeGuideSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The channel (category) whose feed offers the tip. */
    public String getDoubleTapChannel() {
        return prefs().getString("double_tap_channel", "__all__");
    }

    /** How long the tip shows, in ms. */
    public long getTipDuration() {
        return prefs().getLong("tip_duration", 3000L);
    }

    /** Whether the tip may show: once, unless [once] is false. */
    public boolean shouldShowTip(boolean once) {
        return !once || !prefs().getBoolean("tip_shown", false);
    }

    /** Whether a double tap likes in the place [scene]: the tip's channel, unless the user turned it off. */
    public boolean isDoubleClickLikeEnabled(String scene) {
        return scene != null && scene.equals(getDoubleTapChannel()) && prefs().getBoolean("double_click_like_enabled", true);
    }

    public void markTipShown() {
        prefs().edit().putBoolean("tip_shown", true).apply();
    }
}
