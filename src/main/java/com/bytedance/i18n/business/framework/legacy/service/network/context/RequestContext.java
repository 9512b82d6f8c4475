package com.bytedance.i18n.business.framework.legacy.service.network.context;

import org.json.JSONObject;

/**
 * Rides on an OkHttp request as its tag: the url finally sent, whether the request was retried
 * and why, whether the user agent was added, and extra facts for the API report.
 */
public class RequestContext {

  public String url;

  public boolean isHttpRetry;

  public Throwable retryException;

  public boolean userAgentAdded;

  public JSONObject extraInfo = new JSONObject();

  @Override
  public String toString() {
    return "RequestContext{url=" + url + ", retry=" + isHttpRetry + "}";
  }
}
