// Stand-in for the location SDK (BDLocation): the network hook that the host app gives the SDK for its requests.
package com.bytedance.bdlocation.netwok;

import com.bytedance.retrofit2.client.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The SDK's hook under its plain name; the SDK calls it as a_2.a, which hands on to sendSignedRequest. */
public interface NetworkApi extends a_2 {

    /** Posts params to baseUrl + path with the query values of headers; the answer's text, or null on failure. */
    String sendSignedRequest(String baseUrl, String path, Map<String, String> headers, Map<String, String> params,
            List<Header> signature, boolean sign);

    @Override
    default String a(String url, String fixedHosts, Map<String, String> normalHeaders,
            Map<String, String> networkParams, List<com.bytedance.retrofit2.a.b> headers, boolean isGet) {
        return sendSignedRequest(url, fixedHosts, normalHeaders, networkParams,
                headers == null ? null : new ArrayList<Header>(headers), isGet);
    }
}
