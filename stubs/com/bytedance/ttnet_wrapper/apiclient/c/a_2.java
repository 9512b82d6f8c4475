// Stand-in for the company's TTNet wrapper: the base of the app's request interceptors (obfuscated). a(chain) lets
// a(request) rewrite the request, passes it on, then hands request and response to a(request, response).
package com.bytedance.ttnet_wrapper.apiclient.c;

import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.x;

public class a_2 implements com.bytedance.retrofit2.interceptor.a_2 {

    @Override
    public x a(a_3 chain) throws Exception {
        c request = a(chain.a());
        x response = chain.a(request);
        a(request, response);
        return response;
    }

    /** Rewrites the request before it is sent; the default keeps it. */
    protected c a(c request) {
        return request;
    }

    /** Sees the response of a request; the default does nothing with it. */
    public void a(c request, x response) throws Exception {
    }

    /** True when the request already carries a User-Agent header. */
    protected boolean b(c request) {
        return request != null && request.a("User-Agent") != null;
    }
}
