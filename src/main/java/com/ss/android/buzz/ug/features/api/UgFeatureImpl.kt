/*
 * Empty implementation of UgFeatureContract, which has no members to provide.
 */
package com.ss.android.buzz.ug.features.api

class UgFeatureImpl: UgFeatureContract {
}
