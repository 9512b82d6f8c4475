// Stand-in for the company's TTNet wrapper: the one network stack, here OkHttp 3 underneath; it gives the raw-URL
// client and the factory of API services.
package com.bytedance.ttnet_wrapper;

import com.bytedance.ttnet_wrapper.apiclient.factory.ServiceFactory;
import com.bytedance.ttnet_wrapper.apiclient.frame.TTNetApiClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class TTNetWrapper {

    public static final TTNetWrapper INSTANCE = new TTNetWrapper();
    /** The same instance, for Kotlin callers. */
    public static final TTNetWrapper instance = INSTANCE;

    private final OkHttpClient client;
    private final TTNetApiClient apiClient;
    private final ServiceFactory serviceFactory;

    private TTNetWrapper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        apiClient = new TTNetApiClient(client);
        serviceFactory = new ServiceFactory(client);
    }

    /** True once the network stack is up. */
    public boolean isInitialized() {
        return client != null;
    }

    public TTNetApiClient getApiClient() {
        return apiClient;
    }

    public ServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    public ServiceFactory getApiFactory() {
        return serviceFactory;
    }
}
