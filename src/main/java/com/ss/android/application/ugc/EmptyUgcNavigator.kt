/*
 * UgcNavigatorContract implementation with no body, so it overrides nothing.
 */
package com.ss.android.application.ugc

class EmptyUgcNavigator : UgcNavigatorContract
