package com.ss.android.framework.impression

/**
 * What a list hands to its impression adapter to hear of the impressions it records.
 */
interface ImpressionListener
