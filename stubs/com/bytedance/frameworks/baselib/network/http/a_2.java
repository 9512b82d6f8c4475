// Stands in for the company's network base library: com.bytedance.frameworks.baselib.network.http.a, the record
// that the network layer keeps of one request (obfuscated fields): the remote address (a), the request's
// timings in ms (c, e ... t: -1 until measured), the retry count (i), the cache flag (p), the HTTP client's
// priority (v), the extra info (x, y), the response code (w), the reuse flag (z) and the request context.
package com.bytedance.frameworks.baselib.network.http;

import org.json.JSONObject;

public class a_2<T> {
    /** The remote IP address. */
    public String a;
    /** The request context that the client kept with this record. */
    public T b;
    public long c = -1;
    public long e = -1;
    public long f = -1;
    public long g = -1;
    public long h = -1;
    public int i = -1;
    public long j = -1;
    public long k = -1;
    public long l = -1;
    public long m = -1;
    public long o = -1;
    public boolean p;
    public long q = -1;
    public long r = -1;
    public long s = -1;
    public long t = -1;
    /** The client's priority. */
    public int v;
    /** The response's status code. */
    public int w;
    /** Extra info, as text. */
    public String x;
    /** Extra info, as JSON. */
    public JSONObject y;
    /** True when the connection was reused. */
    public boolean z;
}
