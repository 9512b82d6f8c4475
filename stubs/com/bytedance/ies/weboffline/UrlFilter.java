// Stands in for the web offline SDK's com.bytedance.ies.weboffline.UrlFilter (not served): the check
// whether a URL may be answered from the offline package.
package com.bytedance.ies.weboffline;

public interface UrlFilter {
    boolean accept(String url);
}
