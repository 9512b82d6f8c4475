package com.bytedance.i18n.business.share.transformer.result

/** The output of a share transformer step. */
open class ShareResult

/** A link share made ready: the text and the (short, where one came) link. */
class LinkShareResult(val model: String?, val url: String?) : ShareResult()
