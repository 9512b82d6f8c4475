package com.ss.android.utils;

/**
 * The API server that the app's clients call: its base url ("scheme://host") and the API version
 * in the path ("/api/{version}/..."). Registered implementation: ApiConfigImpl.
 */
public interface ApiConfig {

  /** The base url, as scheme://host[:port]. */
  String getBaseUrl();

  /** The API version in the path. */
  String getApiVersion();

  default String apiHost() {
    return getBaseUrl();
  }

  default String getHost() {
    return getBaseUrl();
  }

  default String host() {
    return getBaseUrl();
  }

  default String apiVersion() {
    return getApiVersion();
  }

  /** This config (the service itself). */
  default ApiConfig get() {
    return this;
  }
}
