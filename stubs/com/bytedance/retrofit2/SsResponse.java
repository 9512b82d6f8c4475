// Stand-in for the company's Retrofit fork: a call's result, the converted body on success or the raw error body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.body.g;
import com.bytedance.retrofit2.client.Header;

import java.util.ArrayList;
import java.util.List;

public class SsResponse<T> {

    private final Response rawResponse;
    private final T body;
    private final g errorBody;

    protected SsResponse(Response rawResponse, T body, g errorBody) {
        if (rawResponse == null) {
            throw new NullPointerException("rawResponse");
        }
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public Response raw() {
        return rawResponse;
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        int code = rawResponse.getStatus();
        return code >= 200 && code < 300;
    }

    public int code() {
        return rawResponse.getStatus();
    }

    /** The converted body; null when the call failed. */
    public T body() {
        return body;
    }

    /** The raw body of a failed call; null on success. */
    public g errorBody() {
        return errorBody;
    }

    public List<Header> headers() {
        return new ArrayList<Header>(rawResponse.getHeaders());
    }
}
