package com.ss.android.utils;

import com.bytedance.i18n.locator.ServiceLocator;

/**
 * Hands out the registered ApiConfig service.
 */
public class ConfigKeyImpl implements ConfigKey {

  @Override
  public ApiConfig getApiConfig() {
    return ServiceLocator.getService(ApiConfig.class);
  }
}
