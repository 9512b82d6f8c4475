package com.ss.android.utils;

import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;

/**
 * The API server from UrlGlobals (through ApiConstants.API_URL); the API version is the app id,
 * as the server's paths use it.
 */
public class ApiConfigImpl implements ApiConfig {

  @Override
  public String getBaseUrl() {
    return ApiConstants.API_URL;
  }

  @Override
  public String getApiVersion() {
    return String.valueOf(UrlGlobals.appId);
  }
}
