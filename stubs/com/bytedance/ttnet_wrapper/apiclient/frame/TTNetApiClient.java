// Stand-in for the company's TTNet wrapper: requests to whole URLs (GET, POST, forms, multipart, HEAD), sent
// through OkHttp 3. Methods that return the body as a String throw CommonHttpException for a non-2xx status.
package com.bytedance.ttnet_wrapper.apiclient.frame;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.body.h;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.x;
import com.bytedance.ttnet_wrapper.apiclient.BytesBody;
import com.bytedance.ttnet_wrapper.apiclient.BytesInput;
import com.bytedance.ttnet_wrapper.apiclient.OkHttpCall;
import com.bytedance.ttnet_wrapper.apiclient.factory.ServiceFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;

public class TTNetApiClient {

    private static final String JSON = "application/json; charset=utf-8";

    private final OkHttpClient client;

    public TTNetApiClient(OkHttpClient client) {
        this.client = client;
    }

    public String get(String url, List<Header> headers) throws Exception {
        return get(url, null, headers, (List<Headers>) null);
    }

    /** A GET with query parameters; the response headers are added to responseHeaders when it is not null. */
    public String get(String url, Map<String, String> query, List<Header> headers, List<Headers> responseHeaders)
            throws Exception {
        x<String> response = send(request("GET", withQuery(url, query), headers, null, null));
        if (responseHeaders != null) {
            Headers.Builder builder = new Headers.Builder();
            for (b header : response.a().getHeaders()) {
                builder.add(header.getName(), header.getValue());
            }
            responseHeaders.add(builder.build());
        }
        return bodyOf(response);
    }

    /** A GET with query parameters, headers and further headers from a map. */
    public String get(String url, Map<String, String> query, List<Header> headers, Map<String, String> extraHeaders)
            throws Exception {
        return bodyOf(send(request("GET", withQuery(url, query), headers, extraHeaders, null)));
    }

    /** The whole response, failed or not. */
    public SsResponse<String> getResponse(String url, List<Header> headers) throws Exception {
        return send(request("GET", url, headers, null, null));
    }

    /** A GET that the caller runs. */
    public Call<String> newGetCall(String url, Map<String, String> query, List<Header> headers) {
        return new OkHttpCall<String>(client, request("GET", withQuery(url, query), headers, null, null), String.class);
    }

    /** Posts body (JSON unless a Content-Type header says otherwise) with the headers of both arguments. */
    public String post(String url, String body, Map<String, String> headers, List<Header> headerList) throws Exception {
        return bodyOf(send(request("POST", url, headerList, headers, new BytesBody(contentType(headers, headerList), body))));
    }

    /** Posts body to url with the query parameters added, the header list and the extra headers. */
    public String post(String url, String body, Map<String, String> query, List<Header> headers,
                       Map<String, String> extraHeaders) throws Exception {
        return bodyOf(send(request("POST", withQuery(url, query), headers, extraHeaders,
                new BytesBody(contentType(extraHeaders, headers), body))));
    }

    /** As post, but the body is sent gzip-compressed. */
    public String postV2(String url, String body, Map<String, String> query, List<Header> headers,
                         Map<String, String> extraHeaders) throws Exception {
        List<Header> all = headers == null ? new ArrayList<Header>() : new ArrayList<Header>(headers);
        all.add(new b("Content-Encoding", "gzip"));
        h gzipped = com.bytedance.ttnet_wrapper.d.c.a(new BytesBody(contentType(extraHeaders, headers), body));
        return bodyOf(send(request("POST", withQuery(url, query), all, extraHeaders, gzipped)));
    }

    public String post(String url, byte[] body, Map<String, String> query, List<Header> headers) throws Exception {
        String type = contentType(null, headers);
        if (type.equals(JSON)) {
            type = "application/octet-stream";
        }
        return bodyOf(send(request("POST", withQuery(url, query), headers, null, new BytesBody(type, body))));
    }

    public String post(String url, String body, List<Header> headers) throws Exception {
        return post(url, body, (Map<String, String>) null, headers);
    }

    /** Posts params form-encoded. */
    public String postForm(String url, Map<String, String> params, List<Header> headers) throws Exception {
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return bodyOf(send(request("POST", url, headers, null, ServiceFactory.formBody(fields))));
    }

    /** Posts each entry as a multipart file part, named by its key (as part name and file name). */
    public String postMultipart(String url, Map<String, byte[]> files) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getKey(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
            }
        }
        return bodyOf(send(request("POST", url, null, null, multipart(builder))));
    }

    /**
     * Uploads file as the "image" part (when it exists), data as the "fantasy_log" part (when not null) and each
     * of params as a form field.
     */
    public String uploadFile(String url, Map<String, String> params, File file, byte[] data) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null && file.exists()) {
            builder.addFormDataPart("image", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        if (data != null) {
            builder.addFormDataPart("fantasy_log", "fantasy_log",
                    RequestBody.create(MediaType.parse("application/json"), data));
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        return bodyOf(send(request("POST", url, null, null, multipart(builder))));
    }

    /** A HEAD request; throws when the status is not 2xx. */
    public void head(String url) throws Exception {
        bodyOf(send(request("HEAD", url, null, null, null)));
    }

    private x<String> send(c request) throws Exception {
        return new OkHttpCall<String>(client, request, String.class).a();
    }

    private static String bodyOf(x<String> response) throws CommonHttpException {
        if (response.d()) {
            return response.e();
        }
        String error = "";
        if (response.f() instanceof BytesInput) {
            error = new String(((BytesInput) response.f()).getBytes(), Charset.forName("UTF-8"));
        }
        throw new CommonHttpException(response.b(),
                response.a().getUrl() + " " + response.b() + " " + response.a().b() + "\n" + error);
    }

    private static c request(String method, String url, List<Header> headers, Map<String, String> moreHeaders, h body) {
        List<b> all = new ArrayList<>();
        if (headers != null) {
            for (Header header : headers) {
                all.add(header instanceof b ? (b) header : new b(header.getName(), header.getValue()));
            }
        }
        if (moreHeaders != null) {
            for (Map.Entry<String, String> entry : moreHeaders.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    all.add(new b(entry.getKey(), entry.getValue()));
                }
            }
        }
        return new c(method, url, all, body, null);
    }

    private static String withQuery(String url, Map<String, String> query) {
        if (query == null || query.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Not an absolute http(s) URL: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    private static String contentType(Map<String, String> headers, List<Header> headerList) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    return entry.getValue();
                }
            }
        }
        if (headerList != null) {
            for (Header header : headerList) {
                if ("Content-Type".equalsIgnoreCase(header.getName()) && header.getValue() != null) {
                    return header.getValue();
                }
            }
        }
        return JSON;
    }

    private static h multipart(MultipartBody.Builder builder) throws IOException {
        MultipartBody body = builder.build();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new BytesBody(body.contentType().toString(), buffer.readByteArray());
    }
}
