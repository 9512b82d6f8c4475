/*
 * Implements ShareListener; it has nothing to implement.
 */
package com.ss.android.buzz.ug.share

class ShareListenerImpl : ShareListener
