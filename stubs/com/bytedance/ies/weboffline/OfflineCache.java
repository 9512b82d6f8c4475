// Stands in for the web offline SDK's com.bytedance.ies.weboffline.OfflineCache (not served): answers
// WebView requests from offline packages unpacked under a root folder (root/host/path), for URLs that
// match one of its patterns and that its filter accepts. Hands on to the a_2 stand-in.
package com.bytedance.ies.weboffline;

import android.webkit.WebResourceResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OfflineCache {
    private final a_2 cache;
    private final List<Pattern> patterns = new ArrayList<>();
    private UrlFilter filter;

    private OfflineCache(File rootDir) {
        cache = a_2.a("").a(rootDir).a(url -> matches(url));
    }

    public static OfflineCache create(File rootDir) {
        return new OfflineCache(rootDir);
    }

    public OfflineCache withPatterns(List<String> regexes) {
        if (regexes != null) {
            for (String regex : regexes) {
                patterns.add(Pattern.compile(regex));
            }
        }
        return this;
    }

    public OfflineCache withFilter(UrlFilter filter) {
        this.filter = filter;
        return this;
    }

    public OfflineCache setEnabled(boolean enabled) {
        cache.a(enabled);
        return this;
    }

    /** The package file's response for url, or null when url is not served from a package. */
    public WebResourceResponse getResponse(String url) {
        return cache.b(url);
    }

    private boolean matches(String url) {
        boolean matched = false;
        for (Pattern p : patterns) {
            if (p.matcher(url).find()) {
                matched = true;
                break;
            }
        }
        return matched && (filter == null || filter.accept(url));
    }
}
