/*
 * Decides per request whether to gzip the body and, if so, returns a rebuilt request with a
 * compressed body and a Content-Encoding: gzip header. The override runs the inherited a() first,
 * then isGzipAllowed, then applyGzip. Each step returns a request, and the original comes back
 * unchanged whenever gzip is skipped.
 */
package com.ss.android.framework.retrofit.stream;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ConnectionStatusProvider;
import com.bytedance.i18n.business.framework.push.service.PushLogger;
import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.body.h;
import com.ss.android.framework.retrofit.utils.GzipUrlChecker;

import java.util.List;

import com.bytedance.i18n.locator.ServiceLocator;

public class GzipHeaderInterceptor extends com.bytedance.ttnet_wrapper.apiclient.c.a_2 {
  @Override
  protected c a(c request) {
    c tempRequest = super.a(request);
    return applyGzip(tempRequest, isGzipAllowed(tempRequest));
  }

  /**
   * Four checks in order: d() present, gzip not disabled in the network config, GzipUrlChecker
   * accepting b(), and no existing Content-Encoding header. The first that fails returns false.
   */
  protected boolean isGzipAllowed(c request) {
    if (request.d() == null) {
      return false;
    }
    if (ServiceLocator.getService(ConnectionStatusProvider.class).getNetworkConfig().isGzipDisabled()) {
      return false;
    }
    if (!GzipUrlChecker.shouldGzip(request.b())) {
      return false;
    }
    if (hasHeader(request, "Content-Encoding")) {
      return false;
    }
    return true;
  }

  /**
   * Logs the decision whenever a PushLogger is available. It checks the Content-Encoding header
   * and d() again, so a direct call with true still skips requests that were already encoded or
   * have no body.
   */
  protected c applyGzip(c request, boolean enableGzip) {
    PushLogger pushLogger = ServiceLocator.getService(PushLogger.class);
    if (pushLogger != null) {
      pushLogger.info("GzipInterceptor",
          "enableGzip" + enableGzip + "; request api = " + request.b());
    }
    if (!enableGzip) {
      return request;
    }

    if (hasHeader(request, "Content-Encoding")) {
      return request;
    }

    List<b> list = com.bytedance.ttnet_wrapper.d.c.a(request);
    h body = request.d();
    if (body == null) {
      return request;
    }
    c.a_2 builder = request.j();
    builder.a(request.a(), com.bytedance.ttnet_wrapper.d.c.a(body));
    // The gzip header is appended to the list taken from the original request, so the rebuilt
    // request keeps the earlier headers as well.
    list.add(new b("Content-Encoding", "gzip"));
    builder.a(list);

    c result = builder.a();

    if (pushLogger != null) {
      pushLogger.debug("GzipInterceptor",
          "Gziped ; request api = " + result.b());
    }

    return result;
  }

  /**
   * A null or empty name returns false without looking at the request.
   */
  protected boolean hasHeader(c request, String name) {
    if (TextUtils.isEmpty(name)) {
      return false;
    }
    return request.a(name) != null;
  }

}
