package com.bytedance.bytewebview.j;

import java.io.File;

/**
 * Where the offline packages of the web views are unpacked (rootDir) and the access key of their
 * deployment; OfflineManager builds its offline instance only when both are set.
 */
public class OfflineConfig {
    public final File rootDir;
    public final String accessKey;

    public OfflineConfig(File rootDir, String accessKey) {
        this.rootDir = rootDir;
        this.accessKey = accessKey;
    }
}
