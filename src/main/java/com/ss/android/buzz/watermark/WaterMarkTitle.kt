package com.ss.android.buzz.watermark

import com.ss.android.buzz.RichSpan

/** The text of a watermark with the rich span (mentions, links) laid over it. */
class WaterMarkTitle(val text: String, val span: RichSpan?)
