/*
 * Holds one enable flag read from JSON; outside code only reads it.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class ToggleValue {
    @SerializedName("enable")
    var enable = false
        private set
}
