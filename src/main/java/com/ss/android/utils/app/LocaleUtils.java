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

    /** The device's (system) language, such as "en"; "" when unknown. */
    public static String getSystemLanguage(android.content.Context context) {
        Locale locale = systemLocale(context);
        return locale == null ? "" : locale.getLanguage();
    }

    /** The device's (system) region, such as "US"; "" when unknown. */
    public static String getSystemRegion(android.content.Context context) {
        return getRegion(systemLocale(context));
    }

    /** The SIM card's country (ISO code, lower case), or null without a SIM or telephony. */
    public static String getSimRegion(android.content.Context context) {
        if (context == null) {
            return null;
        }
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            String iso = tm == null ? null : tm.getSimCountryIso();
            return iso == null || iso.isEmpty() ? null : iso.toLowerCase(Locale.US);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The locale as a language tag: language, then "-" and region when it names one ("pt-BR", "en"). */
    public static String getLanguageTag(Locale locale) {
        if (locale == null || locale.getLanguage().isEmpty()) {
            return "";
        }
        String region = getRegion(locale);
        return region.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + region;
    }

    private static Locale systemLocale(android.content.Context context) {
        if (context != null) {
            android.os.LocaleList list = context.getResources().getConfiguration().getLocales();
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return Locale.getDefault();
    }
}
