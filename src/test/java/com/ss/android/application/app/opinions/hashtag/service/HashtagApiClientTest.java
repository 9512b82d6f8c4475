/*
 * Checks that the ApiClient registered with ServiceLocator is HashtagRetrofitApiClient. The test
 * also checks that fetch sends a hashtag info GET with the forum id and returns the body
 * unchanged. A RecordingApiServer supplies the response and records the request line and query.
 */
package com.ss.android.application.app.opinions.hashtag.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.framework.retrofit.ApiClient;
import com.ss.android.framework.retrofit.RecordingApiServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registered ApiClient (HashtagRetrofitApiClient, through HashtagApiClient) asks for a hashtag's info. */
@RunWith(RobolectricTestRunner.class)
public class HashtagApiClientTest {

    @Test
    public void fetchAsksForTheHashtagInfo() throws Exception {
        ApiClient client = ServiceLocator.getService(ApiClient.class);
        assertTrue(client instanceof HashtagRetrofitApiClient);
        try (RecordingApiServer server = new RecordingApiServer("{\"message\":\"success\",\"data\":{}}")) {
            // The raw body comes back as the same string.
            assertEquals("{\"message\":\"success\",\"data\":{}}", client.fetch(Collections.singletonMap("forum_id", 7L)));
            // The path carries the app id from BaseUrls between "/api/" and "/hashtag/info".
            assertEquals("GET /api/" + BaseUrls.appId + "/hashtag/info", server.request);
            // Only the start is checked, so other parameters may follow forum_id=7.
            assertTrue(server.query, server.query.startsWith("forum_id=7"));
        }
    }
}
