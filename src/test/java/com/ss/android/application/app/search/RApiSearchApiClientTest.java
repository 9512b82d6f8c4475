package com.ss.android.application.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.search.service.SearchApi;
import com.ss.android.application.app.search.service.SearchApiClient;
import com.ss.android.framework.retrofit.RApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search trend words load through the registered SearchApi (SearchApiClient). */
@RunWith(RobolectricTestRunner.class)
public class RApiSearchApiClientTest {

    @Test
    public void trendWordsLoadFromTheServer() throws Exception {
        assertTrue(ServiceLocator.getService(SearchApi.class) instanceof SearchApiClient);
        try (RApiServer server = new RApiServer(
                "{\"message\":\"success\",\"data\":{\"hot_words\":[{\"query\":\"rain\",\"type\":\"word\"}]}}")) {
            SearchTrendWordManager.INSTANCE.getSearchTrending();
            for (int i = 0; i < 100 && SearchTrendWordManager.INSTANCE.nextHotWord() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull(SearchTrendWordManager.INSTANCE.nextHotWord());
            assertEquals("rain", SearchTrendWordManager.INSTANCE.nextHotWord().query);
            assertEquals("GET /api/" + BaseUrls.appId + "/search/hot_words", server.request);
            assertTrue(server.query, server.query.startsWith("trending_from=pre_set"));
        }
    }
}
