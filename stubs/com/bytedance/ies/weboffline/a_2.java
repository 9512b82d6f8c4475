// Stands in for the web offline SDK's com.bytedance.ies.weboffline.a_2 (obfuscated; not served):
// answers WebView requests from offline packages unpacked under a root folder. Built with
// a(accessKey), then a(rootDir), a(urlChecker) and a(enabled); b(url) gives the response for a URL
// that the checker accepts and whose file (root/host/path) exists, else null.
package com.bytedance.ies.weboffline;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class a_2 {
    private final String accessKey;
    private File rootDir;
    private b checker;
    private boolean enabled;

    private a_2(String accessKey) {
        this.accessKey = accessKey;
    }

    public static a_2 a(String accessKey) {
        return new a_2(accessKey);
    }

    public a_2 a(File rootDir) {
        this.rootDir = rootDir;
        return this;
    }

    public a_2 a(b checker) {
        this.checker = checker;
        return this;
    }

    public a_2 a(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public WebResourceResponse b(String url) {
        if (!enabled || rootDir == null || url == null || checker == null || !checker.a(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || uri.getPath() == null) {
            return null;
        }
        File file = new File(new File(rootDir, uri.getHost()), uri.getPath());
        if (!file.isFile()) {
            return null;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        try {
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8",
                    new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
