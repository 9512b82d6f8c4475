// Stand-in for the company's common utility library: its abstract HTTP client, whose default the host app sets at
// start (the app's AbsNetworkClient); getDefault() takes the app's client when none was set. a(url) is the
// library's obfuscated GET that gives the body text.
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.IOException;
import java.util.List;

public abstract class NetworkClient extends NetworkClientBase {

    private static volatile NetworkClient sDefault;

    public static void setDefault(NetworkClient client) {
        sDefault = client;
    }

    /** The client set with setDefault, else the host app's client (com.ss.android.network.NetworkClient). */
    public static NetworkClient getDefault() {
        NetworkClient client = sDefault;
        if (client == null) {
            try {
                Object app = Class.forName("com.ss.android.network.NetworkClient").getMethod("getDefault").invoke(null);
                if (app instanceof NetworkClient) {
                    client = (NetworkClient) app;
                    sDefault = client;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No default NetworkClient set", e);
            }
        }
        return client;
    }

    /** GET of url; the body text of the answer. */
    public abstract String a(String url) throws IOException;

    /** Posts params as a url-encoded form; the answer's text. */
    public abstract String post(String url, List<Pair<String, String>> params) throws CommonHttpException;
}
