/*
 * Starts the app's Application and main activity under Robolectric and checks what the launch
 * leaves behind. The first test checks the tab bar and that the General feed receives cells of
 * types 408 and 409. The second routes every connection through a recording proxy selector that
 * points at a dead-end proxy. It then checks that no launch task connected to a host written as a
 * numeric address.
 */
package com.ss.android.article.pagenewark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import androidx.recyclerview.widget.RecyclerView;
import com.ss.android.application.app.mainpage.BottomTabMainActivity;
import com.ss.android.application.article.feed.ArticleListAdapter;
import com.ss.android.testing.LinkPagesKt;
import com.ss.android.article.master.id.R;

import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.buzz.lifecycle.ActivityDelegateManager;
import com.ss.android.network.NetworkClient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheBottomTabs() {
        assertSame(RuntimeEnvironment.getApplication(), ArticleApplication.getInstance());
        assertEquals("com.ss.android.article.master.id", UrlGlobals.packageName);

        BottomTabMainActivity activity = Robolectric.setupActivity(BottomTabMainActivity.class);
        LinearLayout bar = activity.findViewById(R.id.bottom_tab_bar);
        // The bar has six children, All first and Follow second, and All starts selected.
        assertEquals(6, bar.getChildCount());
        assertEquals("All", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("Follow", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(bar.getChildAt(0).isSelected());
        // The General tab lists the API server's stream, its hashtag carousel (408) and web card (409) too.
        ArticleListAdapter adapter = (ArticleListAdapter) ((RecyclerView) activity.findViewById(R.id.article_list)).getAdapter();
        // Waits until a 409 cell arrives, because the list fills asynchronously, then checks both
        // types.
        LinkPagesKt.idleUntil(() -> adapter.getItems().stream().anyMatch(item -> item.cellType == 409));
        assertTrue(adapter.getItems().stream().anyMatch(item -> item.cellType == 408));
        assertTrue(adapter.getItems().stream().anyMatch(item -> item.cellType == 409));

        // A click on Follow moves the selection, so only the second of the first two tabs remains
        // selected.
        bar.getChildAt(1).performClick();
        assertTrue(bar.getChildAt(1).isSelected());
        assertTrue(!bar.getChildAt(0).isSelected());
    }

    /**
     * The Application's boot chain ran: AppLaunchInitializer counted this launch and its activity
     * manager saw the main activity. Every connection the chain's tasks try (the AppsFlyer start on
     * the main activity's resume, the attribution sync and host preconnects 7 s on) is sent to a
     * closed local port, so none leaves the machine, and each fails quietly.
     */
    @Test
    public void bootChainRunsAndItsTasksStayOffTheNetwork() throws Exception {
        final List<String> hosts = new CopyOnWriteArrayList<>();
        // Every connection is aimed at this proxy; the 1 s connect timeout set below bounds each
        // attempt.
        final Proxy deadEnd = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1));
        ProxySelector recorder = new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Lookups made for raw sockets carry the scheme "socket" and are not recorded;
                // only URL requests add their host, but every lookup still gets the dead-end
                // proxy.
                if (!"socket".equals(uri.getScheme())) {
                    hosts.add(String.valueOf(uri.getHost()));
                }
                return Collections.singletonList(deadEnd);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        };
        // The default selector is JVM-wide, so the previous one is kept and restored in finally.
        ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(recorder);
        // OkHttp is given the recorder explicitly as well, so requests through NetworkClient are
        // routed and recorded the same way.
        NetworkClient.setNetClient(new OkHttpClient.Builder().proxySelector(recorder)
            .connectTimeout(1, TimeUnit.SECONDS).build());
        try {
            // The launch counter must already be at least 1, so the Application's startup ran
            // before the test body.
            assertTrue(BuzzSharedPrefModel.INSTANCE.getBuzzAppLaunchTime().getValue() >= 1);

            BottomTabMainActivity activity = Robolectric.setupActivity(BottomTabMainActivity.class);
            // The activity manager has to report this activity as the top one right after setup.
            assertSame(activity, ServiceLocator.getService(ActivityDelegateManager.class).getTopActivity());

            // Past the 7 s of the deferred launch tasks; then give their threads a moment.
            shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
            // A real sleep gives background threads time to act, and the looper idle after it runs
            // whatever they posted back.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();

            // Matches hosts made of four dot-separated groups of one to three digits; a named host
            // passes, and a numeric one fails with the host in the message.
            Pattern ipAddress = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
            for (String host : hosts) {
                assertFalse("a task called a fixed address: " + host, ipAddress.matcher(host).matches());
            }
        } finally {
            ProxySelector.setDefault(previous);
        }
    }
}
