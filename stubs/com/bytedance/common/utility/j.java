// Stand-in for the company's common utility library: its default network client (obfuscated); a() is the shared
// client, a(url, params) posts params form-encoded and returns the body. Sent through OkHttp 3.
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class j {

    private static final j DEFAULT = new j(new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build());

    private final OkHttpClient client;

    protected j(OkHttpClient client) {
        this.client = client;
    }

    public static j a() {
        return DEFAULT;
    }

    /** Posts params (null values sent empty) to url; throws for a failed request or a non-2xx status. */
    public String a(String url, List<Pair<String, String>> params) throws CommonHttpException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Pair<String, String> pair : params) {
                if (pair != null && pair.first != null) {
                    form.add(pair.first, pair.second == null ? "" : pair.second);
                }
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            throw new CommonHttpException(0, "bad url " + url, e);
        }
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new CommonHttpException(response.code(), url + " " + response.code() + " " + response.message());
            }
            return body;
        } catch (CommonHttpException e) {
            throw e;
        } catch (IOException e) {
            throw new CommonHttpException(0, url + " " + e.getMessage(), e);
        }
    }
}
