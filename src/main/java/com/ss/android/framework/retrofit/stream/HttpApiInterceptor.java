/*
 * Prepares ordinary API requests and handles their responses. The request override applies the
 * inherited a(), adds the shared User-Agent, attaches a RequestConfig marked as not a WebView
 * request, and may then rewrite https to http. The response override stores Set-Cookie headers in
 * BaseApiClient's cookie manager, then passes the pair to an ApiResponseInterceptor built with
 * false, which reports nothing. userAgent is static, so setUserAgent affects every instance.
 */
package com.ss.android.framework.retrofit.stream;

import android.text.TextUtils;

import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.x;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.framework.retrofit.RequestConfig;
import com.ss.android.utils.app.HeaderValueUtils;

import java.util.List;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.protocol.HttpProtocolSettings;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.ss.android.article.ugc.cookie.CookieSyncHelper;
import com.ss.android.utils.kit.Logger;

public class HttpApiInterceptor extends com.bytedance.ttnet_wrapper.apiclient.c.a_2 {
  public static final String TAG;
  private static String userAgent;

  static {
    TAG = "e";
  }

  /**
   * Built with false, so its handleResponse only reaches the empty handleSuccess.
   */
  protected ApiResponseInterceptor responseInterceptor = new ApiResponseInterceptor(false);

  @Override
  public c a(c requestOrigin) {
    c request = super.a(requestOrigin);
    request = addUserAgent(request);
    request = applyRequestConfig(request);
    return downgradeToHttp(request);
  }

  private c downgradeToHttp(c request) {
    HttpProtocolSettings service = ServiceLocator.getService(HttpProtocolSettings.class);
    if (ServiceLocator.getService(FeatureGate.class).isHttpDowngradeAllowed() && service.isHttpForced()) {
      String url = request.b();
      if (url != null && url.regionMatches(true, 0, "https://", 0, 8)) {
        String newUrl = "http://" + url.substring(8);
        return request.j().a(newUrl).a();
      }
    }
    return request;
  }

  /**
   * Sets the config on the given request and returns that same object rather than a rebuilt one.
   */
  private c applyRequestConfig(c request) {
    RequestConfig config = RequestConfig.create();
    config.isWebViewRequest = false;
    request.a(config);
    return request;
  }

  @Override
  public void a(c request, x response) throws Exception {
    super.a(request, response);
    saveCookies(request, response);
    responseInterceptor.handleResponse(request, response);
  }

  /**
   * Returns early without a cookie manager. Header names are matched ignoring case, each value is
   * stored under request.b(), and the sync runs once after the loop if anything was stored.
   */
  protected void saveCookies(c request, x response) {
    if (BaseApiClient.getCookieManager() == null) {
      return;
    }
    List<com.bytedance.retrofit2.a.b> headers = response.c();
    boolean enbaleSyncCookie = false;
    for (com.bytedance.retrofit2.a.b h : headers) {
      if ("Set-Cookie".equalsIgnoreCase(h.a())) {
        Logger.debug(TAG, "saveCookie: " + request.b() + " " + h.b());
        BaseApiClient.getCookieManager().setCookie(request.b(), h.b());
        enbaleSyncCookie = true;
      }
    }
    if (enbaleSyncCookie) {
      CookieSyncHelper.syncCookie(BaseApplication.getInst(), request.b());
    }
  }

  /**
   * The header is added only after a non-empty agent has been set and the inherited b(request)
   * returns false; otherwise the request is returned unchanged.
   */
  protected c addUserAgent(c request) {
    if (!TextUtils.isEmpty(userAgent) && !b(request)) {
      List<com.bytedance.retrofit2.a.b> headers = com.bytedance.ttnet_wrapper.d.c.a(request);
      headers.add(new com.bytedance.retrofit2.a.b("User-Agent", userAgent));
      request = request.j().a(headers).a();
      Logger.debug(TAG, "addUserAgent: " + userAgent);
    }
    return request;
  }

  /**
   * Stores the sanitized value in a static field, so it applies to every instance and to all later
   * requests.
   */
  public static void setUserAgent(String userAgent) {
    HttpApiInterceptor.userAgent = HeaderValueUtils.sanitize(userAgent);
    Logger.debug(TAG, "setUserAgent: " + HttpApiInterceptor.userAgent);
  }
}
