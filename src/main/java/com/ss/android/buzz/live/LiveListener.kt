/*
 * Declares no members, so implementing it requires no overrides.
 */
package com.ss.android.buzz.live

interface LiveListener
