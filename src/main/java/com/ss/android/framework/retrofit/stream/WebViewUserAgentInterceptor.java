/*
 * Counterpart of HttpApiInterceptor for WebView requests. It adds its own static User-Agent and
 * attaches a RequestConfig whose isWebViewRequest is true. On response it hands the pair to an
 * ApiResponseInterceptor built with true, so responses whose d() is false or whose body is not an
 * API success are reported. It stores no cookies and never rewrites https to http.
 */
package com.ss.android.framework.retrofit.stream;

import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.x;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.framework.retrofit.RequestConfig;
import com.ss.android.utils.app.HeaderValueUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.List;

import com.ss.android.application.app.core.AppDebugHelper;
import com.ss.android.utils.kit.Logger;

public class WebViewUserAgentInterceptor extends com.bytedance.ttnet_wrapper.apiclient.c.a_2 {
  public static final String TAG = "f";
  private static String userAgent;

  /**
   * Built with true, so every response passes through reportFailure.
   */
  protected ApiResponseInterceptor responseInterceptor = new ApiResponseInterceptor(true);

  @Override
  public c a(c requestOrigin) {
    c request = super.a(requestOrigin);
    request = addUserAgent(request);
    Logger.debug(TAG, "intercept: " + request.b());
    // The config is set on the request returned by addUserAgent, and that same object is returned.
    RequestConfig config = RequestConfig.create();
    config.isWebViewRequest = true;
    request.a(config);
    return request;
  }

  @Override
  public void a(c request, x response) throws Exception {
    super.a(request, response);
    responseInterceptor.handleResponse(request, response);
  }

  /**
   * Static and kept apart from HttpApiInterceptor's agent, so WebView and API requests can carry
   * different values.
   */
  public static void setUserAgent(String userAgent) {
    WebViewUserAgentInterceptor.userAgent = HeaderValueUtils.sanitize(userAgent);
  }

  protected c addUserAgent(c request) {
    if (!TextUtils.isEmpty(userAgent) && !b(request)) {
      List<com.bytedance.retrofit2.a.b> headers = com.bytedance.ttnet_wrapper.d.c.a(request);
      String originUserAgent = userAgent;
      // Re-tests the same value already checked for emptiness above, so the header is always added
      // when this branch runs.
      if (!StringUtils.isEmpty(originUserAgent)) {
        headers.add(new com.bytedance.retrofit2.a.b("User-Agent", originUserAgent));
      }

      request = request.j().a(headers).a();
    }
    return request;
  }

}
