/*
 * Sends one GET through a Retrofit interface built from BaseApiClient's default builder to a
 * loopback server that records the raw query. It checks that the client adds the app's common
 * parameters and removes retry_count. A second test checks that TokenSdkHelper hands out the
 * session token header only for URLs under the app's own base URL. Setup starts the server and
 * initialises BaseApiClient with the Robolectric application; teardown stops the server.
 */
package com.ss.android.framework.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.ss.android.application.app.tokensdk.TokenSdkHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** One API call through BaseApiClient's default OkHttp client to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiClientTest {

    interface EchoApi {
        @GET
        Call<String> get(@Url String url);
    }

    static class EchoClient extends BaseApiClient {
        /**
         * The proxy is created when EchoClient is constructed, which happens inside the test after
         * setUp has run BaseApiClient.init.
         */
        final EchoApi api = defaultRetrofitBuilder.build().create(EchoApi.class);

        String get(String url) throws Exception {
            // executeCall runs the call and returns the response body as a String, here the
            // server's success JSON.
            return executeCall(api.get(url), null);
        }
    }

    private HttpServer server;
    private volatile String seenQuery;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seenQuery = exchange.getRequestURI().getRawQuery();
            byte[] out = "{\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        BaseApiClient.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // the request took the process's cold-start flag; other tests of this sandbox expect it unread
        com.ss.android.buzz.util.clientab.ClientABTestManager.resetColdStartFlag();
    }

    @Test
    public void getCarriesCommonParamsAndDropsRetryCount() throws Exception {
        // The URL carries retry_count=2 and a=1. The server should see a=1 but not retry_count,
        // which shows the parameter is removed on the way out while the caller's own ones are
        // kept.
        String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort()
                + "/api/echo?retry_count=2&a=1";
        String body = new EchoClient().get(url);
        assertEquals("{\"message\":\"success\"}", body);
        assertTrue(seenQuery, seenQuery.contains("a=1"));
        assertTrue(seenQuery, seenQuery.contains("device_platform=android"));
        // Only the presence of the aid parameter is checked, not its value.
        assertTrue(seenQuery, seenQuery.contains("aid="));
        assertFalse(seenQuery, seenQuery.contains("retry_count"));
    }

    @Test
    public void theSessionTokenGoesOnlyToTheAppsServer() {
        // initialize runs before onTokenReceived so the helper has a context when it stores the
        // token "t1".
        TokenSdkHelper.initialize(RuntimeEnvironment.getApplication());
        TokenSdkHelper.onTokenReceived("t1");
        try {
            assertEquals("t1", TokenSdkHelper.getHeaders(BaseUrls.httpsIUrl + "/api/1/user/info").get(TokenSdkHelper.TOKEN_HEADER));
            // For a host outside the app's base URL, getHeaders returns null rather than an empty
            // map, so the token never leaves for third-party hosts.
            assertNull(TokenSdkHelper.getHeaders("https://images.example/a.png"));
        } finally {
            // reset runs in finally so the stored token cannot carry into other tests even when an
            // assertion fails.
            TokenSdkHelper.reset();
        }
    }
}
