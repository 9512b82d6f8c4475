package com.ss.android.framework.retrofit;

/**
 * The extra info that the app's request interceptors attach to a TTNet request: whether the
 * request is made for a web view (its user agent and statistics differ from the API's).
 */
public class RequestConfig {
    public boolean isWebViewRequest;

    public static RequestConfig create() {
        return new RequestConfig();
    }

    @Override
    public String toString() {
        return "RequestConfig(isWebViewRequest=" + isWebViewRequest + ")";
    }
}
