/*
 * Checks the football API client against a RecordingApiServer, which answers with the given JSON
 * and records the request line, query and body. A GET for the candidate list must carry its map as
 * query parameters. A POST for a competition follow must send the JsonObject as its exact body.
 * Both paths include the app ID.
 */
package com.ss.android.application.app.football.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.JsonObject;
import com.ss.android.framework.retrofit.RecordingApiServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registered FootballDataApi (FootballApiClient) over Retrofit: a query and a JSON body reach the server. */
@RunWith(RobolectricTestRunner.class)
public class FootballApiClientTest {

    @Test
    public void candidateListAndFollowReachTheServer() throws Exception {
        FootballDataApi api = ServiceLocator.getService(FootballDataApi.class);
        assertTrue(api instanceof FootballApiClient);
        try (RecordingApiServer server = new RecordingApiServer("{\"message\":\"success\"}")) {
            // The raw response body comes back as a string.
            assertEquals("{\"message\":\"success\"}", api.getCandidateList(Collections.singletonMap("league_id", 5)));
            assertEquals("GET /api/" + BaseUrls.appId + "/sports/football/candidate_list", server.request);
            // startsWith allows more query parameters after league_id=5; the query itself is the
            // failure message.
            assertTrue(server.query, server.query.startsWith("league_id=5"));

            JsonObject body = new JsonObject();
            body.addProperty("competition_id", 3);
            api.followCompetition(body);
            assertEquals("POST /api/" + BaseUrls.appId + "/sports/football/competition/follow", server.request);
            assertEquals("{\"competition_id\":3}", server.body);
        }
    }
}
