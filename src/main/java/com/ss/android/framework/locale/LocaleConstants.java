package com.ss.android.framework.locale;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Locale facts shared by the URL and locale code.
 */
public interface LocaleConstants {
    /**
     * The regions (ISO 3166 country codes, lower case) served by the America servers: the countries of North,
     * Central and South America and the Caribbean.
     */
    Set<String> AMERICA_REGIONS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "us", "ca", "mx", "br", "ar", "cl", "co", "pe", "ve", "ec", "bo", "py", "uy", "gy", "sr",
            "gt", "hn", "sv", "ni", "cr", "pa", "bz", "cu", "do", "ht", "jm", "pr", "tt", "bs", "bb",
            "ag", "dm", "gd", "kn", "lc", "vc")));
}
