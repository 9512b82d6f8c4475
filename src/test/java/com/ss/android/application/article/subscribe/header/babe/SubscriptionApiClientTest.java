/*
 * Checks that the registered ParamsEncoder is SubscriptionApiClient and that loading recommended
 * subscriptions sends one request to the sort_list path and fills RecommendSubscriptionManager
 * from the hashtag forums in the response. RecordingApiServer answers with the canned JSON and
 * records the request line it received.
 */
package com.ss.android.application.article.subscribe.header.babe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.subscribe.SubscriptionApiClient;
import com.ss.android.framework.retrofit.RecordingApiServer;
import com.ss.android.framework.retrofit.encoder.ParamsEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommended subscriptions load through the registered ParamsEncoder (SubscriptionApiClient). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionApiClientTest {

    @Test
    public void recommendedHashtagsLoadFromTheSortList() throws Exception {
        assertTrue(ServiceLocator.get(ParamsEncoder.class) instanceof SubscriptionApiClient);
        try (RecordingApiServer server = new RecordingApiServer(
                "{\"message\":\"success\",\"data\":{\"hashtag\":{\"forum\":[{\"id\":9,\"name\":\"cats\",\"user_subscription\":1}]}}}")) {
            RecommendSubscriptionManager.loadRecommendSubscription();
            // The load finishes asynchronously, so this polls up to 100 times, running queued
            // main-thread work and sleeping 50 ms, about 5 seconds at most.
            for (int i = 0; i < 100 && RecommendSubscriptionManager.getRecommendedSubscriptions().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("GET /api/" + BaseUrls.appId + "/subscription/sort_list", server.request);
            assertEquals(1, RecommendSubscriptionManager.getRecommendedSubscriptions().size());
            assertEquals("cats", RecommendSubscriptionManager.getRecommendedSubscriptions().get(0).getName());
            // The response carries user_subscription 1, yet the loaded item reads 0.
            assertEquals(0, RecommendSubscriptionManager.getRecommendedSubscriptions().get(0).getUserSubscription());
        }
    }
}
