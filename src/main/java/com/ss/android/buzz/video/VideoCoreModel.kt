package com.ss.android.buzz.video

/** The video core's model types. */
object VideoCoreModel {
    /** Where a video download was asked for. */
    enum class Position {
        WhatsAppShare
    }
}
