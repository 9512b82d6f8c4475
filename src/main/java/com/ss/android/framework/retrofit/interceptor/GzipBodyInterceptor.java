/*
 * Rewrites each outgoing OkHttp request before passing it down the chain, then stores cookies from
 * the response. The URL loses the query parameters listed in BaseApiClient.filteredQueryParams,
 * may be switched from https to http, goes through the shared urlProcessor, gets common parameters
 * and is filtered. User-Agent and Cookie headers are then set and, when allowed, the body is
 * gzipped and buffered. The request's tag must be a RequestContext, whose url field is overwritten
 * with the final URL. Any IOException, from rewriting or from later in the chain, is rethrown as a
 * CustomIOException carrying that URL, the type RetryInterceptor catches.
 */
package com.ss.android.framework.retrofit.interceptor;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.network.context.RequestContext;
import com.bytedance.i18n.business.framework.legacy.service.protocol.HttpProtocolSettings;
import com.ss.android.article.ugc.cookie.CookieSyncHelper;
import com.ss.android.framework.retrofit.utils.GzipUrlChecker;

public class GzipBodyInterceptor implements Interceptor {
    /**
     * Only suppresses the Cookie header on the request and is passed to appendCommonParams;
     * Set-Cookie headers from the response are still stored.
     */
    private boolean noCookie;

    public GzipBodyInterceptor(boolean noCookie) {
        this.noCookie = noCookie;
    }

    @Override
    public Response intercept(Chain chain) throws BaseApiClient.CustomIOException {
        // Stays empty until the final request is built, so a failure during rewriting is reported
        // with an empty URL.
        String url = "";
        try {
            Request request = chain.request();
            RequestBody body = request.body();
            // Gzip needs a body, no Content-Encoding header already set by the caller (so a body
            // is never compressed twice), and GzipUrlChecker accepting the original URL.
            boolean needGzip = body != null && (request.header("Content-Encoding") == null && GzipUrlChecker.shouldGzip(request.url().toString())) ? true : false;
            HttpUrl.Builder builder = request.url().newBuilder();
            for (String paramName : BaseApiClient.filteredQueryParams) {
                builder.removeAllQueryParameters(paramName);
            }
            // The downgrade needs both the feature gate and the forced-http setting, and it
            // applies only to https URLs.
            if (ServiceLocator.getService(FeatureGate.class).isHttpDowngradeAllowed() && ServiceLocator.getService(HttpProtocolSettings.class).isHttpForced() && request.url().isHttps()) {
                builder.scheme("http");
            }
            if (BaseApiClient.urlProcessor != null) {
                builder = BaseApiClient.urlProcessor.process(builder);
            }
            // Receives the original URL string, not the one being built.
            BaseApiClient.appendCommonParams(builder, request.url().toString(), this.noCookie);
            HttpUrl.Builder urlBuilder = BaseApiClient.filterUrl(builder);
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(urlBuilder.build());
            if (!StringUtils.isEmpty(BaseApiClient.userAgent)) {
                requestBuilder.addHeader("User-Agent", BaseApiClient.userAgent);
            }
            // The cookie is looked up for the fully built, filtered URL, so it matches the address
            // actually requested.
            String cookie = (this.noCookie || BaseApiClient.getCookieManager() == null) ? "" : BaseApiClient.getCookieManager().getCookie(urlBuilder.build().toString());
            if (!StringUtils.isEmpty(cookie)) {
                // header() replaces any Cookie header already on the request, while the User-Agent
                // above uses addHeader and so sits beside any existing value.
                requestBuilder.header("Cookie", cookie);
            }
            System.currentTimeMillis();
            if (needGzip) {
                // The gzip wrapper reports length -1, so bufferBody compresses it once into memory
                // to give the request a known length; the HTTP method is kept.
                requestBuilder.header("Content-Encoding", "gzip").method(request.method(), bufferBody(gzipBody(request.body())));
            }
            request = requestBuilder.build();
            url = request.url().toString();
            ((RequestContext) request.tag()).url = url;
            Response proceed = chain.proceed(request);
            // The cookie variable is reused to hold the URL under which response cookies are
            // stored.
            cookie = urlBuilder.build().toString();
            if (BaseApiClient.getCookieManager() != null) {
                boolean cookieSet = false;
                // Each Set-Cookie header is stored separately, and the sync below runs once and
                // only if at least one was stored.
                for (String coKie : proceed.headers("Set-Cookie")) {
                    BaseApiClient.getCookieManager().setCookie(cookie, coKie);
                    cookieSet = true;
                }
                if (cookieSet) {
                    CookieSyncHelper.syncCookie(BaseApplication.getInst(), cookie);
                }
            }
            return proceed;
        } catch (IOException e) {
            throw new BaseApiClient.CustomIOException(url, e);
        }
    }

    /**
     * Writes the whole body into memory once; the returned body reports the buffer size as its
     * length and writes a snapshot on each call, so it can be written more than once.
     */
    protected RequestBody bufferBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new RequestBody() {


            public MediaType contentType() {
                return body.contentType();
            }

            public long contentLength() {
                return buffer.size();
            }

            public void writeTo(BufferedSink bufferedSink) throws IOException {
                bufferedSink.write(buffer.snapshot());
            }
        };
    }

    /**
     * Compresses lazily: each writeTo streams the wrapped body through a GzipSink, and closing the
     * buffered sink writes out the gzip trailer. The length is -1 because the compressed size is
     * unknown in advance.
     */
    protected RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {


            public MediaType contentType() {
                return body.contentType();
            }

            public void writeTo(BufferedSink bufferedSink) throws IOException {
                BufferedSink buffer = Okio.buffer(new GzipSink(bufferedSink));
                body.writeTo(buffer);
                buffer.close();
            }

            public long contentLength() {
                return -1;
            }
        };
    }
}
