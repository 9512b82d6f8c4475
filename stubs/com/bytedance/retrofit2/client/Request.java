// Stand-in for the company's Retrofit fork: an HTTP request as the interceptors see it (method, URL, headers, body
// and the caller's extra info).
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.body.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Request {

    private final String method;
    private final String url;
    private final List<b> headers;
    private final h body;
    private Object extraInfo;

    public Request(String method, String url, List<b> headers, h body, Object extraInfo) {
        if (method == null) {
            throw new NullPointerException("method");
        }
        if (url == null) {
            throw new NullPointerException("url");
        }
        this.method = method;
        this.url = url;
        this.headers = headers == null
                ? Collections.<b>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
        this.extraInfo = extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** An unmodifiable view; copy it to change headers. */
    public List<b> getHeaders() {
        return headers;
    }

    public h getBody() {
        return body;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The first header of that name, ignoring case, or null. */
    public b getFirstHeader(String name) {
        if (name == null) {
            return null;
        }
        for (b header : headers) {
            if (name.equalsIgnoreCase(header.getName())) {
                return header;
            }
        }
        return null;
    }
}
