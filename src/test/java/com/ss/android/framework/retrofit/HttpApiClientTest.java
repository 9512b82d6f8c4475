/*
 * Checks HttpApiClient's OkHttp requests against a loopback server that records the User-Agent
 * header and answers "ok". It replies 404 for the path /missing and 200 for every other path.
 * Setup saves UrlGlobals.appName and replaces it with a marker name, so the test can tell whether
 * a request carried the app's user agent. Teardown restores the name, stops the server and resets
 * the cold-start flag.
 */
package com.ss.android.framework.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpApiClient's requests over OkHttp to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiClientTest {

    private HttpServer server;
    private volatile String seenUserAgent;
    /**
     * UrlGlobals.appName is a static field, so its earlier value is kept here and written back in
     * teardown for the tests that follow.
     */
    private String savedAppName;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seenUserAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] out = "ok".getBytes(StandardCharsets.UTF_8);
            // The status depends only on the path, and the body is "ok" either way, so a 404 still
            // carries a body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        BaseApiClient.init(RuntimeEnvironment.getApplication());
        savedAppName = UrlGlobals.appName;
        UrlGlobals.appName = "G16App";
    }

    @After
    public void stopServer() {
        server.stop(0);
        UrlGlobals.appName = savedAppName;
        com.ss.android.buzz.util.clientab.ClientABTestManager.resetColdStartFlag();
    }

    private String url(String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    @Test
    public void onlyTheUserAgentGetCarriesTheAppsUserAgent() throws Exception {
        HttpApiClient client = new HttpApiClient();
        // get(url, true) must send a User-Agent containing the marker app name. The plain get(url)
        // must not, and the assertion also accepts no User-Agent at all.
        assertEquals("ok", client.get(url("/ua"), true));
        assertTrue(seenUserAgent, seenUserAgent != null && seenUserAgent.contains("G16App"));
        assertEquals("ok", client.get(url("/plain")));
        assertFalse(seenUserAgent, seenUserAgent != null && seenUserAgent.contains("G16App"));
    }

    @Test
    public void getWithCodesKeepsEachStatusAndA404Throws() throws Exception {
        HttpApiClient client = new HttpApiClient();
        List<Integer> codes = new ArrayList<>();
        // executeGetWithCodes appends each response status to the caller's list, so after one
        // successful call the list holds exactly [200].
        assertEquals("ok", client.executeGetWithCodes(url("/codes"), codes));
        assertEquals(1, codes.size());
        assertEquals(200, (int) codes.get(0));
        // The 404 call throws, yet 404 has already been appended, so the list ends as [200, 404].
        assertThrows(Exception.class, () -> client.executeGetWithCodes(url("/missing"), codes));
        assertEquals(404, (int) codes.get(1));
    }
}
