// Stand-in for the company's TTNet wrapper: the network settings that the app hands to TTNet (obfuscated getters:
// host name, timeouts, retry and cache limits, flags, the client's name and extra JSON settings).
package com.bytedance.ttnet_wrapper.apiclient;

import org.json.JSONObject;

public interface b_2 {
    String b();

    /** The TTNet depend object, when the app has one. */
    Object c();

    /** The name of the HTTP client used. */
    String d();

    boolean e();

    long f();

    long g();

    long h();

    long i();

    int j();

    long k();

    long l();

    long m();

    long n();

    long o();

    long p();

    long q();

    boolean r();

    long s();

    long t();

    long u();

    String v();

    JSONObject w();

    boolean x();

    int y();
}
