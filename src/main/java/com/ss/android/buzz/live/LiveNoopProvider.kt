/*
 * Implements LiveProvider without overriding or adding any members.
 */
package com.ss.android.buzz.live

class LiveNoopProvider : LiveProvider
