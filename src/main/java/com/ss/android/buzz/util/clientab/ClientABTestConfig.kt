package com.ss.android.buzz.util.clientab

/**
 * The client-side A/B experiments. Each takes the hash buckets [bucketStart, bucketEnd) of the
 * [0, 1000) range: the lower half of its range is the control group, the upper half the test group.
 * An experiment is valid when its id and group names are set and its range lies within [0, 1000).
 */
enum class ClientABTestConfig(
    val id: String,
    val controlGroupName: String,
    val testGroupName: String,
    private val bucketStart: Int,
    private val bucketEnd: Int
) {
    /** Which host the stream health ping goes to. */
    Stream_Domain("stream_domain", "stream_domain_control", "stream_domain_test", 0, 200);

    fun isValid(): Boolean =
        id.isNotEmpty() && controlGroupName.isNotEmpty() && testGroupName.isNotEmpty() &&
            bucketStart in 0 until bucketEnd && bucketEnd <= 1000

    /**
     * Returns the group that [bucket] falls into, or null when it lies outside this experiment's
     * range (the install does not enter it).
     */
    fun tryEnterClientAB(bucket: Int): ClientABTestResult? {
        if (!isValid() || bucket < bucketStart || bucket >= bucketEnd) return null
        val middle = bucketStart + (bucketEnd - bucketStart) / 2
        return ClientABTestResult(id, if (bucket < middle) controlGroupName else testGroupName)
    }
}
