/*
 * Wraps a GidPayload so that Gson serializes it under the "data" key.
 */
package com.ss.android.common.util

import com.google.gson.annotations.SerializedName

data class DebugFakeData(
    @SerializedName("data")
    private var fakeData: GidPayload
)
