package com.ss.android.utils;

/**
 * Hands out the app's API config. Registered implementation: ConfigKeyImpl.
 */
public interface ConfigKey {

  /** The API config. */
  ApiConfig getApiConfig();

  default ApiConfig apiConfig() {
    return getApiConfig();
  }

  default ApiConfig get() {
    return getApiConfig();
  }
}
