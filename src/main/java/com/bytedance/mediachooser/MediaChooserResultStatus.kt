package com.bytedance.mediachooser

/**
 * How a run of the media chooser ended. The ordinal is what MediaChooserResult writes to its parcel, so the
 * order stays.
 */
enum class MediaChooserResultStatus {
    /** The user picked media; the result's list holds them. */
    SUCCEEDED,
    /** The user left the chooser without picking. */
    CANCELED,
    /** The chooser could not run or read the picked media. */
    FAILED
}
