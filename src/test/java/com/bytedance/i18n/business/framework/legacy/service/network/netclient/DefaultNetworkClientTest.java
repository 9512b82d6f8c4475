/*
 * Starts a local HTTP server on the loopback address and points the app's URL globals at it. The
 * network client's GET and POST calls can then be checked against what the server received. The
 * server handler records each request's method, URI, content type and body in one string. It
 * answers with a fixed JSON body, using status 404 for the /missing path. Teardown stops the
 * server and clears the globals, so later tests see them unset.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultNetworkClientTest {

    private HttpServer server;
    /**
     * The server's handler thread writes this and the test thread reads it, hence volatile; it
     * holds only the latest request.
     */
    private volatile String seen;

    @Before
    public void startServer() throws IOException {
        // the client (ArticleApiClient) first, so the server addresses fixed when its classes load stay the app's own
        ServiceLocator.get(NetworkClient.class);
        // Port 0 lets the system pick a free port; the real port is read back from the server
        // after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                // Copies the whole request body in 1024-byte chunks until read reports the end of
                // the stream.
                for (int n; (n = body.read(buf)) > 0; ) in.write(buf, 0, n);
            }
            // For a GET with no body and no Content-Type header, this becomes "GET
            // /api/v1/user/following?... null " because getFirst gives null.
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + in.toString("UTF-8");
            byte[] out = "{\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            // The content length is sent up front as the body's byte length, and only the path,
            // not the query, picks the status.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set after start so that the real bound host and port are known.
        UrlGlobals.baseHost = server.getAddress().getHostString();
        UrlGlobals.scheme = "http";
        UrlGlobals.port = server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
        UrlGlobals.baseHost = null;
        UrlGlobals.scheme = null;
        UrlGlobals.port = 0;
    }

    @Test
    public void getWithParamsAndPostWithJsonBodyReachTheServer() throws Exception {
        NetworkClient client = ServiceLocator.get(NetworkClient.class);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("user_id", 7);
        // The space is expected as '+' in the query (a+b), and the LinkedHashMap keeps user_id
        // ahead of cursor in the URL.
        params.put("cursor", "a b");
        // The call returns the raw response body.
        assertEquals("{\"message\":\"success\"}", client.getUserFollowing(params));
        // The app's client adds the common params (device_platform, aid, ...) after the call's own.
        assertTrue(seen, seen.startsWith("GET /api/v1/user/following?user_id=7&cursor=a+b&") && seen.contains("&device_platform=android"));

        Map<String, Object> form = new LinkedHashMap<>();
        // The form map's entries go into the query string, while the JSON object is sent as the
        // request body with the application/json content type.
        form.put("group_id", 1L);
        form.put("item_id", 2L);
        JsonObject body = new JsonObject();
        body.addProperty("with_content", 1);
        client.post(form, body);
        assertTrue(seen, seen.startsWith("POST /api/" + UrlGlobals.appId + "/article/info?group_id=1&item_id=2&")
                && seen.endsWith(" application/json; charset=utf-8 {\"with_content\":1}"));
    }

    @Test
    public void aNon2xxAnswerThrows() {
        // The server answers 404 for this path, which the client turns into an IOException.
        assertThrows(IOException.class, () -> ServiceLocator.get(NetworkClient.class).get("/missing"));
    }
}
