package com.ss.android.utils.app;

import java.util.Locale;

/**
 * Locale helpers for the app's locale strings, such as "no_no", "pt_BR" or "en".
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /**
     * The locale that a string of the form language[_region[_variant]] (or with '-') names; the default locale
     * for an empty or null string.
     */
    public static Locale fromString(String value) {
        if (value == null || value.trim().isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = value.trim().split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1].toUpperCase(Locale.ENGLISH));
        }
        return new Locale(parts[0], parts[1].toUpperCase(Locale.ENGLISH), parts[2]);
    }

    /** The locale's region (country), or "" when it names none. */
    public static String getRegion(Locale locale) {
        if (locale == null) {
            return "";
        }
        String country = locale.getCountry();
        return country == null ? "" : country;
    }
}
