// Stand-in for the company's network library's HTTP error: a response whose status was not a success.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class HttpResponseException extends IOException {

    public HttpResponseException(int statusCode, String message) {
        super(message);
    }
}
