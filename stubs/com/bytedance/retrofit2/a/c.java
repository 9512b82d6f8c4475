// Stand-in for the company's Retrofit fork: the obfuscated form of client.Request, with its builder c.a_2.
package com.bytedance.retrofit2.a;

import com.bytedance.retrofit2.body.h;
import com.bytedance.retrofit2.client.Request;

import java.util.List;

public class c extends Request {

    public c(String method, String url, List<b> headers, h body, Object extraInfo) {
        super(method, url, headers, body, extraInfo);
    }

    /** The HTTP method. */
    public String a() {
        return getMethod();
    }

    /** The URL. */
    public String b() {
        return getUrl();
    }

    /** The body, null for a request without one. */
    public h d() {
        return getBody();
    }

    /** The first header of that name, or null. */
    public b a(String name) {
        return getFirstHeader(name);
    }

    /** Attaches the caller's extra info (a request config, a tag) to this request. */
    public void a(Object extraInfo) {
        setExtraInfo(extraInfo);
    }

    /** A builder that starts from this request. */
    public a_2 j() {
        return new a_2(this);
    }

    public static class a_2 {
        private String method;
        private String url;
        private List<b> headers;
        private h body;
        private Object extraInfo;

        public a_2(c request) {
            this.method = request.getMethod();
            this.url = request.getUrl();
            this.headers = request.getHeaders();
            this.body = request.getBody();
            this.extraInfo = request.getExtraInfo();
        }

        /** Replaces the URL. */
        public a_2 a(String url) {
            this.url = url;
            return this;
        }

        /** Replaces all headers. */
        public a_2 a(List<b> headers) {
            this.headers = headers;
            return this;
        }

        /** Replaces the method and the body. */
        public a_2 a(String method, h body) {
            this.method = method;
            this.body = body;
            return this;
        }

        /** Builds the request. */
        public c a() {
            return new c(method, url, headers, body, extraInfo);
        }
    }
}
