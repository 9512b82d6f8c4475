/*
 * Looks up optional features by string key; null means no feature.
 */
package com.ss.android.buzz.home.feature

interface FeatureProvider {

  fun getFeature(key: String): Feature?

  companion object
}
