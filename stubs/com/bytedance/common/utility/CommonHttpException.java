// Stand-in for the company's common utility library: an HTTP request that failed, with its status code
// (0 when no response came).
package com.bytedance.common.utility;

import java.io.IOException;

public class CommonHttpException extends IOException {

    private final int statusCode;

    public CommonHttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public CommonHttpException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
