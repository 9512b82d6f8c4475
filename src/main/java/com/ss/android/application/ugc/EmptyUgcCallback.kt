/*
 * UgcCallback implementation with an empty body that overrides nothing.
 */
package com.ss.android.application.ugc

class EmptyUgcCallback : UgcCallback {

}
