package com.ss.android.application.article.local;

import android.app.Activity;

/** The local (city) module's pages that other modules open; the module sets them when it comes in. */
public final class LocalPages {
    /** The page where the user picks a location. */
    public static Class<? extends Activity> locationActivity;

    private LocalPages() {
    }
}
