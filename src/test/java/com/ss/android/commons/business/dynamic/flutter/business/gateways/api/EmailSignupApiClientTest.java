package com.ss.android.commons.business.dynamic.flutter.business.gateways.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.locator.ServiceLocator;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registered EmailSignupApi (EmailSignupApiClient) asks the API server to send the sign-up code. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignupApiClientTest {

    @Test
    public void sendCodeGoesOutWithTheParams() throws Exception {
        EmailSignupApi api = ServiceLocator.getService(EmailSignupApi.class);
        assertTrue(api instanceof EmailSignupApiClient);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", "1");
        params.put("email", "a@b.example");
        assertEquals("success", new JSONObject(api.getCandidateList(params)).getString("message"));
        // A malformed address is refused with the error code where the gateway reads it.
        params.put("email", "a.b.example");
        JSONObject refused = new JSONObject(api.getCandidateList(params));
        assertEquals("error", refused.getString("message"));
        assertEquals(1003, refused.getJSONObject("data").getInt("error_code"));
    }
}
