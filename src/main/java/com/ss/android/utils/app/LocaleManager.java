package com.ss.android.utils.app;

import com.ss.android.application.app.core.AppCore;

import java.util.Locale;

/**
 * The app's current locale: the one that AppCore keeps (the user's choice, else the device's).
 */
public final class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public Locale getCurrentLocale() {
        return AppCore.getInstance().getLocale();
    }
}
