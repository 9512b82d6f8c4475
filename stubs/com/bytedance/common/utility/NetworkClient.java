// Stand-in for the company's common utility library: its network client base with the default client that the
// app sets at start (setDefault); a(url) is the library's obfuscated GET that gives the body text.
package com.bytedance.common.utility;

import java.io.IOException;

public abstract class NetworkClient extends NetworkClientBase {

    private static volatile NetworkClient sDefault;

    /** The client that the app set, or null before it set one. */
    public static NetworkClient getDefault() {
        return sDefault;
    }

    public static void setDefault(NetworkClient client) {
        sDefault = client;
    }

    /** GET of url; the body text of the answer. */
    public abstract String a(String url) throws IOException;
}
