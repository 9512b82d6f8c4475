package com.ss.android.commons.business.dynamic.flutter.business.gateways.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.framework.retrofit.RApiServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registered EmailSignupApi (EmailSignupApiClient) asks the server to send the sign-up code. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignupApiClientTest {

    @Test
    public void sendCodeGoesOutWithTheParams() throws Exception {
        EmailSignupApi api = ServiceLocator.getService(EmailSignupApi.class);
        assertTrue(api instanceof EmailSignupApiClient);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", "1");
        params.put("email", "a@b.example");
        try (RApiServer server = new RApiServer("{\"message\":\"success\"}")) {
            assertEquals("{\"message\":\"success\"}", api.getCandidateList(params));
            assertEquals("GET /passport/email/send_code/", server.request);
            assertTrue(server.query, server.query.startsWith("type=1&email=a%40b.example"));
        }
    }
}
