// Stands in for the company's TTNet library: com.bytedance.ttnet.c.d, the context that a request carries
// through TTNet (its timeouts in ms and the extra values that the caller set).
package com.bytedance.ttnet.c;

import java.util.HashMap;
import java.util.Map;

public class d {
    public long timeoutConnect;
    public long timeoutRead;
    public long timeoutWrite;
    public final Map<String, Object> extras = new HashMap<>();
}
