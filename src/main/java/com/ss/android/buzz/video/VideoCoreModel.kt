package com.ss.android.buzz.video

/** The video model's shared values. */
class VideoCoreModel {
    /** Where a video download was asked from; reported with the download's result. */
    enum class Position {
        WhatsAppShare
    }
}
