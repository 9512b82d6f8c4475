package com.bytedance.i18n.business.framework.legacy.service.constants;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;

/**
 * The server addresses that the API clients call, built from UrlGlobals (scheme, host, port) when
 * this class first loads, so a setting can point them at another server. UrlGlobals must be filled
 * before then; an unset host gives "localhost".
 */
public final class ApiConstants {

  /** The API server, as scheme://host[:port]. */
  public static final String API_URL = buildHost();

  /** The API version of the API paths (/api/{api_version}/...): the app id. */
  public static final int API_HOST = UrlGlobals.appId;

  /** The same server, for the TTNet client. */
  public static final String TTNET_API_HOST = API_URL;

  /** Where analytics logs are sent. */
  public static final String APP_LOG_URL = API_URL + path(UrlGlobals.appLogPath, "/service/2/app_log/");

  /** The user profile page. */
  public static final String USER_PROFILE_URL = API_URL + "/api/" + UrlGlobals.appId + "/user/profile/homepage";

  private ApiConstants() {
  }

  private static String buildHost() {
    String scheme = UrlGlobals.scheme == null || UrlGlobals.scheme.isEmpty() ? "https" : UrlGlobals.scheme;
    String host = UrlGlobals.baseHost == null || UrlGlobals.baseHost.isEmpty() ? "localhost" : UrlGlobals.baseHost;
    return scheme + "://" + host + (UrlGlobals.port > 0 ? ":" + UrlGlobals.port : "");
  }

  private static String path(String value, String def) {
    String p = value == null || value.isEmpty() ? def : value;
    return p.startsWith("/") ? p : "/" + p;
  }
}
