/*
 * Stands in for the app's API server (its backend is not part of the app): a small HTTP server on the
 * loopback address (the JDK's com.sun.net.httpserver) that answers the app's requests (see the route classes
 * of this folder) from a data folder of JSON files and the state it keeps while it runs.
 * Run alone: java -cp <classes and gson> com.ss.android.apiserver.ApiServer [port] [data folder].
 */
package com.ss.android.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class ApiServer {

    /** The data folder when none is given (property api.data names another). */
    public static final String DEFAULT_DATA = "stubs/com/ss/android/apiserver/data";

    /** A route: the answer to one request (a JsonElement in the envelope, or a Reply), or null for 404. */
    interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A raw answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** The requests served (the newest 5,000), newest last ("METHOD path?query"), as the log prints them. */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    final Store store;
    final String base;
    /** Prints each request it serves (when it runs alone). */
    boolean verbose;

    public ApiServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        store = new Store(dataDir, base);
        FeedRoutes.register(this);
        FollowRoutes.register(this);
        UgcRoutes.register(this);
        SearchRoutes.register(this);
        AccountRoutes.register(this);
        NotificationRoutes.register(this);
        MediaRoutes.register(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Adds a route: "api:name" for /api/<any version>/name, else the plain path. */
    void route(String key, Route route) {
        routes.put(key, route);
    }

    public ApiServer start() {
        server.start();
        System.out.println("API server stand-in on " + base + " with data " + store.dir);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The requests it served so far, oldest first. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (log) {
                if (log.size() >= 5000) log.remove(0);
                log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            if (verbose) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            Route route = routes.get(key(request.path));
            if (route == null && request.path.startsWith("/files/")) {
                route = routes.get("files");
            }
            Object answer;
            // One request at a time reads or changes the store: a cell copied while another request adds to it throws.
            synchronized (store) {
                answer = route == null ? null : route.answer(request);
            }
            if (answer instanceof Reply) {
                reply = (Reply) answer;
            } else if (answer instanceof JsonElement) {
                reply = new Reply(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                reply = new Reply(404, "text/plain", ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** "/api/1111/stream" and "/api/v1/stream" give "api:stream"; other paths stay, without a trailing '/'. */
    static String key(String path) {
        if (path.startsWith("/api/")) {
            int slash = path.indexOf('/', 5);
            return slash < 0 ? path : "api:" + trim(path.substring(slash + 1));
        }
        return trim(path);
    }

    private static String trim(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** The envelope of a success: {"message": "success", "data": data}. */
    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "success");
        answer.addProperty("error_code", 0);
        answer.add("data", data);
        return answer;
    }

    /** The envelope of a failure: message "error", its error_code and data.description. */
    static JsonObject error(int code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "error");
        answer.addProperty("error_code", code);
        JsonObject data = new JsonObject();
        data.addProperty("description", description);
        answer.add("data", data);
        return answer;
    }

    /** One request: its path and the params of its query, form, JSON body and multipart parts. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject json = new JsonObject();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] body;
            try (InputStream in = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                body = out.toByteArray();
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            } else if (!text.isEmpty()) {
                parseForm(text);
            }
        }

        private void parseForm(String form) {
            if (form == null) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String latin = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : latin.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name.group(1), file.group(1));
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        String p(String name) {
            return params.get(name);
        }

        String p(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        long l(String name, long fallback) {
            try {
                return Long.parseLong(p(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        int i(String name, int fallback) {
            return (int) l(name, fallback);
        }
    }

    /** Runs the stand-in alone: [port (0 = a free one)] [data folder]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : System.getProperty("api.data", DEFAULT_DATA));
        ApiServer server = new ApiServer(port, data);
        server.verbose = true;
        server.start();
        Thread.currentThread().join();
    }

    static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
