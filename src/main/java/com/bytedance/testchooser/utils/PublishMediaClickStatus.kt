package com.bytedance.testchooser.utils

/** Why a tap on a chooser media did or did not select it; [value] is what the event sends. */
enum class PublishMediaClickStatus(val value: String) {
    SELECTABLE("selectable"),
    OUT_NUMBER("out_number"),
    INVALID_FILE("invalid_file")
}
