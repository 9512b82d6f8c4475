// Stand-in for the company's Retrofit fork: a call interceptor (obfuscated); a(chain) takes the chain's request
// a_3.a(), may replace it, and passes it on with a_3.a(request).
package com.bytedance.retrofit2.interceptor;

import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.x;

public interface a_2 {

    x a(a_3 chain) throws Exception;

    interface a_3 {

        /** The request as it reaches this link. */
        c a();

        /** Hands request to the next link and returns its response. */
        x a(c request) throws Exception;
    }
}
