// Stands in for the Gecko resource SDK's com.bytedance.ies.geckoclient.f_2 (obfuscated; not served):
// its URL check. No Gecko packages are downloaded here, so no URL is served from one.
package com.bytedance.ies.geckoclient;

public final class f_2 {
    private f_2() {
    }

    /** Whether url belongs to a downloaded Gecko package; there are none here. */
    public static boolean b(String url) {
        return false;
    }
}
