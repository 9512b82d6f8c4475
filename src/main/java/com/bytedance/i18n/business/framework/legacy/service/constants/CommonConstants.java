package com.bytedance.i18n.business.framework.legacy.service.constants;

/**
 * Host constants shared by the network layer: API_HOST_I is the API server (UrlGlobals-based, see
 * ApiConstants).
 */
public final class CommonConstants {
  public static final String API_HOST_I = ApiConstants.API_URL;

  private CommonConstants() {
  }
}
