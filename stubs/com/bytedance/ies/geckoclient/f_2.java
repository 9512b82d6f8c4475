// Stands in for the Gecko resource SDK's com.bytedance.ies.geckoclient.f_2 (obfuscated; not served):
// its URL check. A web (http or https) address may be answered from a package; whether an unpacked
// package holds its file is the offline cache's check.
package com.bytedance.ies.geckoclient;

public final class f_2 {
    private f_2() {
    }

    /** Whether url is one that a Gecko package may answer: a web page or file address. */
    public static boolean b(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
