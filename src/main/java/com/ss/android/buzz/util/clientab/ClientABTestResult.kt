package com.ss.android.buzz.util.clientab

/**
 * The client-side A/B experiment this install entered ([id]) and the group it was put in
 * ([groupName]); stored as JSON in ClientABTestStorage so that later launches keep it.
 */
data class ClientABTestResult(val id: String, val groupName: String)
