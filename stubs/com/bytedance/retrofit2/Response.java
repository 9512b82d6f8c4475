// Stand-in for the company's Retrofit fork: the raw HTTP response (status, reason, headers, body) under an SsResponse.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.body.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Response {

    private final String url;
    private final int status;
    private final String reason;
    private final List<b> headers;
    private final g body;

    public Response(String url, int status, String reason, List<b> headers, g body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers == null
                ? Collections.<b>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<b> getHeaders() {
        return headers;
    }

    public g getBody() {
        return body;
    }

    /** The first header of that name, ignoring case, or null. */
    public b a(String name) {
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

    /** The reason phrase of the status line. */
    public String b() {
        return reason;
    }

    /** The raw body. */
    public g d() {
        return body;
    }
}
