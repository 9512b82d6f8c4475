/*
 * Declares no members; UgFeatureImpl implements it with an empty body.
 */
package com.ss.android.buzz.ug.features.api

interface UgFeatureContract {

}
