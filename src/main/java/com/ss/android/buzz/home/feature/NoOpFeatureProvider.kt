/*
 * A provider with no features that returns null for every key.
 */
package com.ss.android.buzz.home.feature

class NoOpFeatureProvider : FeatureProvider {
  override fun getFeature(key: String): Feature? {
    return null
  }
}
