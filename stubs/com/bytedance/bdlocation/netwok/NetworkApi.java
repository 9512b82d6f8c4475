// Stand-in for the location SDK (BDLocation): the network hook that the host app gives the SDK for its requests.
package com.bytedance.bdlocation.netwok;

import com.bytedance.retrofit2.client.Header;

import java.util.List;
import java.util.Map;

public interface NetworkApi {

    /** Posts params to baseUrl + path with the query values of headers; the answer's text, or null on failure. */
    String sendSignedRequest(String baseUrl, String path, Map<String, String> headers, Map<String, String> params,
            List<Header> signature, boolean sign);
}
