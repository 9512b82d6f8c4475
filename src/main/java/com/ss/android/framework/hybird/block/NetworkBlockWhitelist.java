package com.ss.android.framework.hybird.block;

/**
 * Pages whose network loads are not blocked after they stay in the background: those that are not
 * loaded over http(s) (local files, about: pages) do not use the network.
 */
public final class NetworkBlockWhitelist {
    private NetworkBlockWhitelist() {
    }

    public static boolean isWhitelisted(String url) {
        if (url == null) {
            return true;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }
}
