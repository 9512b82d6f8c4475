// Stands in for the Gecko resource SDK's com.bytedance.ies.geckoclient.GeckoUtils (not served): its
// URL check, the same as f_2.b: web addresses, which an unpacked package may answer.
package com.bytedance.ies.geckoclient;

public final class GeckoUtils {
    private GeckoUtils() {
    }

    /** Whether url belongs to a downloaded Gecko package. */
    public static boolean isGeckoUrl(String url) {
        return f_2.b(url);
    }
}
