/*
 * Recorder logger that discards every message and reports an empty tag.
 */
package com.bytedance.i18n.ugc.recorder

class NoOpRecorderLogger : RecorderLogger {
    override fun logMessage(log: String) = Unit

    override fun getTag() = ""
}
