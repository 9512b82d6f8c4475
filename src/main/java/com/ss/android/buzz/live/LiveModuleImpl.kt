/*
 * Implements LiveModule, which declares no members, so nothing is overridden.
 */
package com.ss.android.buzz.live

class LiveModuleImpl : LiveModule
