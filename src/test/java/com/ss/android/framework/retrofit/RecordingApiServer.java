package com.ss.android.framework.retrofit;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * A server on this machine for the API client tests. While it runs, BaseApiClient's URL decorator
 * (setNetClient(RequestDecorator), applied to every request of the API clients) points the app's
 * API server at it. It keeps the last request as "METHOD path", its raw query and its body (gunzipped).
 */
public final class RecordingApiServer implements AutoCloseable {

    private final HttpServer server;
    public volatile String request;
    public volatile String query;
    public volatile String body;

    public RecordingApiServer(String answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            try (InputStream is = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                for (int n; (n = is.read(buf)) > 0; ) in.write(buf, 0, n);
            }
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            body = in.toString("UTF-8");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        BaseApiClient.init(RuntimeEnvironment.getApplication());
        final String host = server.getAddress().getAddress().getHostAddress();
        final int port = server.getAddress().getPort();
        BaseApiClient.setNetClient((BaseApiClient.RequestDecorator) b -> b.scheme("http").host(host).port(port));
    }

    @Override
    public void close() {
        BaseApiClient.setNetClient((BaseApiClient.RequestDecorator) null);
        server.stop(0);
        com.ss.android.buzz.util.clientab.ClientABTestManager.resetColdStartFlag();
    }
}
