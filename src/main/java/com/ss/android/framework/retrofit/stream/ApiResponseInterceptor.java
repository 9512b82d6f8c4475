/*
 * Checks a response and reports it as a failed API event when needed. handleResponse branches on
 * reportEnabled: false leads to the empty handleSuccess, so nothing happens, and true leads to
 * reportFailure. HttpApiInterceptor builds one with false and WebViewUserAgentInterceptor one with
 * true, so in this code only WebView traffic is reported.
 */
package com.ss.android.framework.retrofit.stream;

import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.x;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.network.api.AbsApiThread;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.network.context.RequestContext;
import com.bytedance.i18n.business.framework.legacy.service.statistic.ApiStatisticService;
import com.ss.android.framework.statistic.ApiEvent;
import com.ss.android.utils.kit.Logger;

public class ApiResponseInterceptor implements com.bytedance.retrofit2.interceptor.a_2 {
  /**
   * When true, every handled response is checked by reportFailure; when false, nothing is
   * reported.
   */
  protected boolean reportEnabled;

  public ApiResponseInterceptor(boolean reportEnabled) {
    this.reportEnabled = reportEnabled;
  }

  @Override
  public x a(com.bytedance.retrofit2.interceptor.a_2.a_3 chain) throws Exception {
    c request = chain.a();
    x response = chain.a(request);
    handleResponse(request, response);
    return response;
  }

  public void handleResponse(c request, x response) throws Exception {
    if (!reportEnabled) {
      handleSuccess(request, response);
    } else {
      reportFailure(request, response);
    }
  }

  private void reportFailure(c request, x response) {
    // Only a String from e() is parsed. Any Throwable from parsing or from isApiSuccess is logged
    // and leaves isApiSuccess false, so that response is reported.
    String jsonResponse = null;
    if (response.e() instanceof String) {
      jsonResponse = (String) response.e();
    }

    boolean isApiSuccess = false;
    try {
      isApiSuccess = AbsApiThread.isApiSuccess(new JSONObject(jsonResponse));
    } catch (Throwable e) {
      Logger.error("TTNet", "", e);
    }
    // Reported when d() is false or the body is not an API success. A fresh RequestContext is
    // used, and the same response.b() value fills statusCode and the HttpResponseException.
    if (!response.d() || !isApiSuccess) {
      com.bytedance.framwork.core.a.b.b(0L, System.currentTimeMillis(), request.b(), "", null, response.b(), null);
      RequestContext ctx = new RequestContext();
      ApiEvent event = new ApiEvent("API", request.b(), false, ctx);
      event.statusCode = response.b();
      HttpResponseException e = new HttpResponseException(response.b(), response.a().b());
      event.exception = e;
      ServiceLocator.getService(ApiStatisticService.class).onApiEvent(BaseApplication.getInst(), event);
    }
  }

  /**
   * Empty, so handleResponse has no effect when reportEnabled is false.
   */
  private void handleSuccess(c request, x response) {
  }
}
