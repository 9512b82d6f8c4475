/*
 * Tests the web-site helper registered with the service locator, which must be the GeckoWebBridge,
 * in its disabled and enabled states. Before any config it reports disabled, and preloading marks
 * no channel. A config parsed with Gson turns it on with one release site, and a preload after
 * that initialises GeckoUpdater and creates a folder for the channel.
 */
package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.Gson;
import com.ss.android.application.WebSiteConfig;
import com.ss.android.application.WebSiteHelper;
import com.ss.android.application.app.browser.offline.GeckoUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GeckoWebBridgeTest {

    @Test
    public void siteConfigIsStoredAndChannelsAreSetUpOnlyWhenEnabled() {
        WebSiteHelper helper = ServiceLocator.getService(WebSiteHelper.class);
        assertTrue(helper instanceof GeckoWebBridge);
        assertFalse(helper.isEnabled());
        // A null response from shouldInterceptRequest lets the WebView load the URL normally
        // instead of serving an offline copy.
        assertNull(new WebOfflineViewClient().shouldInterceptRequest(null, "https://example.com/a.js"));

        helper.preload(RuntimeEnvironment.getApplication(), "feed");
        assertFalse(helper.isWhitelisted("feed"));

        WebSiteConfig config = new Gson().fromJson(
                "{\"enable\":true,\"channels\":[\"feed\"],\"base_website\":{\"release\":[\"https://m.example.com\"]}}",
                WebSiteConfig.class);
        helper.updateConfig(config);
        assertTrue(helper.isEnabled());
        assertEquals(1, helper.getDebugSites().size());
        assertTrue(helper.getReleaseSites().contains("https://m.example.com"));

        helper.preload(RuntimeEnvironment.getApplication(), "feed");
        assertTrue(GeckoUpdater.isInitialized());
        // The folder path is the helper's base URL, then its channel, then the preloaded channel
        // name "feed".
        assertTrue(new File(helper.getBaseUrl(), helper.getChannel() + "/feed").isDirectory());
    }
}
