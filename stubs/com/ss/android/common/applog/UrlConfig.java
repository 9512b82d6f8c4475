// Stands in for the AppLog analytics SDK's com.ss.android.common.applog.UrlConfig: the server region that the
// SDK sends its logs to. The AppLog stand-in uploads nothing, so a region is only a name here.
package com.ss.android.common.applog;

public final class UrlConfig {
    /** The America servers. */
    public static final UrlConfig AMERICA = new UrlConfig("america");
    /** The Singapore (AWS) servers, for every other region. */
    public static final UrlConfig SIG_AWS = new UrlConfig("sig_aws");

    private final String name;

    private UrlConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
