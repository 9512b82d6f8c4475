/*
 * Opens the notification tab of BottomTabMainActivity against a loopback server and checks paging,
 * read marking and storage. The server logs each request as path, raw query and body, gunzipping
 * gzip bodies. It answers list requests with page 1, or page 2 when the query holds cursor=100,
 * and answers every other path with success. A request decorator routes the API to localhost.
 * After the tab click, the main looper is pumped until three rows show, then the adapter, texts,
 * read requests and table rows are checked.
 */
package com.ss.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.mainpage.BottomTabMainActivity;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.db.BuzzDb;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.testing.LinkPagesKt;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The notification tab from the launcher: the first page (two notifications, more to come), then
 * the second page when the list's end shows; each page is marked read and kept in the table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationListPagingTest {
    /**
     * First page: has_more is true with cursor 100, which should trigger a second list request; it
     * holds ids 11 and 12 in list 1.
     */
    private static final String PAGE_1 = "{\"message\":\"success\",\"has_more\":true,\"cursor\":100,\"data\":["
            + "{\"msg_id\":11,\"list_id\":1,\"content\":\"Ana liked your post\"},"
            + "{\"msg_id\":12,\"list_id\":1,\"content\":\"Budi followed you\"}]}";
    /**
     * Second page: has_more is false, so no third request follows; it holds id 13 in list 1.
     */
    private static final String PAGE_2 = "{\"message\":\"success\",\"has_more\":false,\"cursor\":200,\"data\":["
            + "{\"msg_id\":13,\"list_id\":1,\"content\":\"Citra replied to your comment\"}]}";
    /**
     * A copy-on-write list because the server's threads append entries while the test thread
     * streams over them.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        // The decorator is cleared before the server stops so later tests are not routed to a
        // closed port.
        BaseApiClient.setNetClient((BaseApiClient.RequestDecorator) null);
        server.stop(0);
    }

    @Test
    public void notificationTabLoadsTwoPagesAndMarksThemRead() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // String.valueOf turns a missing query into "null", so the contains check below never
            // meets null.
            String query = String.valueOf(exchange.getRequestURI().getRawQuery());
            String body;
            // Gzip bodies are decompressed so the id lists sent to /notification/read can be
            // matched as text.
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            try (InputStream in = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            asked.add(path + "?" + query + " " + body);
            // The first list request carries no cursor=100 and gets PAGE_1. Its cursor 100 is sent
            // with the next list request, which gets PAGE_2.
            String answer = path.endsWith("/notification/list")
                    ? (query.contains("cursor=100") ? PAGE_2 : PAGE_1)
                    : "{\"message\":\"success\"}";
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        BaseApiClient.init(RuntimeEnvironment.getApplication());
        int port = server.getAddress().getPort();
        // Every API request has its scheme, host and port rewritten to this server.
        BaseApiClient.setNetClient((BaseApiClient.RequestDecorator) b -> b.scheme("http").host("localhost").port(port));

        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        ((LinearLayout) activity.findViewById(R.id.bottom_tab_bar)).getChildAt(3).performClick();
        // Running the main looper lets the click's fragment transaction finish before the
        // fragments are looked up.
        ShadowLooper.idleMainLooper();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = page.requireView().findViewById(R.id.notification_list);
        // Up to 250 rounds of a 20 ms sleep plus 50 ms of looper time. The sleep lets the server
        // and network threads progress. The loop stops once three children are laid out, meaning
        // the second page has arrived.
        for (int i = 0; i < 250 && list.getChildCount() != 3; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ana liked your post", text(list, 0));
        assertEquals("Citra replied to your comment", text(list, 2));
        assertEquals(View.GONE, page.requireView().findViewById(R.id.notification_empty_text).getVisibility());
        // One read request per page: the first body holds [11,12] and the second [13].
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.contains("/notification/read") && a.contains("[11,12]")));
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.contains("/notification/read") && a.contains("[13]")));
        // All three notifications of list 1 must be stored, page 1's two rows plus page 2's one.
        try (Cursor rows = BuzzDb.Companion.getDatabase(activity).getOpenHelper().getReadableDatabase()
                .query("SELECT content FROM notification WHERE list_id = ?", new Object[]{1})) {
            assertEquals(3, rows.getCount());
        }

        LinkPagesKt.picture(activity, "notification-list");
    }

    private static String text(RecyclerView list, int row) {
        // Reads from the RecyclerView's laid-out children, so the row must currently be on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.notification_content)).getText().toString();
    }
}
