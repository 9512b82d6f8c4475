package com.ss.android.buzz.util.clientab

/**
 * The A/B tests that the client splits by itself, without the server. Each takes the hash buckets
 * [0, 1000) of ClientABTestManager.getHashBucket: the control group gets [controlStart, controlEnd),
 * the test group [testStart, testEnd), and other buckets stay out. An install enters at most one
 * test, and only while [eligibility] holds.
 */
enum class ClientABTestConfig(
    val id: String,
    val controlGroupName: String,
    val testGroupName: String,
    private val controlStart: Int,
    private val controlEnd: Int,
    private val testStart: Int,
    private val testEnd: Int,
    private val eligibility: () -> Boolean = ClientABEligibility
) {
    /** The stream API on its own domain (httpsI16Url) against the shared one (httpsIUrl). */
    Stream_Domain("stream_domain", "stream_domain_control", "stream_domain_i16", 0, 50, 50, 100);

    /** Ids and group names are set, both ranges lie in [0, 1000), are not empty and do not overlap. */
    fun isValid(): Boolean {
        if (id.isEmpty() || controlGroupName.isEmpty() || testGroupName.isEmpty()) return false
        if (controlGroupName == testGroupName) return false
        val rangesValid = listOf(controlStart to controlEnd, testStart to testEnd).all { (start, end) ->
            start in 0 until end && end <= BUCKET_COUNT
        }
        return rangesValid && (controlEnd <= testStart || testEnd <= controlStart)
    }

    /**
     * The group that [bucket] falls into, or null when the install is not eligible, the config is
     * not valid or the bucket lies outside both ranges. Eligibility that cannot be decided (its
     * services missing) counts as not eligible.
     */
    fun tryEnterClientAB(bucket: Int): ClientABTestResult? {
        if (!isValid()) return null
        if (!runCatching { eligibility() }.getOrDefault(false)) return null
        return when (bucket) {
            in controlStart until controlEnd -> ClientABTestResult(id, controlGroupName)
            in testStart until testEnd -> ClientABTestResult(id, testGroupName)
            else -> null
        }
    }

    companion object {
        const val BUCKET_COUNT = 1000
    }
}
