package com.ss.android.buzz.home.feature

/**
 * Looked up by key through FeatureProvider, which may return none.
 */
interface Feature {

  /**
   * Returns true when feature will be enabled.
   */
  fun isEnabled(): Boolean
}
