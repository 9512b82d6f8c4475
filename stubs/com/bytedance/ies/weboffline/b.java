// Stands in for the web offline SDK's com.bytedance.ies.weboffline.b (obfuscated; not served): the
// check whether a URL may be answered from the offline package.
package com.bytedance.ies.weboffline;

public interface b {
    boolean a(String url);
}
