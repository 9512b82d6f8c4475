// Stand-in for the company's TTNet wrapper: a b_2 (Call) that sends its request through OkHttp 3 and converts the
// body of a successful response to the declared type (String, raw body, bytes, or JSON through Gson).
package com.bytedance.ttnet_wrapper.apiclient;

import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.body.g;
import com.bytedance.retrofit2.body.h;
import com.bytedance.retrofit2.x;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;

public class OkHttpCall<T> implements b_2<T> {

    private static final Gson GSON = new Gson();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final OkHttpClient client;
    private final c request;
    private final Type responseType;
    private final AtomicBoolean executed = new AtomicBoolean();

    public OkHttpCall(OkHttpClient client, c request, Type responseType) {
        this.client = client;
        this.request = request;
        this.responseType = responseType == null ? String.class : responseType;
    }

    public c getRequest() {
        return request;
    }

    @Override
    public x<T> a() throws Exception {
        if (!executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Already executed.");
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (b header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        String method = request.getMethod().toUpperCase();
        RequestBody body = toRequestBody(request.getBody());
        if (body == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(method, body);
        if (request.getExtraInfo() != null) {
            builder.tag(request.getExtraInfo());
        }

        okhttp3.Response okResponse = client.newCall(builder.build()).execute();
        try {
            List<b> headers = new ArrayList<>();
            for (int i = 0; i < okResponse.headers().size(); i++) {
                headers.add(new b(okResponse.headers().name(i), okResponse.headers().value(i)));
            }
            ResponseBody okBody = okResponse.body();
            byte[] bytes = okBody == null ? new byte[0] : okBody.bytes();
            MediaType contentType = okBody == null ? null : okBody.contentType();
            BytesInput input = new BytesInput(contentType == null ? null : contentType.toString(), bytes);
            Response raw = new Response(okResponse.request().url().toString(), okResponse.code(),
                    okResponse.message(), headers, input);
            if (okResponse.isSuccessful()) {
                Object converted = convert(input, contentType);
                @SuppressWarnings("unchecked")
                x<T> result = (x<T>) x.a(converted, raw);
                return result;
            }
            return x.a((g) input, raw);
        } finally {
            okResponse.close();
        }
    }

    @Override
    public x<T> execute() throws Exception {
        return a();
    }

    private Object convert(BytesInput input, MediaType contentType) {
        if (responseType == g.class || responseType == BytesInput.class) {
            return input;
        }
        if (responseType == byte[].class) {
            return input.getBytes();
        }
        Charset charset = contentType == null ? UTF_8 : contentType.charset(UTF_8);
        String text = new String(input.getBytes(), charset);
        if (responseType == String.class || responseType == Object.class) {
            return text;
        }
        return GSON.fromJson(text, responseType);
    }

    /** Wraps a body of the fork in an OkHttp body; null stays null. */
    public static RequestBody toRequestBody(final h body) {
        if (body == null) {
            return null;
        }
        final MediaType mediaType = body.getMimeType() == null ? null : MediaType.parse(body.getMimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() throws IOException {
                return body.getContentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }
}
