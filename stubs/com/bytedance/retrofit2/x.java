// Stand-in for the company's Retrofit fork: the obfuscated form of SsResponse (a() raw response, b() status,
// c() headers, d() success, e() body, f() error body).
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.body.g;

import java.util.ArrayList;
import java.util.List;

public class x<T> extends SsResponse<T> {

    private x(Response rawResponse, T body, g errorBody) {
        super(rawResponse, body, errorBody);
    }

    /** A successful response carrying body. */
    public static <T> x<T> a(T body, Response rawResponse) {
        return new x<T>(rawResponse, body, null);
    }

    /** A failed response carrying the raw error body. */
    public static <T> x<T> a(g errorBody, Response rawResponse) {
        return new x<T>(rawResponse, null, errorBody);
    }

    public Response a() {
        return raw();
    }

    public int b() {
        return code();
    }

    /** A mutable copy of the response headers. */
    public List<b> c() {
        return new ArrayList<b>(raw().getHeaders());
    }

    public boolean d() {
        return isSuccessful();
    }

    public T e() {
        return body();
    }

    public g f() {
        return errorBody();
    }
}
