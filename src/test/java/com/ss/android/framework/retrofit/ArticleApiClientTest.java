/*
 * Checks that the NetworkClient returned by the service locator is an ArticleApiClient, and that
 * its article-detail call reaches a loopback HTTP server with the right header and query. Before
 * each test a server starts on a free port. Its handler records the raw query and the
 * If-None-Match header of the latest request and answers with a fixed success JSON. Teardown stops
 * the server and resets the cold-start flag that a request may have read.
 */
package com.ss.android.framework.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.locator.ServiceLocator;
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
import org.robolectric.RuntimeEnvironment;

/** The registered NetworkClient (ArticleApiClient) asking a server on this machine for an article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleApiClientTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes these fields while the test thread reads
     * them.
     */
    private volatile String seenQuery;
    private volatile String seenETag;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seenQuery = exchange.getRequestURI().getRawQuery();
            seenETag = exchange.getRequestHeaders().getFirst("If-None-Match");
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
        com.ss.android.buzz.util.clientab.ClientABTestManager.resetColdStartFlag();
    }

    @Test
    public void articleDetailSendsTheETagAndTheComeFromThatWins() throws Exception {
        NetworkClient client = ServiceLocator.getService(NetworkClient.class);
        assertTrue(client instanceof ArticleApiClient);
        String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort()
                + "/article/detail/1";

        // First call: etag "etag-1", empty city code, come_from "feed". The etag arrives as
        // If-None-Match, come_from=feed is sent, and the empty city code adds no city_code
        // parameter at all.
        assertEquals("{\"message\":\"success\"}",
                client.getArticleDetail(null, "etag-1", "", true, false, url, "feed"));
        assertEquals("etag-1", seenETag);
        assertTrue(seenQuery, seenQuery.contains("come_from=feed"));
        assertTrue(seenQuery, !seenQuery.contains("city_code"));

        // Second call: null etag, city "bkk", empty come_from. The query overwritten by this
        // request shows that an empty come_from becomes come_from=push and that a non-empty city
        // is sent as city_code.
        client.getArticleDetail(null, null, "bkk", true, false, url, "");
        assertTrue(seenQuery, seenQuery.contains("come_from=push"));
        assertTrue(seenQuery, seenQuery.contains("city_code=bkk"));
    }
}
